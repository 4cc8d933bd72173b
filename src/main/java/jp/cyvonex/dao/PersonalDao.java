/*
 * Reads lap-by-lap rows of the personal table for a filter chosen by the caller and maps each row
 * into a PersonalEntity. Race id, session id, car number and lap count are read as ints, total
 * time as a double, and lap and sector times, tire, speed and pit as strings, all by their
 * position in COLUMNS.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.PersonalEntity;

/**
 * 個人ラップテーブルにアクセスするクラス
 * 
 */
public class PersonalDao {

    private static final String TABLE_NAME = "personal";
    private static final String RACEID = "raceid";
    private static final String SESSIONID = "sessionid";
    private static final String CARNO = "carno";
    private static final String TOTALTIME = "totaltime";
    private static final String LAPS = "laps";
    private static final String LAPTIME = "laptime";
    private static final String SEC1TIME = "sec1time";
    private static final String SEC2TIME = "sec2time";
    private static final String SEC3TIME = "sec3time";
    private static final String SEC4TIME = "sec4time";
    private static final String TIRE = "tire";
    private static final String SPEED = "speed";
    private static final String PIT = "pit";
    /**
     * Order fixes the cursor indexes: raceid 0, laps 4, laptime 5, pit 12.
     */
    private static final String[] COLUMNS = {RACEID, SESSIONID,
        CARNO, TOTALTIME, LAPS, LAPTIME, SEC1TIME, SEC2TIME, SEC3TIME, SEC4TIME, TIRE, SPEED, PIT};

    private SQLiteDatabase db;

    public PersonalDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 条件指定で個人データを取得
     * @param where 条件句
     * @param args 条件句の引数
     * @return ラップデータ
     */
    public List<PersonalEntity> find(String where, String... args) {
        // Stays empty, not null, when no row matches. Called with where alone, args is an empty
        // array, so where should then hold no "?" placeholders; otherwise their count must equal
        // the number of args.
        List<PersonalEntity> list = new ArrayList<PersonalEntity>();

        // Rows are sorted by laps ascending, so the list runs in lap order. The where clause and its
        // bound arguments, if any, come from the caller unchanged.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, args, null, null,
                LAPS);
        // Each step copies one lap row; an empty result skips the loop.
        while (cursor.moveToNext()) {
            
            PersonalEntity personalEntity = new PersonalEntity();
            personalEntity.setRaceid(cursor.getInt(0));
            personalEntity.setSessionid(cursor.getInt(1));
            personalEntity.setCarno(cursor.getInt(2));
            // Total time is the only column read as a double.
            personalEntity.setTotaltime(cursor.getDouble(3));
            personalEntity.setLaps(cursor.getInt(4));
            // Lap and sector times are kept as the stored strings, not parsed.
            personalEntity.setLaptime(cursor.getString(5));
            personalEntity.setSec1time(cursor.getString(6));
            personalEntity.setSec2time(cursor.getString(7));
            personalEntity.setSec3time(cursor.getString(8));
            personalEntity.setSec4time(cursor.getString(9));
            personalEntity.setTire(cursor.getString(10));
            personalEntity.setSpeed(cursor.getString(11));
            personalEntity.setPit(cursor.getString(12));
            list.add(personalEntity);
        
        }

        // The list is complete before the cursor is closed.
        cursor.close();
        return list;
    }    

}
