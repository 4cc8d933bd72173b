/*
 * Reads rows of the circuit table through a SQLiteDatabase handed in by the caller and turns each
 * row into a CircuitEntity. The three query methods share one column list, COLUMNS, and each
 * copies cursor columns 0 to 21 into the setters by position, so the array order and the getString
 * indexes must stay in step. Every value, including coordinates, ports and distance, is read as a
 * string. Each method closes its cursor before returning, and none writes to the table.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.CircuitEntity;

/**
 * サーキットテーブルにアクセスするクラス
 * 
 */
public class CircuitDao {

    private static final String TABLE_NAME = "circuit";
    private static final String CIRCUITID = "circuitid";
    private static final String CIRCUITNAME = "circuitname";
    private static final String CIRCUITLENGTH = "circuitlength";
    private static final String CORNER = "corner";
    private static final String SECTOR = "sector";
    private static final String SPEED = "speed";
    private static final String ADDRESS = "address";
    private static final String TEL = "tel";
    private static final String TWITTER = "twitter";
    private static final String FACEBOOK = "facebook";
    private static final String URL = "url";
    private static final String IP = "ip";
    private static final String PORT1 = "port1";
    private static final String PORT2 = "port2";
    private static final String LAT = "lat";
    private static final String LON = "lon";
    private static final String RADIO = "radio";
    private static final String DISTANCE = "distance";
    private static final String ACTIVATEDATE = "activatedate";
    private static final String DATAURL = "dataurl";
    private static final String STATUS = "status";
    private static final String TITLE = "title";
    /**
     * The order of this array fixes the cursor indexes used below: circuitid is index 0 and title
     * is index 21. Adding, removing or reordering a name means shifting every getString index in
     * all three query methods.
     */
    private static final String[] COLUMNS = 
        {CIRCUITID, CIRCUITNAME, CIRCUITLENGTH, CORNER, SECTOR, SPEED, 
        ADDRESS, TEL, TWITTER, FACEBOOK, URL, IP, PORT1, PORT2, LAT, LON, RADIO, DISTANCE, ACTIVATEDATE, DATAURL, STATUS, TITLE};

    /**
     * Supplied by the constructor and never opened or closed here, so the caller must keep it open
     * for as long as this DAO is used.
     */
    private SQLiteDatabase db;

    public CircuitDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 全データサーキットデータを取得
     * @return 取得データ
     */
    public List<CircuitEntity> findAll() {
        // Stays empty, not null, when the table has no rows.
        List<CircuitEntity> list = new ArrayList<CircuitEntity>();

        // No selection, grouping or having clause, so every row is returned, sorted by the
        // circuitid column.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
                CIRCUITID);
        // A fresh cursor sits before the first row, so moveToNext visits each row once and skips
        // the loop entirely on an empty result.
        while (cursor.moveToNext()) {
            CircuitEntity circuitEntity = new CircuitEntity();
            // Index 0 matches CIRCUITID, the first entry in COLUMNS; each following index matches
            // the next name in that array.
            circuitEntity.setCircuitid(cursor.getString(0));
            circuitEntity.setCircuitname(cursor.getString(1));
            circuitEntity.setCircuitlength(cursor.getString(2));
            circuitEntity.setCorner(cursor.getString(3));
            circuitEntity.setSector(cursor.getString(4));
            circuitEntity.setSpeed(cursor.getString(5));
            circuitEntity.setAddress(cursor.getString(6));
            circuitEntity.setTel(cursor.getString(7));
            circuitEntity.setTwitter(cursor.getString(8));
            circuitEntity.setFacebook(cursor.getString(9));
            circuitEntity.setUrl(cursor.getString(10));
            circuitEntity.setIp(cursor.getString(11));
            circuitEntity.setPort1(cursor.getString(12));
            circuitEntity.setPort2(cursor.getString(13));
            circuitEntity.setLat(cursor.getString(14));
            circuitEntity.setLon(cursor.getString(15));
            circuitEntity.setRadio(cursor.getString(16));
            circuitEntity.setDistance(cursor.getString(17));
            circuitEntity.setActivatedate(cursor.getString(18));
            circuitEntity.setDataurl(cursor.getString(19));
            circuitEntity.setStatus(cursor.getString(20));
            circuitEntity.setTitle(cursor.getString(21));
            
            list.add(circuitEntity);

        }

