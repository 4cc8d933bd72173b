/*
 * Loads the result rows of one race session from a local SQLite file on a background thread and
 * fills two list adapters with them on the UI thread. onPreExecute first rebuilds the header
 * labels, whose order depends on the session type. doInBackground queries through ResultDao and
 * hands every row at once to publishProgress, and onProgressUpdate replaces both adapters'
 * contents. onPostExecute then notifies the callback. Both adapters receive the same entities in
 * the same order, so their rows line up.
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
import jp.cyvonex.adapter.ResultListDataAdapter;
import jp.cyvonex.adapter.ResultListNameAdapter;
import jp.cyvonex.dao.ResultDao;
import jp.cyvonex.entity.ResultEntity;
import jp.cyvonex.entity.SessionEntity;

public class ResultViewHelper extends AsyncTask<String, ResultEntity, Long> {
	private final Activity activity;
	private ResultListNameAdapter nAdapter;
	private ResultListDataAdapter dAdapter;
	private ResultViewHelperCallback callback = null;
	private Context context;
	private SessionEntity sessionEntity;
	private int raceid;
	private int sessionid;
	private int sessiontype = 0;
	private String dbName;

	public ResultViewHelper(Context ctx, Activity act, ResultListNameAdapter nAdp,
			ResultListDataAdapter dAdp, ResultViewHelperCallback cb, int evid, int sesid,
			String sestype, String dname) {
		context = ctx;
		activity = act;
		nAdapter = nAdp;
		dAdapter = dAdp;
		callback = cb;
		sessionEntity = new SessionEntity();
		raceid = evid;
		sessionid = sesid;
		// A non-numeric sestype makes parseInt throw NumberFormatException here, in the
		// constructor. The value 0 selects one header layout, and any other value selects the
		// other.
		sessiontype = Integer.parseInt(sestype);
		dbName = dname;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LinearLayout llayout = (LinearLayout) activity.findViewById(R.id.result_title_layout);
		// Drops labels left by an earlier run, so running again does not add a second set.
		llayout.removeAllViewsInLayout();

		// Sizes below are dp converted to px and rounded to nearest. At density 2.0, 90 dp gives
		// (int)(180.5) = 180 px and 42 dp gives 84 px.
		float scale = activity.getResources().getDisplayMetrics().density;

		// Type 0 shows BestTime, GAP, DIFF, LAPS, PIT, and its BestTime label is right-aligned
		// without vertical centering. Other types show LAPS, GAP, DIFF, BestTime, PIT, all
		// vertically centered.
		if (sessiontype == 0) {
			TextView bestTimeText = new TextView(context);
			int bestTextWidth = (int) (90 * scale + 0.5f);
			int textHeight = (int) (42 * scale + 0.5f);
			bestTimeText.setWidth(bestTextWidth);
			bestTimeText.setHeight(textHeight);
			bestTimeText.setTextSize(12);
			bestTimeText.setGravity(Gravity.RIGHT);
			bestTimeText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			bestTimeText.setText("BestTime");
			llayout.addView(bestTimeText);
			TextView gapText = new TextView(context);
			int gapTextWidth = (int) (60 * scale + 0.5f);
			gapText.setWidth(gapTextWidth);
			gapText.setHeight(textHeight);
			gapText.setTextSize(12);
			gapText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			gapText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			gapText.setText("GAP");
			llayout.addView(gapText);
			TextView diffText = new TextView(context);
			diffText.setWidth(gapTextWidth);
			diffText.setHeight(textHeight);
			diffText.setTextSize(12);
			diffText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			diffText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			diffText.setText("DIFF");
			llayout.addView(diffText);
			TextView lapsText = new TextView(context);
			lapsText.setWidth(gapTextWidth);
			lapsText.setHeight(textHeight);
			lapsText.setTextSize(12);
			lapsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			lapsText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			lapsText.setText("LAPS");
			llayout.addView(lapsText);
			TextView pitText = new TextView(context);
			int pitTextWidth = (int) (30 * scale + 0.5f);
			pitText.setWidth(pitTextWidth);
			pitText.setHeight(textHeight);
			pitText.setTextSize(12);
			pitText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			pitText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			pitText.setText("PIT");
			llayout.addView(pitText);
		} else {
			TextView lapsText = new TextView(context);
			int gapTextWidth = (int) (60 * scale + 0.5f);
			int textHeight = (int) (42 * scale + 0.5f);
			lapsText.setWidth(gapTextWidth);
			lapsText.setHeight(textHeight);
			lapsText.setTextSize(12);
			lapsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			lapsText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			lapsText.setText("LAPS");
			llayout.addView(lapsText);
			TextView gapText = new TextView(context);
			gapText.setWidth(gapTextWidth);
			gapText.setHeight(textHeight);
			gapText.setTextSize(12);
			gapText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			gapText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			gapText.setText("GAP");
			llayout.addView(gapText);
			TextView diffText = new TextView(context);
			diffText.setWidth(gapTextWidth);
			diffText.setHeight(textHeight);
			diffText.setTextSize(12);
			diffText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			diffText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			diffText.setText("DIFF");
			llayout.addView(diffText);
			TextView bestTimeText = new TextView(context);
			int bestTextWidth = (int) (90 * scale + 0.5f);
			bestTimeText.setWidth(bestTextWidth);
			bestTimeText.setHeight(textHeight);
			bestTimeText.setTextSize(12);
			bestTimeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			bestTimeText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			bestTimeText.setText("BestTime");
			llayout.addView(bestTimeText);
			TextView pitText = new TextView(context);
			int pitTextWidth = (int) (30 * scale + 0.5f);
			pitText.setWidth(pitTextWidth);
			pitText.setHeight(textHeight);
			pitText.setTextSize(12);
			pitText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			pitText.setTextColor(ContextCompat.getColor(context,R.color.colorTimeDefault));
			pitText.setText("PIT");
			llayout.addView(pitText);
		}
	}

	@Override
	protected void onPostExecute(Long result) {
		super.onPostExecute(result);
		// The callback always receives 1, whatever doInBackground returned. It is also called when
		// no database file was found.
		callback.postExecute((long) 1);
	}

	@Override
	protected void onProgressUpdate(ResultEntity... values) {
		// Both adapters are cleared first, so each one holds exactly this batch. An empty batch
		// leaves them empty.
		dAdapter.clear();
		nAdapter.clear();
		for (int i = 0; i < values.length; i++) {
			// A null slot, if any, is skipped.
			if (values[i] != null) {
				ResultEntity entity = values[i];
				nAdapter.add(entity);
				dAdapter.add(entity);
			}
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected Long doInBackground(String... params) {
		ResultDatabaseHelper helper = new ResultDatabaseHelper(activity, dbName);
		SQLiteDatabase db;
		// A null result means the file does not exist. The task then returns without publishing,
		// so both adapters keep their earlier contents.
		db = helper.openDataBase();
		// No database file yet: nothing to show.
		if (db == null) {
			return null;
		}
		/*
		 * results of this race session
		 */
		String where = "raceid = " + raceid + " and sessionid = " + sessionid;
		// The filter is built from the two int ids, so raceid 3 and sessionid 2 give "raceid = 3
		// and sessionid = 2".
		ResultDao resultDao = new ResultDao(db);
		List<ResultEntity> list = resultDao.find(where);
		// The returned list is read only after this close, so nothing below touches the database.
		db.close();

		// Entities keep the query's order, one slot per row.
		ResultEntity rentity[] = new ResultEntity[list.size()];
		int i = 0;
		for (ResultEntity entity : list) {
			rentity[i] = entity;
			i++;
		}
		// One call carries every row. With no matching rows it publishes an empty array, which
		// clears both adapters.
		publishProgress(rentity);
		// The result is null; onPostExecute ignores it.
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
