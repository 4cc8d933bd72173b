/*
 * Shows a plain string list with one row highlighted. Each view from the platform's simple list
 * item gets the flash colour if its position equals selectPos, and the even-row colour otherwise.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import jp.cyvonex.R;

/**
 * 順位選択リストのAdapter. The row at selectPos is marked.
 */
public class SettingRankAdapter extends ArrayAdapter<String> {
	/**
	 * Read on every getView call and 0 by default, so the first row is marked until this is set. A
	 * new value appears only when the list redraws its rows.
	 */
	public int selectPos;

	public SettingRankAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The background is set on every call, recycled views included, so an old highlight never
		// carries over.
		View view = super.getView(position, convertView, parent);
		view.setBackgroundColor(position == selectPos
				? ContextCompat.getColor(getContext(), R.color.colorSec1Flash)
				: ContextCompat.getColor(getContext(), R.color.colorListEven));
		return view;
	}
}
