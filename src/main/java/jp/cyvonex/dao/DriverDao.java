/*
 * Reads the driver table into DriverEntity objects. findAll and findByDriverId copy all thirteen
 * columns, including the stored ranking, while find builds the ranking text instead: for each
 * driver row it asks StandingsDao for standings of type 0 with that driver's car number, then sets
 * "N 位" from the first entry, or "--" when there is none or its total point is empty. All three
 * methods read columns by their position in COLUMNS and share the caller's database handle.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.DriverEntity;
import jp.cyvonex.entity.StandingsEntity;

/**
 * ドライバーテーブルにアクセスするクラス
 * 
 */
public class DriverDao {

    private static final String TABLE_NAME = "driver";
    private static final String DRIVERID = "driverid";
    private static final String TEAMID = "teamid";
    private static final String CARNO = "carno";
    private static final String DRIVERNAME = "drivername";
    private static final String BIRTHDAY = "birthday";
    private static final String ORIGIN = "origin";
    private static final String HEIGHT = "height";
    private static final String WEIGHT = "weight";
    private static final String BLOODTYPE = "bloodtype";
    private static final String TWITTER = "twitter";
    private static final String FACEBOOK = "facebook";
    private static final String URL = "url";
    private static final String RANKING = "ranking";
    /**
     * Index 0 (driverid) and index 1 (teamid) are read as int, indexes 2 to 12 as strings, with
     * ranking at index 12.
     */
    private static final String[] COLUMNS = {DRIVERID, TEAMID,
        CARNO, DRIVERNAME, BIRTHDAY, ORIGIN, HEIGHT, WEIGHT, BLOODTYPE, TWITTER,
        FACEBOOK, URL, RANKING};

    private SQLiteDatabase db;

    public DriverDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 全データドライバーデータを取得
     * @return 取得データ
     */
    public List<DriverEntity> findAll() {
        List<DriverEntity> list = new ArrayList<DriverEntity>();

        // Every row, ordered by driverid.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
                DRIVERID);
        while (cursor.moveToNext()) {
            DriverEntity driverEntity = new DriverEntity();
            // Index positions must follow COLUMNS; getInt is used for the two id columns only.
            driverEntity.setDriverid(cursor.getInt(0));
            driverEntity.setTeamid(cursor.getInt(1));
            driverEntity.setCarno(cursor.getString(2));
            driverEntity.setDrivername(cursor.getString(3));
            driverEntity.setBirthday(cursor.getString(4));
            driverEntity.setOrigin(cursor.getString(5));
            driverEntity.setHeight(cursor.getString(6));
            driverEntity.setWeight(cursor.getString(7));
            driverEntity.setBloodtype(cursor.getString(8));
            driverEntity.setTwitter(cursor.getString(9));
            driverEntity.setFacebook(cursor.getString(10));
            driverEntity.setUrl(cursor.getString(11));
            driverEntity.setRanking(cursor.getString(12));
            list.add(driverEntity);
        }

        cursor.close();
        return list;
    }
    
    /**
     * 条件指定でデータを取得
     * @param where 条件句
     * @return 条件で選択されたデータ
     */
    public List<DriverEntity> find(String where) {
        List<DriverEntity> list = new ArrayList<DriverEntity>();

        // The where text is raw SQL with no bound arguments; results are still ordered by
        // driverid.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, null, null, null,
                DRIVERID);
        while (cursor.moveToNext()) {
            DriverEntity driverEntity = new DriverEntity();
            driverEntity.setDriverid(cursor.getInt(0));
            driverEntity.setTeamid(cursor.getInt(1));
            driverEntity.setCarno(cursor.getString(2));
            driverEntity.setDrivername(cursor.getString(3));
            driverEntity.setBirthday(cursor.getString(4));
            driverEntity.setOrigin(cursor.getString(5));
            driverEntity.setHeight(cursor.getString(6));
            driverEntity.setWeight(cursor.getString(7));
            driverEntity.setBloodtype(cursor.getString(8));
            driverEntity.setTwitter(cursor.getString(9));
            driverEntity.setFacebook(cursor.getString(10));
            // Index 12 (ranking) is not copied here; the ranking is derived from the standings
            // table just below.
            driverEntity.setUrl(cursor.getString(11));
            
            // A new StandingsDao is built for each driver row on the same database, while this
            // driver cursor is still open.
            StandingsDao standingsDao = new StandingsDao(db);
            String standings_Where = "standingstype = 0";
            // The car number is pasted in between single quotes, so car number 16 gives
            // "standingstype = 0 and carno = '16'".
            standings_Where += " and " + CARNO + " = " + "'" + cursor.getString(2) + "'";
            
            List<StandingsEntity> standingslist = standingsDao.find(standings_Where);
            // Only the first standings entry is used; any further matches are ignored.
            if (standingslist.size() > 0) {
                StandingsEntity standingsEntity = standingslist.get(0);
                // An empty total point string counts as unranked and shows "--" instead of a
                // position.
                if (standingsEntity.getTotalpoint().length() == 0) {
                    driverEntity.setRanking("--");
                } else {
                    // A rank of 3 becomes the text "3 位".
                    String ranking = Integer.toString(standingsEntity.getRank()) + " 位";
                    driverEntity.setRanking(ranking);
                }
            } else {
                // No standings row for this car number also shows "--".
                driverEntity.setRanking("--");
            }

            list.add(driverEntity);
        }

        cursor.close();
        return list;
    }

    
    /**
     * ドライバーIDを条件にデータを取得
     * @param where 条件句
     * @return 条件で選択されたデータ
     */
    public DriverEntity findByDriverId(String where) {
      
        // The where argument is a full condition; with no order given, the first matching row is
        // not fixed when several match.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, null, null, null,
                null);
        
        // Never null: when no row matches, the entity is returned with no setters called.
        DriverEntity driverEntity = new DriverEntity();
        if (cursor.moveToNext()) {
            driverEntity.setDriverid(cursor.getInt(0));
            driverEntity.setTeamid(cursor.getInt(1));
            driverEntity.setCarno(cursor.getString(2));
            driverEntity.setDrivername(cursor.getString(3));
            driverEntity.setBirthday(cursor.getString(4));
            driverEntity.setOrigin(cursor.getString(5));
            driverEntity.setHeight(cursor.getString(6));
            driverEntity.setWeight(cursor.getString(7));
            driverEntity.setBloodtype(cursor.getString(8));
            driverEntity.setTwitter(cursor.getString(9));
            driverEntity.setFacebook(cursor.getString(10));
            driverEntity.setUrl(cursor.getString(11));
            // Here the ranking is the stored column value, unlike find, which derives it from
            // standings.
            driverEntity.setRanking(cursor.getString(12));
        }

        cursor.close();
        return driverEntity;
    }
}
