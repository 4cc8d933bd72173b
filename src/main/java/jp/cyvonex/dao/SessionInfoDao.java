/*
 * Loads rows of the SESSIONINFO table into SessionInfoEntity objects, either filtered by a
 * caller's WHERE clause or collapsed to one row per race, and checks whether a race has any
 * session rows. Both loaders map the same 27 columns by position from COLUMNS, so the array order
 * and the indexes in find and findGroup must change together. Race and session ids are read as
 * ints and all other values as strings.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.SessionInfoEntity;

public class SessionInfoDao {
	private static final String TABLE_NAME = "SESSIONINFO";

	private static final String RACEID = "raceid";
	private static final String SESSIONID = "sessionid";
	private static final String SESSIONNAME = "sessionname";
	private static final String SESSIONTYPE = "sessiontype";
	private static final String FROMTIME = "fromtime";
	private static final String TOTIME = "totime";
	private static final String FASTESTNO = "fastest_no";
	private static final String FASTESTDRIVER = "fastest_driver";
	private static final String FASTESTTIME = "fastest_time";
	private static final String FASTESTLAP = "fastest_lap";
	private static final String SEC1NO = "sec1_best_no";
	private static final String SEC1DRIVER = "sec1_best_driver";
	private static final String SEC1TIME = "sec1_best_time";
	private static final String SEC1LAP = "sec1_best_lap";
	private static final String SEC2NO = "sec2_best_no";
	private static final String SEC2DRIVER = "sec2_best_driver";
	private static final String SEC2TIME = "sec2_best_time";
	private static final String SEC2LAP = "sec2_best_lap";
	private static final String SEC3NO = "sec3_best_no";
	private static final String SEC3DRIVER = "sec3_best_driver";
	private static final String SEC3TIME = "sec3_best_time";
	private static final String SEC3LAP = "sec3_best_lap";
	private static final String SEC4NO = "sec4_best_no";
	private static final String SEC4DRIVER = "sec4_best_driver";
	private static final String SEC4TIME = "sec4_best_time";
	private static final String SEC4LAP = "sec4_best_lap";
	private static final String LOADFLAG = "loadflag";

	/**
	 * Index positions: 0 raceid, 1 sessionid, 2 to 5 name, type and times, then five groups of
	 * four (no, driver, time, lap) starting at 6 for the fastest lap and at 10, 14, 18 and 22 for
	 * sectors 1 to 4, and loadflag at 26.
	 */
	private static final String[] COLUMNS = { RACEID, SESSIONID, SESSIONNAME,
			SESSIONTYPE, FROMTIME, TOTIME, FASTESTNO, FASTESTDRIVER,
			FASTESTTIME, FASTESTLAP, SEC1NO, SEC1DRIVER, SEC1TIME, SEC1LAP,
			SEC2NO, SEC2DRIVER, SEC2TIME, SEC2LAP, SEC3NO, SEC3DRIVER, SEC3TIME,
			SEC3LAP, SEC4NO, SEC4DRIVER, SEC4TIME, SEC4LAP, LOADFLAG };

	private SQLiteDatabase db;

	/**
	 * コンストラクター.
	 * 
	 * @param db
	 */
	public SessionInfoDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 条件に一致するセッション情報を取得.
	 * 
	 * @param selection
	 * @return
	 */
	public List<SessionInfoEntity> find(String selection) {

		List<SessionInfoEntity> a = new ArrayList<SessionInfoEntity>();

		// The selection text goes into the WHERE clause with no bound arguments, so any values
		// inside it must already be quoted by the caller. Rows come back ordered by sessionid
		// ascending, and a null selection returns every row.
		Cursor c = db.query(TABLE_NAME, COLUMNS, selection, null, null, null, SESSIONID);
		while (c.moveToNext()) {
			SessionInfoEntity e = new SessionInfoEntity();
			e.setRaceId(c.getInt(0));
			e.setSessionId(c.getInt(1));
			e.setSessionName(c.getString(2));
			e.setSessionType(c.getString(3));
			e.setFromTime(c.getString(4));
			e.setToTime(c.getString(5));
			e.setFastestNo(c.getString(6));
			e.setFastestDriver(c.getString(7));
			e.setFastestTime(c.getString(8));
			e.setFastestLap(c.getString(9));
			e.setSec1No(c.getString(10));
			e.setSec1Driver(c.getString(11));
			e.setSec1Time(c.getString(12));
			e.setSec1Lap(c.getString(13));
			e.setSec2No(c.getString(14));
			e.setSec2Driver(c.getString(15));
			e.setSec2Time(c.getString(16));
			e.setSec2Lap(c.getString(17));
			e.setSec3No(c.getString(18));
			e.setSec3Driver(c.getString(19));
			e.setSec3Time(c.getString(20));
			e.setSec3Lap(c.getString(21));
			e.setSec4No(c.getString(22));
			e.setSec4Driver(c.getString(23));
			e.setSec4Time(c.getString(24));
			e.setSec4Lap(c.getString(25));
			e.setLoadFlag(c.getString(26));

			a.add(e);

		}
		c.close();
		return a;

	}
	/**
	 * レースごとにまとめたセッション情報を取得.
	 * 
	 * @return
	 */
	public List<SessionInfoEntity> findGroup() {

		List<SessionInfoEntity> a = new ArrayList<SessionInfoEntity>();

		// Groups on raceid with no aggregate, so SQLite returns one row per race. Which session
		// row of that race supplies the other columns is not fixed by this query. The grouped rows
		// are then sorted by sessionid.
		Cursor c = db.query(TABLE_NAME, COLUMNS, null, null, RACEID, null, SESSIONID);
		while (c.moveToNext()) {
			SessionInfoEntity e = new SessionInfoEntity();
			e.setRaceId(c.getInt(0));
			e.setSessionId(c.getInt(1));
			e.setSessionName(c.getString(2));
			e.setSessionType(c.getString(3));
			e.setFromTime(c.getString(4));
			e.setToTime(c.getString(5));
			e.setFastestNo(c.getString(6));
			e.setFastestDriver(c.getString(7));
			e.setFastestTime(c.getString(8));
			e.setFastestLap(c.getString(9));
			e.setSec1No(c.getString(10));
			e.setSec1Driver(c.getString(11));
			e.setSec1Time(c.getString(12));
			e.setSec1Lap(c.getString(13));
			e.setSec2No(c.getString(14));
			e.setSec2Driver(c.getString(15));
			e.setSec2Time(c.getString(16));
			e.setSec2Lap(c.getString(17));
			e.setSec3No(c.getString(18));
			e.setSec3Driver(c.getString(19));
			e.setSec3Time(c.getString(20));
			e.setSec3Lap(c.getString(21));
			e.setSec4No(c.getString(22));
			e.setSec4Driver(c.getString(23));
			e.setSec4Time(c.getString(24));
			e.setSec4Lap(c.getString(25));
			e.setLoadFlag(c.getString(26));

			a.add(e);

		}
		// The cursor is closed before returning, as in find.
		c.close();
		return a;

	}
	
	/**
	 * RaceIDに対応するセッション情報の有無を確認.
	 * 
	 * @param raceId
	 * @return
	 */
	public boolean isResult(String raceId) {

		// raceid is passed as a bound argument, so the caller does not quote it.
		String selection = "raceid = ?";
		Cursor c = db.query(TABLE_NAME, COLUMNS, selection,
				new String[] { String.valueOf(raceId) }, null, null, null);
		// Only the first row matters: any match means the race has at least one session row. Both
		// branches close the cursor before returning.
		if (c.moveToNext()) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}

	}

}
