/*
 * Reads and updates the update date stored for each table id in the download table. Both methods
 * bind the table id as a "?" argument instead of writing it into the SQL text, and both use the
 * database handle given to the constructor.
 */
package jp.cyvonex.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.cyvonex.entity.DownloadEntity;

/**
 * ダウンロード履歴テーブルにアクセスするクラス
 * 
 */
public class DownloadDao {

    private static final String TABLE_NAME = "download";
    private static final String TABLEID = "tableid";
    private static final String UPDATEDATE = "updatedate";
    /**
     * Index 0 is tableid and index 1 is updatedate in the cursor reads below.
     */
    private static final String[] COLUMNS = {TABLEID, UPDATEDATE};

    private SQLiteDatabase db;

    public DownloadDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * テーブルIDを条件にデータを取得
     * @param tableid テーブルID
     * @return 条件で選択されたデータ
     */
    public DownloadEntity findByTableId(String tableid) {
        DownloadEntity downloadEntity = null;
        String where = TABLEID + " = ?";
        // String.valueOf on a null tableid yields the text "null", which is then bound as the
        // search value.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, new String[] {String.valueOf(tableid)}, null, null,
                null);
        // Returned even when no row matches, with no setters called, so the result is never null.
        downloadEntity = new DownloadEntity();
        if (cursor.moveToNext()) {
            downloadEntity.setTableid(cursor.getString(0));
            downloadEntity.setUpdatedate(cursor.getString(1));
        }
        cursor.close();
        return downloadEntity;
    }
    
    /**
     * 更新日の更新
     * @param tableid テーブルID
     * @param updatedate 更新日
     * @return 更新した行数
     */
    public int update(String tableid, String updatedate) {
        ContentValues values = new ContentValues();
        values.put(UPDATEDATE, updatedate);
        // Changes only existing rows; when no row has this tableid the result is 0 and nothing is
        // inserted.
        return db.update(TABLE_NAME, values, TABLEID + " = ?", new String[] {String.valueOf(tableid)});
    }

}
