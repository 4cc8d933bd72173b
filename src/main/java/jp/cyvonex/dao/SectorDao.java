/*
 * Reads rows of the SECTOR table that match a caller-supplied WHERE clause and turns each into a
 * SectorEntity, in ascending seq order.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.cyvonex.entity.SectorEntity;

public class SectorDao {
	private static final String TABLE_NAME = "SECTOR";

	private static final String CIRCUITID = "circuitid";
	private static final String SEQ = "seq";
	private static final String PTYPE = "ptype";
	private static final String X = "x";
	private static final String Y = "y";
	private static final String P1X = "p1x";
	private static final String P1Y = "p1y";
	private static final String P2X = "p2x";
	private static final String P2Y = "p2y";

	/**
	 * Query column order: find reads cursor values by position, so indexes 0 to 8 must follow this
	 * array.
	 */
	private static final String[] COLUMNS = { CIRCUITID, SEQ, PTYPE, X, Y, P1X, P1Y, P2X, P2Y };

	private SQLiteDatabase db;

	public SectorDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Passing null as selection returns every row, and an empty list comes back when nothing
	 * matches. Every value, seq included, is read as a string.
	 */
	public ArrayList<SectorEntity> find(String selection) {

		ArrayList<SectorEntity> a = new ArrayList<SectorEntity>();

		Cursor c = db.query(TABLE_NAME, COLUMNS, selection, null, null,
				null, SEQ + " asc", null);
		while (c.moveToNext()) {
			SectorEntity e = new SectorEntity();
			e.setCircuitId(c.getString(0));
			e.setSeq(c.getString(1));
			e.setPtype(c.getString(2));
			e.setX(c.getString(3));
			e.setY(c.getString(4));
			e.setP1x(c.getString(5));
			e.setP1y(c.getString(6));
			e.setP2x(c.getString(7));
			e.setP2y(c.getString(8));
			a.add(e);

		}
		// The cursor is closed once all rows are copied, because the entities hold plain values
		// and keep no link to it.
		c.close();
		return a;

	}

}
