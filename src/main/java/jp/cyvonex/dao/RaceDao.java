/*
 * Reads the race table's title, raceid and version into RaceEntity objects, either every row
 * ordered by raceid or the row matching a title and race id pair. The lookup binds both values as
 * "?" arguments, and both methods close their cursor before returning.
 */
package jp.cyvonex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.cyvonex.entity.RaceEntity;

/**
 * レースシリーズテーブルにアクセスするクラス
 * 
 */
public class RaceDao {

    private static final String TABLE_NAME = "race";
    private static final String TITLE = "title";
    private static final String RACEID = "raceid";
    private static final String VERSION = "version";
    /**
     * Order fixes the cursor indexes: title 0, raceid 1 (read as int), version 2.
     */
    private static final String[] COLUMNS = {TITLE, RACEID, VERSION};

    private SQLiteDatabase db;

    public RaceDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 全データレースデータを取得
     * @return 取得データ
     */
    public List<RaceEntity> findAll() {
        List<RaceEntity> list = new ArrayList<RaceEntity>();

        // Every row, ordered by raceid.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null,
                RACEID);
        while (cursor.moveToNext()) {
            RaceEntity raceEntity = new RaceEntity();
            raceEntity.setTitle(cursor.getString(0));
            raceEntity.setRaceId(cursor.getInt(1));
            raceEntity.setVersion(cursor.getString(2));
            list.add(raceEntity);

        }

        cursor.close();
        return list;
    }
    
    /**
     * レースシリーズIDを条件にデータを取得
     * @param title レースシリーズ
     * @param raceid レースID
     * @return 条件で選択されたデータ
     */
    public RaceEntity findByRaceId(String title, String raceid) {
        RaceEntity raceEntity = null;
        // Builds "title = ? and raceid = ?"; both values are bound as text.
        String where = TITLE + " = ?";
        where += " and " + RACEID + " = ?";
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, where,
                new String[] {String.valueOf(title), String.valueOf(raceid)}, null, null,
                null);
        // Never null: when no row matches, the entity is returned with no setters called.
        raceEntity = new RaceEntity();
        // A loop rather than an if, so when several rows match, the returned entity holds the
        // values of the last row read.
        while (cursor.moveToNext()) {
            raceEntity.setTitle(cursor.getString(0));
            raceEntity.setRaceId(cursor.getInt(1));
            raceEntity.setVersion(cursor.getString(2));
        }
        cursor.close();
        return raceEntity;
    }
}
