/*
 * Reads the team table into TeamEntity objects: all teams ordered by teamid, teams filtered by a
 * caller's clause, or a single team. findAllxDriver also pairs each team with a ranking taken from
 * StandingsDao and a driver list taken from DriverDao. It runs both extra queries for every team
 * row while the team cursor is still open. All loaders read the 13 columns of COLUMNS by position.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.DriverEntity;
import jp.cyvonex.entity.StandingsEntity;
import jp.cyvonex.entity.TeamDriverEntity;
import jp.cyvonex.entity.TeamEntity;

/**
 * チームテーブル用のDAO
 */
public class TeamDao {
	private static final String TABLE_NAME = "team";

	private static final String TEAMID = "teamid";
	private static final String TEAMNAME = "teamname";
	private static final String CARCOUNT = "carcount";
	private static final String ENGINE = "engine";
	private static final String DIRECTOR = "director";
	private static final String ENGINEER1 = "engineer1";
	private static final String ENGINEER2 = "engineer2";
	private static final String RANKING = "ranking";
	private static final String TWITTER = "twitter";
	private static final String FACEBOOK = "facebook";
	private static final String URL = "url";
	private static final String CARNO1 = "carno1";
	private static final String CARNO2 = "carno2";
	

	/**
	 * Positional contract for every loader: index 7 is ranking, and 11 and 12 are carno1 and
	 * carno2.
	 */
	private static final String[] COLUMNS = { TEAMID, TEAMNAME, CARCOUNT,
		ENGINE, DIRECTOR, ENGINEER1, ENGINEER2, RANKING, TWITTER,
		FACEBOOK, URL, CARNO1, CARNO2 };

	private SQLiteDatabase db;

	private String circuitid;
	private String circuitname;
	private String stream;
	private String livpoprt;
	private String personalport;
	private String liveurl;
	private String personalurl;

	/**
	 * コンストラクター.
	 * 
	 * @param db
	 */
	public TeamDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * チーム情報取得.
	 * 
	 * @return
	 */
	public List<TeamEntity> findAll() {

		List<TeamEntity> a = new ArrayList<TeamEntity>();

		// Rows are sorted by teamid ascending.
		Cursor c = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
				TEAMID);
		while (c.moveToNext()) {
			TeamEntity e = new TeamEntity();
			e.setTeamid(c.getInt(0));
			e.setTeamname(c.getString(1));
			e.setCarcount(c.getInt(2));
			e.setEngine(c.getString(3));
			e.setDirector(c.getString(4));
			e.setEngineer1(c.getString(5));
			e.setEngineer2(c.getString(6));
			e.setRanking(c.getString(7));
			e.setTwitter(c.getString(8));
			e.setFacebook(c.getString(9));
			e.setUrl(c.getString(10));
			e.setCarno1(c.getString(11));
			e.setCarno2(c.getString(12));			
			a.add(e);

		}
		c.close();
		return a;

	}
	
	/**
	 * チーム所属のドライバーの情報取得
	 * 
	 * @return
	 */
	public List<TeamDriverEntity> findAllxDriver() {

		List<TeamDriverEntity> a = new ArrayList<TeamDriverEntity>();

		// Same query as findAll, but index 7 (the stored ranking) is skipped; the ranking is
		// derived from standings below.
		Cursor c = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
				TEAMID);
		
		while (c.moveToNext()) {
			TeamEntity t = new TeamEntity();
			t.setTeamid(c.getInt(0));
			t.setTeamname(c.getString(1));
			t.setCarcount(c.getInt(2));
			t.setEngine(c.getString(3));
			t.setDirector(c.getString(4));
			t.setEngineer1(c.getString(5));
			t.setEngineer2(c.getString(6));
			t.setTwitter(c.getString(8));
			t.setFacebook(c.getString(9));
			t.setUrl(c.getString(10));
			t.setCarno1(c.getString(11));
			t.setCarno2(c.getString(12));
			
			//チーム順位更新
			List<StandingsEntity> standingslist = new StandingsDao(db).find("standingstype = 1 and carno = '" + c.getInt(0) +"'");
			
			// With no standings row, or one with an empty totalpoint, the ranking shows "--".
			// Otherwise the rank gets a suffix, so rank 3 becomes "3 位". Only the first row, the
			// lowest rank, is used when several match.
			if( standingslist.size() > 0 ){
				StandingsEntity sdTeam = standingslist.get(0);
				if(sdTeam.getTotalpoint().length() == 0){
					
					t.setRanking("--");
					
				}else{
					
					t.setRanking(Integer.toString(sdTeam.getRank()) + " 位");
				}
			}else{
				t.setRanking("--");
			}
			
			//ドライバー情報取得
			DriverDao dd = new DriverDao(db);
			// Drivers are matched on the unquoted numeric team id. The list may be empty for a
			// team with no drivers.
			List<DriverEntity> driverlist = dd.find("teamid = " + c.getInt(0));
			
			TeamDriverEntity e = new TeamDriverEntity();
			e.setTeam(t);
			e.setDrivers(driverlist);
			a.add(e);

		}
		
		c.close();
		return a;

	}
	

	/**
	 * チーム情報を取得.
	 * 
	 * @param selection
	 * @param sortOrder
	 * @param limit
	 * @return
	 */
	public List<TeamEntity> find(String selection, String sortOrder,
			String limit) {

		List<TeamEntity> a = new ArrayList<TeamEntity>();

		// sortOrder and limit are passed straight to the query; null for either leaves out
		// ordering or the row limit.
		Cursor c = db.query(TABLE_NAME, COLUMNS, selection, null, null, null,
				sortOrder, limit);
		while (c.moveToNext()) {
			TeamEntity e = new TeamEntity();
			e.setTeamid(c.getInt(0));
			e.setTeamname(c.getString(1));
			e.setCarcount(c.getInt(2));
			e.setEngine(c.getString(3));
			e.setDirector(c.getString(4));
			e.setEngineer1(c.getString(5));
			e.setEngineer2(c.getString(6));
			e.setRanking(c.getString(7));
			e.setTwitter(c.getString(8));
			e.setFacebook(c.getString(9));
			e.setUrl(c.getString(10));
			e.setCarno1(c.getString(11));
			e.setCarno2(c.getString(12));
			a.add(e);

		}
		c.close();
		return a;

	}
	
	/**
	 * チーム情報を取得.
	 * 
	 * @param selection
	 * @return
	 */
	public TeamEntity findByTeamId(String selection) {

		// Despite its name, the method takes a whole WHERE clause. Only the first matching row is
		// used, and if none matches, a TeamEntity with no setters called is returned instead of
		// null.
		Cursor c = db.query(TABLE_NAME, COLUMNS, selection, null, null, null, null);
		
		TeamEntity e = new TeamEntity();
		if (c.moveToNext()) {

			e.setTeamid(c.getInt(0));
			e.setTeamname(c.getString(1));
			e.setCarcount(c.getInt(2));
			e.setEngine(c.getString(3));
			e.setDirector(c.getString(4));
			e.setEngineer1(c.getString(5));
			e.setEngineer2(c.getString(6));
			e.setRanking(c.getString(7));
			e.setTwitter(c.getString(8));
			e.setFacebook(c.getString(9));
			e.setUrl(c.getString(10));
			e.setCarno1(c.getString(11));
			e.setCarno2(c.getString(12));
		}
		c.close();
		return e;

	}


}
