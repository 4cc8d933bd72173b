/*
 * Shows a splash screen with no title bar while start-up work runs, then opens MainActivity.
 * onCreate first prepares the database through DatabaseHelper, then starts loader 0 with a bundle
 * whose urlStr is empty. The loader manager calls onCreateLoader to build an
 * InitialLoaderAsyncTask. When that task reports its Boolean, onLoadFinished posts splashHandler,
 * which runs 100 ms later, starts MainActivity and finishes this activity so Back does not come
 * back to the splash.
 */
package jp.cyvonex.activity;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Window;

import java.io.IOException;

import jp.cyvonex.R;
import jp.cyvonex.helper.DatabaseHelper;
import jp.cyvonex.loader.InitialLoaderAsyncTask;

/**
 * SplashActivity
 *
 */
public class SplashActivity extends FragmentActivity
	implements LoaderManager.LoaderCallbacks<Boolean> {

    private static final String TAG = "SplashActivity";
	private static final String KEY_URL_STR = "urlStr";
    private SQLiteDatabase db;
	private DatabaseHelper mDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		setDatabase();
		Bundle bundle = new Bundle(1);
		bundle.putString(KEY_URL_STR, "");
		getSupportLoaderManager().initLoader(0, bundle, this);
	}

    @Override
    public void onDestroy() {
        if(null != db && db.isOpen()) {
            db.close();
        }
        super.onDestroy();
    }

    /**
	 *　データベース設定
	 */
	private void setDatabase(){
		mDbHelper = new DatabaseHelper(this);
		try {
			mDbHelper.createEmptyDataBase();
		} catch (IOException ioe) {
			// Error is unchecked, so a failed database copy ends start-up here instead of being
			// handled further up.
			throw new Error("Unable to create database");
		} catch (SQLException sqle) {
			throw sqle;
		}
	}    

	/**
	 * Activity終了した後でMainActivityへ！
	 */
	class splashHandler implements Runnable{
		public void run(){
			Intent intent = new Intent(getApplication(), MainActivity.class);
			startActivity(intent);
            finish();
		}
	}

	@Override
	public Loader<Boolean> onCreateLoader(int arg0, Bundle arg1) {
	    // The loader gets the application context, not this activity, so it does not keep the
	    // activity alive while it outlives it.
	    InitialLoaderAsyncTask loader = new InitialLoaderAsyncTask(getApplication());
	    return loader;
	}

	@Override
    public void onLoadFinished(Loader<Boolean> arg0, Boolean arg1) {
        Handler handle = new Handler();
        // The Boolean result is ignored: MainActivity opens whether the load reported true or
        // false.
        handle.postDelayed(new splashHandler(), 100);
	}

	@Override
	public void onLoaderReset(Loader<Boolean> arg0) {

	}

}