        // The cursor is closed only after the last row has been copied into the list.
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
    public List<CircuitEntity> find(String where, String orderby, String limit) {
        // The where text is a raw SQL condition with no bound arguments, so any value in it must
        // already be written and quoted by the caller. A null where returns every row, a null
        // orderby leaves the order to SQLite, and a limit of "5" caps the result at five rows.
        List<CircuitEntity> list = new ArrayList<CircuitEntity>();

        // Uses the query overload that also takes a limit clause.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, null, null, null,
                orderby, limit);
        while (cursor.moveToNext()) {
            CircuitEntity circuitEntity = new CircuitEntity();
            circuitEntity.setCircuitid(cursor.getString(0));
            circuitEntity.setCircuitname(cursor.getString(1));
            circuitEntity.setCircuitlength(cursor.getString(2));
            circuitEntity.setCorner(cursor.getString(3));
            circuitEntity.setSector(cursor.getString(4));
            circuitEntity.setSpeed(cursor.getString(5));
            circuitEntity.setAddress(cursor.getString(6));
            circuitEntity.setTel(cursor.getString(7));
            circuitEntity.setTwitter(cursor.getString(8));
            circuitEntity.setFacebook(cursor.getString(9));
            circuitEntity.setUrl(cursor.getString(10));
            circuitEntity.setIp(cursor.getString(11));
            circuitEntity.setPort1(cursor.getString(12));
            circuitEntity.setPort2(cursor.getString(13));
            circuitEntity.setLat(cursor.getString(14));
            circuitEntity.setLon(cursor.getString(15));
            circuitEntity.setRadio(cursor.getString(16));
            circuitEntity.setDistance(cursor.getString(17));
            circuitEntity.setActivatedate(cursor.getString(18));
            circuitEntity.setDataurl(cursor.getString(19));
            circuitEntity.setStatus(cursor.getString(20));
            circuitEntity.setTitle(cursor.getString(21));
            
            list.add(circuitEntity);
        }

        cursor.close();
        return list;
    }        
  
    /**
     * サーキットIDを条件にデータを取得
     * @param where 条件句
     * @return 条件で選択されたデータ
     */
    public CircuitEntity findByCircuitId(String where) {
        // Replaced two lines below, so this method never returns null.
        CircuitEntity circuitEntity = null;
        
        // The where argument is a complete condition, not a bare id. No order is given, so when
        // several rows match, which one comes first is not fixed.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, null, null, null,
                null);
        // Created before the row check, so when nothing matches the caller gets an entity whose
        // setters were never called rather than null.
        circuitEntity = new CircuitEntity();
        // An if, not a loop: only the first matching row is copied.
        if (cursor.moveToNext()) {
            circuitEntity.setCircuitid(cursor.getString(0));
            circuitEntity.setCircuitname(cursor.getString(1));
            circuitEntity.setCircuitlength(cursor.getString(2));
            circuitEntity.setCorner(cursor.getString(3));
            circuitEntity.setSector(cursor.getString(4));
            circuitEntity.setSpeed(cursor.getString(5));
            circuitEntity.setAddress(cursor.getString(6));
            circuitEntity.setTel(cursor.getString(7));
            circuitEntity.setTwitter(cursor.getString(8));
            circuitEntity.setFacebook(cursor.getString(9));
            circuitEntity.setUrl(cursor.getString(10));
            circuitEntity.setIp(cursor.getString(11));
            circuitEntity.setPort1(cursor.getString(12));
            circuitEntity.setPort2(cursor.getString(13));
            circuitEntity.setLat(cursor.getString(14));
            circuitEntity.setLon(cursor.getString(15));
            circuitEntity.setRadio(cursor.getString(16));
            circuitEntity.setDistance(cursor.getString(17));
            circuitEntity.setActivatedate(cursor.getString(18));
            circuitEntity.setDataurl(cursor.getString(19));
            circuitEntity.setStatus(cursor.getString(20));
            circuitEntity.setTitle(cursor.getString(21));
        }    
        // Closed whether or not a row was found.
        cursor.close();
        return circuitEntity;
    }
}
