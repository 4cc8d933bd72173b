/*
 * Fills the data columns of the result list from ResultEntity items, reusing recycled rows. The
 * session type given to the constructor picks the row layout when a row is inflated: parsed as an
 * integer, 0 selects the time layout and any other value selects the race layout. Each row is
 * striped by position and then gets its best time, gap, diff, laps and pit.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jp.cyvonex.R;
import jp.cyvonex.entity.ResultEntity;

/**
 * リザルト画面のデータ部用Adapter. The columns follow ResultViewHelper's header: session type "0"
 * puts the best time first, any other type puts the laps first.
 */
public class ResultListDataAdapter extends ArrayAdapter<ResultEntity> {
	private static final int resource_time = R.layout.item_result_time_list;
	private static final int resource_race = R.layout.item_result_race_list;
	/**
	 * Must parse as an integer. A non-numeric value makes getView throw NumberFormatException the
	 * first time a row is inflated.
	 */
	private String sessiontype;

	public ResultListDataAdapter(Context context, String sessiontype) {
		super(context, 0);
		this.sessiontype = sessiontype;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// The layout is chosen only when there is no recycled view, and sessiontype is fixed
			// for the adapter, so recycled views always have the chosen layout; "0" and "00" both
			// parse to 0 and select the time layout.
			convertView = inflater.inflate(Integer.parseInt(sessiontype) == 0 ? resource_time : resource_race, parent, false);
		}
		//背景色を行によって設定する
		int background_color = ContextCompat.getColor(getContext(), R.color.colorListOdd);
		if (position % 2 == 0) {
			background_color = ContextCompat.getColor(getContext(), R.color.colorListEven);
		}
		// Both layouts must contain all five ids looked up below, because each findViewById result
		// is cast and used without a null check.
		convertView.setBackgroundColor(background_color);

		// The values are shown as stored in the result database.
		ResultEntity item = getItem(position);
		((TextView) convertView.findViewById(R.id.result_item_besttime)).setText(item.getBestTime());
		((TextView) convertView.findViewById(R.id.result_item_gap)).setText(item.getGap());
		((TextView) convertView.findViewById(R.id.result_item_diff)).setText(item.getDiff());
		((TextView) convertView.findViewById(R.id.result_item_laps)).setText(Integer.toString(item.getLaps()));
		((TextView) convertView.findViewById(R.id.result_item_pit)).setText(item.getPit());
		return convertView;
	}
}
