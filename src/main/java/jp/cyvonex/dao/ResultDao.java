/*
 * Reads session results from the result table for a filter chosen by the caller and maps each row
 * into a ResultEntity, in finishing order. Race id, session id, position, car number and laps are
 * read as ints; gap, diff, best time, best lap, total time, average and pit are read as strings,
 * all by their position in COLUMNS.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.ResultEntity;

/**
 * リザルトテーブルにアクセスするクラス
 * 
 */
public class ResultDao {

    private static final String TABLE_NAME = "result";
    private static final String RACEID = "raceid";
    private static final String SESSIONID = "sessionid";
    private static final String POS = "pos";
    private static final String CARNO = "carno";
    private static final String DRIVER = "driver";
    private static final String TEAM = "team";
    private static final String LAPS = "laps";
    private static final String GAP = "gap";
    private static final String DIFF = "diff";
    private static final String BESTTIME = "besttime";
    private static final String BESTLAP = "bestlap";
    private static final String TOTALTIME = "totaltime";
    private static final String AVE = "ave";
    private static final String PIT = "pit";
    /**
     * Order fixes the cursor indexes: raceid 0, pos 2, carno 3, pit 13.
     */
    private static final String[] COLUMNS = {RACEID, SESSIONID,
        POS, CARNO, DRIVER, TEAM, LAPS, GAP, DIFF, BESTTIME, BESTLAP, TOTALTIME, AVE, PIT};

    private SQLiteDatabase db;

    public ResultDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 条件指定でデータを取得
     * @param where 条件句
     * @param args 条件句の引数
     * @return リザルトデータ
     */
    public List<ResultEntity> find(String where, String... args) {
        // Stays empty, not null, when no row matches; with where alone, args is an empty array and
        // the where text should hold no "?".
        List<ResultEntity> list = new ArrayList<ResultEntity>();

        // Rows are sorted by finishing position. The where clause is passed through unchanged with
        // the bound arguments given, if any.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where, args, null, null,
                POS);
        
        // Each step copies one result row; an empty result skips the loop.
        while (cursor.moveToNext()) { 
            ResultEntity resultEntity = new ResultEntity();
            resultEntity.setRaceId(cursor.getInt(0));
            resultEntity.setSessionId(cursor.getInt(1));
            resultEntity.setPos(cursor.getInt(2));
            // The car number is read as an int here, while DriverDao reads its carno as a string.
            resultEntity.setCarNo(cursor.getInt(3));
            resultEntity.setDriver(cursor.getString(4));
            resultEntity.setTeam(cursor.getString(5));
            resultEntity.setLaps(cursor.getInt(6));
            // Gap and diff are kept as stored strings, not parsed as numbers.
            resultEntity.setGap(cursor.getString(7));
            resultEntity.setDiff(cursor.getString(8));
            resultEntity.setBestTime(cursor.getString(9));
            resultEntity.setBestLap(cursor.getString(10));
            resultEntity.setTotalTime(cursor.getString(11));
            resultEntity.setAve(cursor.getString(12));
            resultEntity.setPit(cursor.getString(13));
            list.add(resultEntity);
        }
        
        // The list is complete before the cursor is closed.
        cursor.close();
        return list;
    }        

}
