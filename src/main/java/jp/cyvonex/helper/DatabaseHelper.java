package jp.cyvonex.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database cyvonex.db. On first start the file is copied from assets/cyvonex.db;
 * onCreate and onUpgrade are empty, so this helper never builds or migrates a schema.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cyvonex.db";
    private static final int DATABASE_VERSION = 1;
    private final Context mContext;
    private final File mDatabasePath;

    public DatabaseHelper(Context ctx) {
        super(ctx, DB_NAME, null, DATABASE_VERSION);
        mContext = ctx;
        mDatabasePath = ctx.getDatabasePath(DB_NAME);
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies the bundled database when the file is not on disk yet. An existing file, such as one
     * that InitialLoaderAsyncTask downloaded, is kept.
     */
    public void createEmptyDataBase() throws IOException {
        if (mDatabasePath.exists()) {
            return;
        }
        mDatabasePath.getParentFile().mkdirs();
        InputStream in = mContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(mDatabasePath);
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        return this.getReadableDatabase();
    }
}
