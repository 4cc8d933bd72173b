/*
 * Reads every row of the SCHEDULE table, ordered by scheduleid, into ScheduleEntity objects,
 * mapping race id and schedule id as ints and the date, times, description and class type as
 * strings. Only findAll touches the database, through the handle given to the constructor.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.ScheduleEntity;

/**
 * スケジュールテーブルにアクセスするクラス
 * 
 */
public class ScheduleDao {

    private static final String TABLE_NAME = "SCHEDULE";
    private static final String RACEID = "raceid";
    private static final String SCHEDULEID = "scheduleid";
    private static final String SCHEDULEDATE = "scheduledate";
    private static final String FROMTIME = "fromtime";
    private static final String TOTIME = "totime";
    private static final String DESCR = "descr";
    private static final String CLASSTYPE = "classtype";
    /**
     * Order fixes the cursor indexes: raceid 0, scheduleid 1, classtype 6.
     */
    private static final String[] COLUMNS = {RACEID, SCHEDULEID,
        SCHEDULEDATE, FROMTIME, TOTIME, DESCR, CLASSTYPE};
    
    private SQLiteDatabase db;
    private String raceid;
    private String scheduleid;
    private String scheduledate;
    private String frometime;
    private String totime;
    private String descr;
    private String classtype;

    public ScheduleDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 全データスケジュールデータを取得
     * @return 取得データ
     */
    public List<ScheduleEntity> findAll() {
        List<ScheduleEntity> list = new ArrayList<ScheduleEntity>();

        // No filter, so schedules of every race are returned together, ordered by scheduleid.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
                SCHEDULEID);
        
        // An empty table skips the loop and yields an empty list.
        while (cursor.moveToNext()) {
            ScheduleEntity scheduleEntity = new ScheduleEntity();
            scheduleEntity.setRaceId(cursor.getInt(0));
            scheduleEntity.setScheduleId(cursor.getInt(1));
            // Date and from/to times are kept as the stored strings.
            scheduleEntity.setScheduleDate(cursor.getString(2));
            scheduleEntity.setFromTime(cursor.getString(3));
            scheduleEntity.setToTime(cursor.getString(4));
            scheduleEntity.setDescr(cursor.getString(5));
            scheduleEntity.setClassType(cursor.getString(6));
            list.add(scheduleEntity);
        }

        // Closed once all rows are in the list.
        cursor.close();
        return list;
    }

}
