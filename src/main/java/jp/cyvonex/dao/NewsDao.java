/*
 * Reads, inserts and deletes rows of the NEWS table as NewsEntity objects. The three readers share
 * COLUMNS, read index 1 (news type) as an int and index 8 (thumbnail) as a byte array, and read
 * the rest as strings. isNews reports whether a news id already has a row, insert writes one
 * entity and returns its row id, and the two delete overloads remove either every row or the rows
 * with one id.
 */
package jp.cyvonex.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.NewsEntity;

/**
 * ニューステーブルにアクセスするクラス
 * 
 */
public class NewsDao {

    private static final String TABLE_NAME = "NEWS";
    private static final String NEWSID = "newsid";
    private static final String NEWSTYPE = "newstype";
    private static final String TITLE = "title";
    private static final String LINK = "link";
    private static final String NEWSDATE = "newsdate";
    private static final String NEWSTEXT = "newstext";
    private static final String AUTHOR = "author";
    private static final String IMAGEURL = "imageurl";
    private static final String THUMBNAIL = "thumbnail";
    /**
     * Order fixes the cursor indexes: newsid 0, newstype 1, thumbnail 8.
     */
    private static final String[] COLUMNS = {NEWSID, NEWSTYPE,
        TITLE, LINK, NEWSDATE, NEWSTEXT, AUTHOR, IMAGEURL, THUMBNAIL};

    private SQLiteDatabase db;

    public NewsDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 全データニュースデータを取得
     * @return 取得データ
     */
    public List<NewsEntity> findAll() {
        List<NewsEntity> list = new ArrayList<NewsEntity>();
        
        // Every row, ordered by newsid.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
                NEWSID);
        while (cursor.moveToNext()) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setNewsId(cursor.getString(0));
            newsEntity.setNewsType(cursor.getInt(1));
            newsEntity.setTitle(cursor.getString(2));
            newsEntity.setLink(cursor.getString(3));
            newsEntity.setNewsDate(cursor.getString(4));
            newsEntity.setNewsText(cursor.getString(5));
            newsEntity.setAuthor(cursor.getString(6));
            newsEntity.setImageUrl(cursor.getString(7));
            // The thumbnail column is read as raw bytes with getBlob.
            newsEntity.setThumbnail(cursor.getBlob(8));
            list.add(newsEntity);
        }

        cursor.close();
        return list;
    }
    
    /**
     * 条件指定でデータを取得
     * @param where 条件句
     * @param orderby ソート句
     * @param limit リミット句
     * @return 条件で選択されたデータ
     */
    public List<NewsEntity> find(String where, String orderby, String limit) {
        List<NewsEntity> list = new ArrayList<NewsEntity>();

        // The where, orderby and limit texts go to SQLite unchanged, with no bound arguments; null
        // in any of them leaves that clause out.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, null, null, null,
                orderby, limit);
        while (cursor.moveToNext()) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setNewsId(cursor.getString(0));
            newsEntity.setNewsType(cursor.getInt(1));
            newsEntity.setTitle(cursor.getString(2));
            newsEntity.setLink(cursor.getString(3));
            newsEntity.setNewsDate(cursor.getString(4));
            newsEntity.setNewsText(cursor.getString(5));
            newsEntity.setAuthor(cursor.getString(6));
            newsEntity.setImageUrl(cursor.getString(7));
            newsEntity.setThumbnail(cursor.getBlob(8));
            list.add(newsEntity);
        }

        cursor.close();
        return list;
    }
    
    /**
     * ニュースIDを条件にデータを取得
     * @param newsid ニュースId
     * @return 条件で選択されたデータ
     */
    public NewsEntity findByNewsId(String newsid) {
        NewsEntity newsEntity = null;
        String where = NEWSID + "= ?";
        // The id is bound as a "?" argument; a null newsid becomes the text "null".
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, new String[] {String.valueOf(newsid)}, null, null,
                null);
        // Never null: a blank entity is returned when no row matches.
        newsEntity = new NewsEntity();
        if (cursor.moveToNext()) {
            newsEntity.setNewsId(cursor.getString(0));
            newsEntity.setNewsType(cursor.getInt(1));
            newsEntity.setTitle(cursor.getString(2));
            newsEntity.setLink(cursor.getString(3));
            newsEntity.setNewsDate(cursor.getString(4));
            newsEntity.setNewsText(cursor.getString(5));
            newsEntity.setAuthor(cursor.getString(6));
            newsEntity.setImageUrl(cursor.getString(7));
            newsEntity.setThumbnail(cursor.getBlob(8));
        }

        cursor.close();
        return newsEntity;
    }    

    
    /**
     * ニュースIDを条件にデータの存在有無を断定
     * @param newsid ニュースId
     * @return 対象データありならTrue,なければFalse
     */
    public Boolean isNews(String newsid) {
        Boolean isnews = false;
        // A single aggregate column named CNT; COUNT(*) always produces exactly one row, so the
        // cursor has a row even when no news matches.
        String[] columns = {"COUNT(*) CNT"};
        String where = NEWSID + "= ?";
        Cursor cursor = db.query(TABLE_NAME, columns, where, new String[] {String.valueOf(newsid)}, null, null,
                null);
        // With no match the count is 0, so the result stays false; one or more rows give true.
        if (cursor.moveToNext() && cursor.getInt(0) > 0) {
            isnews = true;
        }
        cursor.close();
        return isnews;
    }
    
    /**
     * ニュースデータの追加
     * @param newsEntity ニューステーブルデータ
     * @return 挿入した行の行ID。挿入失敗の場合は-1。
     */
    public long insert(NewsEntity newsEntity) {
        ContentValues values = new ContentValues();
        // Each entity getter becomes one column value, so all nine columns are written, thumbnail
        // as bytes.
        values.put(NEWSID, newsEntity.getNewsId());
        values.put(NEWSTYPE, newsEntity.getNewsType());
        values.put(TITLE, newsEntity.getTitle());
        values.put(LINK, newsEntity.getLink());
        values.put(NEWSDATE, newsEntity.getNewsDate());
        values.put(NEWSTEXT, newsEntity.getNewsText());
        values.put(AUTHOR, newsEntity.getAuthor());
        values.put(IMAGEURL, newsEntity.getImageUrl());
        values.put(THUMBNAIL, newsEntity.getThumbnail());
        // SQLiteDatabase.insert reports an error by returning -1 instead of throwing, so the
        // caller must check the result.
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * ニュースデータの全削除
     * @return 削除した行数
     */
    public int delete() {
        // A null where clause deletes every row; the count of deleted rows is returned.
        return db.delete(TABLE_NAME, null, null);
    }
    
    /**
     * ニュースIDを条件にニュースデータを削除
     * @param newsid ニュースId
     * @return 削除した行数
     */
    public int delete(int newsid) {
        // The int id is written straight into the SQL text, so 42 gives "newsid=42" with no
        // quotes.
        String where =  NEWSID + "=" + newsid;
        return db.delete(TABLE_NAME, where, null);
    }

}
