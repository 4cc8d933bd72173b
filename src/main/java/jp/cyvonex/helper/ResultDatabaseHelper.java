/*
 * Opens an existing SQLite file through SQLiteOpenHelper, returning null rather than creating an
 * empty database when the file is absent. onCreate and onUpgrade do nothing, so the file's tables
 * must already exist.
 */
package jp.cyvonex.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class ResultDatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase = null;
    private final Context mContext;
    private final File mDatabasePath;
    private static final int DATABASE_VERSION = 1;

    public ResultDatabaseHelper(Context ctx, String dbname) {
        super(ctx, dbname, null, DATABASE_VERSION);
        mContext = ctx;
        // Resolved from the same name passed to super, so the existence check looks at the file
        // the helper would open.
        mDatabasePath = ctx.getDatabasePath(dbname);
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase openDataBase() throws SQLException {

        // Checked first because getReadableDatabase would otherwise create a new, empty file at
        // this path.
        if (checkDataBaseExists()) {
            return this.getReadableDatabase();
        } else {
            return null;
        }
    }

    private boolean checkDataBaseExists() {
        return mDatabasePath.exists();
    }

    @Override
    public synchronized void close() {

        if (mDatabase != null) {
            mDatabase.close();
        }

        super.close();
    }
}
