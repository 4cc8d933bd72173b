/*
 * Builds each chart row in code instead of from a layout: a horizontal LinearLayout with a fixed
 * minimum height, a striped background, and one fixed-width TextView per PersonalEntity of the
 * item, in list order. ChartViewHelper adds the ResultWithPersonalEntity items and writes a header
 * of lap numbers with the same CELL_WIDTH, so header columns and row cells line up.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.cyvonex.R;
import jp.cyvonex.entity.PersonalEntity;
import jp.cyvonex.entity.ResultWithPersonalEntity;

/**
 * タイムチャートのAdapter: one row per car, one cell per lap time.
 */
public class ResultListChartAdapter extends ArrayAdapter<ResultWithPersonalEntity> {
	/**
	 * Width of one lap cell in dp, shared with the lap-number header that ChartViewHelper writes.
	 */
	public static final int CELL_WIDTH = 70;

	public ResultListChartAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row and all its cells are created on every call; a car
		// with 30 laps gets 30 new TextViews each time its row is shown.
		LinearLayout row = new LinearLayout(getContext());
		// Converts dp to pixels: at density 2.0, 40 dp becomes (int)(80 + 0.5) = 80 px and
		// CELL_WIDTH becomes 140 px. The + 0.5f rounds instead of truncating.
		float scale = getContext().getResources().getDisplayMetrics().density;
		row.setMinimumHeight((int) (40 * scale + 0.5f));
		//背景色を行によって設定する
		int background_color = ContextCompat.getColor(getContext(), R.color.colorListOdd);
		// Position 0 gets the even colour, so the first row matches the first row of the name and
		// data lists.
		if (position % 2 == 0) {
			background_color = ContextCompat.getColor(getContext(), R.color.colorListEven);
		}
		row.setBackgroundColor(background_color);
		for (PersonalEntity personal : getItem(position).getPersonals()) {
			TextView cell = new TextView(getContext());
			cell.setWidth((int) (CELL_WIDTH * scale + 0.5f));
			cell.setHeight((int) (40 * scale + 0.5f));
			cell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			cell.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTimeDefault));
			cell.setText(LiveListPersonalAdapter.strToStr(personal.getLaptime(), 3));
			row.addView(cell);
		}
		return row;
	}
}
