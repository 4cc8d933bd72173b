/*
 * Reads the standings table into StandingsEntity objects sorted by rank and filtered by a
 * caller-supplied WHERE clause. TeamDao uses it to turn a team's standings row into its displayed
 * ranking.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.StandingsEntity;

public class StandingsDao {
	private static final String TABLE_NAME = "standings";

	private static final String STANDINGSTYPE = "standingstype";
	private static final String RANK = "rank";
	private static final String CARNO = "carno";
	private static final String NAME = "name";
	private static final String TOTALPOINT = "totalpoint";
	private static final String POINT1 = "point1";
	private static final String POINT2 = "point2";
	private static final String POINT3 = "point3";
	private static final String POINT4 = "point4";
	private static final String POINT5 = "point5";
	private static final String POINT6 = "point6";
	private static final String POINT7 = "point7";
	private static final String POINT8 = "point8";
	private static final String POINT9 = "point9";
	private static final String PP1 = "pp1";
	private static final String PP2 = "pp2";
	private static final String PP3 = "pp3";
	private static final String PP4 = "pp4";
	private static final String PP5 = "pp5";
	private static final String PP6 = "pp6";
	private static final String PP7 = "pp7";
	private static final String PP8 = "pp8";
	private static final String PP9 = "pp9";
	
	/**
	 * Positional contract with find: 0 standingstype, 1 rank, 2 carno, 3 name, 4 totalpoint, 5 to
	 * 13 point1 to point9, and 14 to 22 pp1 to pp9.
	 */
	private static final String[] COLUMNS = { STANDINGSTYPE, RANK, CARNO, NAME,
			TOTALPOINT, POINT1, POINT2, POINT3, POINT4, POINT5, POINT6, POINT7,
			POINT8, POINT9, PP1, PP2, PP3, PP4, PP5, PP6, PP7, PP8, PP9 };
	private SQLiteDatabase db;

	/**
	 * コンストラクター.
	 * 
	 * @param db
	 */
	public StandingsDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 条件に一致するランキング情報を順位順に取得.
	 * 
	 * @param selection
	 * @return
	 */
	public List<StandingsEntity> find(String selection) {

		List<StandingsEntity> a = new ArrayList<StandingsEntity>();

		// Ordering by rank is done in SQL. The selection is placed in the WHERE clause unbound, so
		// string values inside it, such as carno in TeamDao, must arrive already quoted.
		Cursor c = db.query(TABLE_NAME, COLUMNS, selection, null, null, null, RANK);
		while (c.moveToNext()) {
			StandingsEntity e = new StandingsEntity();
			// standingstype and rank are read as ints, while carno, name, totalpoint and point1 to
			// point9 stay text. Keeping totalpoint as text lets TeamDao treat an empty value as no
			// ranking.
			e.setStandingtype(c.getInt(0));
			e.setRank(c.getInt(1));
			e.setCarno(c.getString(2));
			e.setName(c.getString(3));
			e.setTotalpoint(c.getString(4));
			e.setPoint1(c.getString(5));
			e.setPoint2(c.getString(6));
			e.setPoint3(c.getString(7));
			e.setPoint4(c.getString(8));
			e.setPoint5(c.getString(9));
			e.setPoint6(c.getString(10));
			e.setPoint7(c.getString(11));
			e.setPoint8(c.getString(12));
			e.setPoint9(c.getString(13));
			// pp1 to pp9 are the only columns read as doubles.
			e.setPp1(c.getDouble(14));
			e.setPp2(c.getDouble(15));
			e.setPp3(c.getDouble(16));
			e.setPp4(c.getDouble(17));
			e.setPp5(c.getDouble(18));
			e.setPp6(c.getDouble(19));
			e.setPp7(c.getDouble(20));
			e.setPp8(c.getDouble(21));
			e.setPp9(c.getDouble(22));
			a.add(e);

		}
		c.close();
		return a;

	}


}
