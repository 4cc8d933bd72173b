/*
 * Stores and reads video records in the YOUTUBE table, keyed by vid, with the thumbnail kept as a
 * blob. The readers map the five COLUMNS by position into YoutubeEntity, and insert writes the
 * same five columns. The count queries and delete methods work without loading any entities.
 */
package jp.cyvonex.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.YoutubeEntity;

public class YoutubeDao {
	private static final String TABLE_NAME = "YOUTUBE";

	private static final String VID = "vid";
	private static final String TITLE = "title";
	private static final String VDATE = "vdate";
	private static final String VTEXT = "vtext";
	private static final String THUMBNAIL = "thumbnail";

	private static final String[] COLUMNS = { VID, TITLE, VDATE, VTEXT,THUMBNAIL };

	private SQLiteDatabase db;

	public YoutubeDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 全件取得.
	 * 
	 * @return
	 */
	public List<YoutubeEntity> findAll() {

		List<YoutubeEntity> a = new ArrayList<YoutubeEntity>();

		// Rows are ordered by vdate ascending, in whatever order the stored values compare.
		Cursor c = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
				VDATE);
		while (c.moveToNext()) {
			YoutubeEntity e = new YoutubeEntity();
			e.setVid(c.getString(0));
			e.setTitle(c.getString(1));
			e.setVdate(c.getString(2));
			e.setVtext(c.getString(3));
			e.setThumbnail(c.getBlob(4));
			a.add(e);

		}
		c.close();
		return a;

	}

	/**
	 * 動画リスト取得.
	 * 
	 * @param selection
	 * @param sortOrder
	 * @param limit
	 * @return
	 */
	public List<YoutubeEntity> find(String selection, String sortOrder,
			String limit) {

		List<YoutubeEntity> a = new ArrayList<YoutubeEntity>();

		// The selection is unbound text, and a null sortOrder or limit leaves that clause out.
		Cursor c = db.query(TABLE_NAME, COLUMNS, selection, null,
				null, null, sortOrder, limit);
		while (c.moveToNext()) {
			YoutubeEntity e = new YoutubeEntity();
			e.setVid(c.getString(0));
			e.setTitle(c.getString(1));
			e.setVdate(c.getString(2));
			e.setVtext(c.getString(3));
			e.setThumbnail(c.getBlob(4));
			a.add(e);

		}
		c.close();
		return a;

	}

	/**
	 * 動画情報取得.
	 * 
	 * @param vid
	 * @return
	 */
	public YoutubeEntity findByVid(String vid) {

		// vid is bound as an argument, so the caller does not quote it.
		String where = "vid= ?";
		Cursor c = db
				.query(TABLE_NAME, COLUMNS, where, new String[] { String.valueOf(vid) }, null, null, null);

		YoutubeEntity e = new YoutubeEntity();
		// When no row matches, an unfilled entity is returned rather than null, so callers test
		// for existence with isYoutube.
		if (c.moveToNext()) {

			e.setVid(c.getString(0));
			e.setTitle(c.getString(1));
			e.setVdate(c.getString(2));
			e.setVtext(c.getString(3));
			e.setThumbnail(c.getBlob(4));

		}
		c.close();
		return e;
	}

	/**
	 * 動画情報存在check.
	 * 
	 * @param vid
	 * @return
	 */
	public Boolean isYoutube(String vid) {

		Boolean res = false;

		// A COUNT(*) query with no grouping yields exactly one row, so cnt is 0 when the video is
		// missing.
		String[] columns = { "COUNT(*) CNT" };

		String where = "vid= ?";
		Cursor c = db.query(TABLE_NAME, columns, where, new String[] { String.valueOf(vid) }, null, null, null);

		if (c.moveToNext()) {
			int cnt = c.getInt(0);
			if (cnt > 0) {
				res = true;
			}
		}

		c.close();
		return res;
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed. This method
	 * does not look for an existing vid, so call isYoutube first when duplicates matter.
	 */
	public long insert(YoutubeEntity entity) {
		ContentValues insertValues = new ContentValues();

		insertValues.put(VID, entity.getVid());
		insertValues.put(TITLE, entity.getTitle());
		insertValues.put(VDATE, entity.getVdate());
		insertValues.put(VTEXT, entity.getVtext());
		insertValues.put(THUMBNAIL, entity.getThumbnail());

		long id = db.insert(TABLE_NAME, null, insertValues);
		return id;
	}

	/**
	 * 全削除.
	 * 
	 */
	public int delete() {

		// A null where clause removes every row, and the return value is the number of rows
		// removed.
		return db.delete(TABLE_NAME, null, null);

	}

	/**
	 * 個別削除.
	 */
	public int delete(String vid) {
		// Removes rows whose vid equals the argument and returns how many were deleted, 0 when
		// none match.
		String where = VID + " = ?";

		return db.delete(TABLE_NAME, where, new String[] { vid });

	}

	/**
	 * 件数取得.
	 * 
	 * @return
	 */
	public long rowCount() {

		String[] columns = { "COUNT(*) CNT" };

		Cursor c = db
				.query(TABLE_NAME, columns, null, null, null, null, null);
		// Stays 0 if no row is read, although a COUNT query returns one row.
		long res = 0;
		// データ取得
		if (c.moveToNext()) {
			res = c.getLong(0);
		}
		c.close();
		return res;

	}
}
