/*
 * Fills the standings side of the result screen with one recycled row per ResultEntity: position,
 * car number, driver and team. ChartViewHelper clears and refills it together with the chart
 * adapter, so its rows line up with the chart rows by index. Backgrounds alternate in the same way
 * as in the chart and data adapters.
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
 * リザルト画面の順位表に表示するAdapterクラス（順位、車番、ドライバー、チーム）
 */
public class ResultListNameAdapter extends ArrayAdapter<ResultEntity> {
	private static final int resource = R.layout.item_result_name_list;

	public ResultListNameAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only for a new row. A recycled convertView is reused, and every field
		// is overwritten below, so no old text remains.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(resource, parent, false);
		}
		//背景色を行によって設定する
		int background_color = ContextCompat.getColor(getContext(), R.color.colorListOdd);
		if (position % 2 == 0) {
			background_color = ContextCompat.getColor(getContext(), R.color.colorListEven);
		}
		convertView.setBackgroundColor(background_color);

		// Position and car number are ints and are converted with Integer.toString, because
		// setText(int) would treat them as resource ids.
		ResultEntity item = getItem(position);
		((TextView) convertView.findViewById(R.id.result_name_item_pos)).setText(Integer.toString(item.getPos()));
		((TextView) convertView.findViewById(R.id.result_name_item_carno)).setText(Integer.toString(item.getCarNo()));
		((TextView) convertView.findViewById(R.id.result_name_item_driver)).setText(item.getDriver());
		((TextView) convertView.findViewById(R.id.result_name_item_team)).setText(item.getTeam());
		return convertView;
	}
}
