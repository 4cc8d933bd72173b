/*
 * Shows one lap of a single car's history per row from a PersonalEntity: lap number, lap time, up
 * to four split times, speed and pit text. getView inflates a row only when no view is given for
 * reuse and sets every text on each call, so recycled rows carry nothing over. Times and speed are
 * formatted by the static strToStr and decToStr pair, and strToStr has package access.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

import jp.cyvonex.R;
import jp.cyvonex.entity.PersonalEntity;

/**
 *ライブタイム画面で表示するライブタイムパーソナル表示のAdapter
 */

public class LiveListPersonalAdapter extends ArrayAdapter<PersonalEntity>{
	private static final int resource = R.layout.item_live_personal_list;

	/**
	 * Resource 0 is passed because getView inflates item_live_personal_list itself; the list
	 * starts empty.
	 */
	public LiveListPersonalAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		PersonalEntity item = getItem(position);
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(resource, parent, false);
		}

		TextView laps_view = (TextView)convertView.findViewById(R.id.personal_item_laps);
		TextView laptime_view = (TextView)convertView.findViewById(R.id.personal_item_laptime);
		TextView sec1_view = (TextView)convertView.findViewById(R.id.personal_item_sec1);
		TextView sec2_view = (TextView)convertView.findViewById(R.id.personal_item_sec2);
		TextView sec3_view = (TextView)convertView.findViewById(R.id.personal_item_sec3);
		TextView sec4_view = (TextView)convertView.findViewById(R.id.personal_item_sec4);
		TextView speed_view = (TextView)convertView.findViewById(R.id.personal_item_speed);
		TextView pit_view = (TextView)convertView.findViewById(R.id.personal_item_pit);

		//データ設定
		laps_view.setText(Integer.toString(item.getLaps()));
		// Lap and split times use three decimals and speed two; empty or zero values become empty
		// text.
		laptime_view.setText(strToStr(item.getLaptime(), 3));
		sec1_view.setText(strToStr(item.getSec1time(), 3));
		sec2_view.setText(strToStr(item.getSec2time(), 3));
		sec3_view.setText(strToStr(item.getSec3time(), 3));
		sec4_view.setText(strToStr(item.getSec4time(), 3));
		speed_view.setText(strToStr(item.getSpeed(),2));
		pit_view.setText(item.getPit());

		return convertView;
	}

	//文字列変換 小数点以下の桁数も指定
	static String strToStr(String t, int decimal){
		// Empty text returns "" without parsing; a non-numeric string makes Double.parseDouble
		// throw NumberFormatException.
		if(t.length() != 0){
			double d = Double.parseDouble(t);
			return decToStr(d, decimal);
		}
		return "";
	}

	//数値変換 小数点以下の桁数も指定
	private static String decToStr(double t, int decimal){
		//数値を文字列に変換して返す
		String val = "";

		// Zero is blanked rather than printed as 0.000.
		if (t == 0) {
			return "";
		}

		//0の時は数字は何も出力なし
		if(decimal == 2){
			// Two decimals prints the raw value with no clock split, e.g. 215.4 gives "215.40".
			val = String.format("%.2f", t);
		} else {
			// Both thresholds are inclusive: exactly 3600.0 yields hour 1 and prints
			// "1:00:00.000", and exactly 60.0 yields minute 1 and prints "1:00.000".
			double hour = t >= 3600.0d ? Math.floor(t / 3600.0d) : 0;
			t -= (hour * 3600.0d);
			double minute = t >= 60.0d ? Math.floor( t/ 60.0d) : 0;
			t -= (minute * 60.0d);
			double second = t;
			//書式
			//0.000形式
			String format = (decimal == 2) ? "00.00" : "00.000";
			if(hour > 0){
				DecimalFormat df = new DecimalFormat(format);
				DecimalFormat df2 = new DecimalFormat("00");
				val += String.format("%.0f", hour);
				val += ":";
				val += df2.format(minute);
				val += ":";
				val += df.format(second);
			} else {
				// Below one hour the minute is unpadded, so 83.456 prints "1:23.456"; below one
				// minute only the seconds print, so 9.8 gives "9.800".
				if(minute > 0){
					DecimalFormat df = new DecimalFormat(format);
					val += String.format("%.0f", minute);
					val += ":";
					val += df.format(second);

				} else {
					if(decimal == 2){
						val = String.format("%.2f", second);
					} else {
						val = String.format("%.3f", second);
					}

				}
			}
		}

		return val;
	}

}
