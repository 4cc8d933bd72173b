/*
 * The constructor only stores the adapters, the callback and the race, session and database names;
 * all work starts with execute. doInBackground opens the named result database, queries the
 * session's result rows, then queries each car's laps by car number, and closes the database. It
 * publishes everything once, so onProgressUpdate runs a single time on the UI thread and rebuilds
 * the header and both adapters together. onPostExecute then reports to the callback.
 */
package jp.cyvonex.helper;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.adapter.ResultListChartAdapter;
import jp.cyvonex.adapter.ResultListNameAdapter;
import jp.cyvonex.dao.PersonalDao;
import jp.cyvonex.dao.ResultDao;
import jp.cyvonex.entity.ResultEntity;
import jp.cyvonex.entity.ResultWithPersonalEntity;

/**
 * Loads one session's results and each car's laps from the local database on a background thread,
 * then writes a header of lap numbers and fills both list adapters in a single progress update.
 */
public class ChartViewHelper extends AsyncTask<String, ResultWithPersonalEntity, Long> {
	private final Activity activity;
	private ResultListNameAdapter nAdapter;
	private ResultListChartAdapter cAdapter;
	/**
	 * Must not be null, because onPostExecute calls it unconditionally.
	 */
	private ResultViewHelperCallback callback = null;
	private Context context;
	private int raceid;
	private int sessionid;
	private String dbName;

	public ChartViewHelper(Context ctx, Activity act, ResultListNameAdapter nAdp,
			ResultListChartAdapter cAdp, ResultViewHelperCallback cb, int evid, int sesid,
			String dname) {
		context = ctx;
		activity = act;
		nAdapter = nAdp;
		cAdapter = cAdp;
		callback = cb;
		raceid = evid;
		sessionid = sesid;
		dbName = dname;
	}

	@Override
	protected void onPostExecute(Long result) {
		super.onPostExecute(result);
		// Reports 1 whether or not the database opened. When openDataBase returns null, nothing is
		// published and both adapters keep their previous rows.
		callback.postExecute((long) 1);
	}

	@Override
	protected void onProgressUpdate(ResultWithPersonalEntity... values) {
		// The header has one column per lap of the car with the most laps.
		int laps = 0;
		for (ResultWithPersonalEntity entity : values) {
			laps = Math.max(laps, entity.getPersonals().size());
		}
		LinearLayout llayout = (LinearLayout) activity.findViewById(R.id.result_title_layout);
		// Old lap numbers are removed before new ones are added, so a refresh does not append a
		// second header.
		llayout.removeAllViewsInLayout();
		float scale = activity.getResources().getDisplayMetrics().density;
		for (int i = 1; i <= laps; i++) {
			TextView lapText = new TextView(context);
			// Uses the same width formula as the ResultListChartAdapter cells, so header column i
			// sits above lap i in every row.
			lapText.setWidth((int) (ResultListChartAdapter.CELL_WIDTH * scale + 0.5f));
			lapText.setHeight((int) (42 * scale + 0.5f));
			lapText.setTextSize(12);
			lapText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			lapText.setTextColor(ContextCompat.getColor(context, R.color.colorTimeDefault));
			lapText.setText(Integer.toString(i));
			llayout.addView(lapText);
		}
		// Both adapters are cleared and refilled in the same order, so row i of the name list and
		// row i of the chart describe the same car.
		cAdapter.clear();
		nAdapter.clear();
		for (ResultWithPersonalEntity entity : values) {
			nAdapter.add(entity.getResult());
			cAdapter.add(entity);
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected Long doInBackground(String... params) {
		ResultDatabaseHelper helper = new ResultDatabaseHelper(activity, dbName);
		SQLiteDatabase db = helper.openDataBase();
		if (db == null) {
			return null;
		}
		String raceStr = Integer.toString(raceid);
		String sessionStr = Integer.toString(sessionid);
		// Rows keep the order ResultDao.find returns, and both lists show that order.
		List<ResultEntity> list = new ResultDao(db).find("raceid = ? and sessionid = ?", raceStr, sessionStr);
		PersonalDao personalDao = new PersonalDao(db);
		ResultWithPersonalEntity[] rentity = new ResultWithPersonalEntity[list.size()];
		for (int i = 0; i < list.size(); i++) {
			rentity[i] = new ResultWithPersonalEntity();
			rentity[i].setResult(list.get(i));
			// One query per car, keyed by the car number from its result row: car 8 in race 3,
			// session 2 queries with "3", "2" and "8".
			rentity[i].setPersonals(personalDao.find("raceid = ? and sessionid = ? and carno = ?",
					raceStr, sessionStr, Integer.toString(list.get(i).getCarNo())));
		}
		// The database is closed before publishing; the UI thread receives plain entity objects
		// and no longer needs it.
		db.close();
		// All cars go out as one varargs array, so onProgressUpdate runs once with every car.
		publishProgress(rentity);
		return null;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	public interface ResultViewHelperCallback {

		void postExecute(Long result);

	}
}
