/*
 * Builds each row of the live timing table's data columns from a LiveEntity, using a best-time
 * layout for mode "B" rows and a lap layout for all other rows. getView inflates or reuses a row
 * view, tags it with its layout kind and paints the even/odd background. It then sets column
 * visibility in three passes (column type, then sector count, then speed flag), so each later pass
 * overrides the earlier ones. Time values go through strToStr and decToStr, which turn numeric
 * seconds into h:mm:ss.fff, m:ss.fff or plain seconds text, and a passing marker triggers a short
 * background flash.
 */
package jp.cyvonex.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import jp.cyvonex.R;
import jp.cyvonex.entity.LiveEntity;

/**
 * ライブ順位一覧のデータ部用listView表示用Adapter
 */

public class LiveListDataAdapter extends ArrayAdapter<LiveEntity>{
	/**
	 * Inflated for rows whose mode is "B"; resource_race is inflated for every other mode.
	 */
	private static final int resource_time = R.layout.item_live_time_list;
	private static final int resource_race = R.layout.item_live_race_list;
	/**
	 * Column set selector: "1" shows only the best-time or lap column, and "2" adds gap, diff and
	 * pit count, in both cases before the sector and speed passes run; other values leave the
	 * layout's own visibilities.
	 */
	private String columnType;
	/**
	 * "2", "3" and "4" show that many split columns, "1" hides all four, and any other value keeps
	 * what the column-type pass set.
	 */
	private String sector;
	/**
	 * "0" hides the speed column; any other value shows it, overriding the column-type pass.
	 */
	private String speed;
	/**
	 * Layout kind ("B" or "R") of the view this adapter most recently inflated. It starts as "B".
	 * Each inflated view keeps its kind as its tag, which is compared with the item's mode to decide
	 * whether convertView may be reused.
	 */
	private String mode = "B";

	/**
	 * Passes resource 0 to ArrayAdapter because getView inflates its own layouts; the adapter
	 * starts with an empty list, and its three settings are only assigned here.
	 */
	public LiveListDataAdapter(Context context,
								String type,
								String sector,
								String speed) {
		super(context, 0);
		this.columnType = type;
		this.sector = sector;
		this.speed = speed;
	}

	@Override
	public View getView(int position,
						View convertView,
						ViewGroup parent){
		LiveEntity item = getItem(position);

		View view;
		// A fresh view is inflated by the item's mode, and mode records which layout was chosen so
		// that it can be written to the tag below.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			if (item.getMode().equals("B")) {
				view = inflater.inflate(resource_time, parent, false);
				mode = "B";
			} else {
				view = inflater.inflate(resource_race, parent, false);
				mode = "R";
			}
		} else {
			// convertView is reused only when the item's mode matches the layout kind recorded on
			// it. A mode other than "B" or "R" never matches, so such rows are always inflated fresh.
			if (item.getMode().equals(convertView.getTag())) {
				view = convertView;
			} else {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				if (item.getMode().equals("B")) {
					view = inflater.inflate(resource_time, parent, false);
					mode = "B";
				} else {
					view = inflater.inflate(resource_race, parent, false);
					mode = "R";
				}
			}
		}
		// Only newly inflated views get tagged; a reused convertView already carries a tag equal
		// to the item's mode.
		if (view != convertView) {
			view.setTag(mode);
		}

		// The even/odd color is kept in background_color because the flash below fades back to it;
		// positions 0 and 2 get colorListEven and position 1 gets colorListOdd.
		LinearLayout llContainer = (LinearLayout)view.findViewById(R.id.live_list_container);
		//背景色を行によって設定する
		int background_color = ContextCompat.getColor(getContext(), R.color.colorListOdd);
		if(position % 2 == 0){
			background_color = ContextCompat.getColor(getContext(), R.color.colorListEven);
		}
		llContainer.setBackgroundColor(background_color);

		TextView lap_view = (TextView)view.findViewById(R.id.list_item_laps);
		TextView gap_view = (TextView)view.findViewById(R.id.list_item_gap);
		TextView diff_view = (TextView)view.findViewById(R.id.list_item_diff);
		TextView sec1_view = (TextView)view.findViewById(R.id.list_item_sec1);
		TextView sec2_view = (TextView)view.findViewById(R.id.list_item_sec2);
		TextView sec3_view = (TextView)view.findViewById(R.id.list_item_sec3);
		TextView sec4_view = (TextView)view.findViewById(R.id.list_item_sec4);
		TextView laptime_view = (TextView)view.findViewById(R.id.list_item_laptime);
		TextView besttime_view = (TextView)view.findViewById(R.id.list_item_besttime);
		TextView speed_view = (TextView)view.findViewById(R.id.list_item_speed);
		TextView pit_view = (TextView)view.findViewById(R.id.list_item_pitcount);

		// Both handled column types set every column, so a recycled row keeps no visibility from
		// its previous item; mode "B" rows show best time and others show laps. Splits and speed
		// hidden here can be shown again by the next two passes.
		if (columnType.equals("1")) {
			//全周の場合
			gap_view.setVisibility(View.GONE);
			diff_view.setVisibility(View.GONE);
			sec1_view.setVisibility(View.GONE);
			sec2_view.setVisibility(View.GONE);
			sec3_view.setVisibility(View.GONE);
			sec4_view.setVisibility(View.GONE);
			laptime_view.setVisibility(View.GONE);
			speed_view.setVisibility(View.GONE);
			pit_view.setVisibility(View.GONE);
			if (item.getMode().equals("B")) {
				besttime_view.setVisibility(View.VISIBLE);
				lap_view.setVisibility(View.GONE);
			} else {
				besttime_view.setVisibility(View.GONE);
				lap_view.setVisibility(View.VISIBLE);
			}
		} else if (columnType.equals("2")) {
			//標準
			gap_view.setVisibility(View.VISIBLE);
			diff_view.setVisibility(View.VISIBLE);
			sec1_view.setVisibility(View.GONE);
			sec2_view.setVisibility(View.GONE);
			sec3_view.setVisibility(View.GONE);
			sec4_view.setVisibility(View.GONE);
			laptime_view.setVisibility(View.GONE);
			speed_view.setVisibility(View.GONE);
			pit_view.setVisibility(View.VISIBLE);
			if (item.getMode().equals("B")) {
				besttime_view.setVisibility(View.VISIBLE);
				lap_view.setVisibility(View.GONE);
			} else {
				besttime_view.setVisibility(View.GONE);
				lap_view.setVisibility(View.VISIBLE);
			}
		} //TODO:増設用コードを追加のこと
		else if (columnType.equals("0")){

		}

		// Runs after the column-type pass and overrides its split visibility; for sector "3", sec1
		// to sec3 become visible and sec4 stays hidden.
		if (sector.equals("1")) {
			//スプリットはなし
			sec1_view.setVisibility(View.GONE);
			sec2_view.setVisibility(View.GONE);
			sec3_view.setVisibility(View.GONE);
			sec4_view.setVisibility(View.GONE);
		} else if (sector.equals("2")) {
			//スプリット　2セクター
			sec1_view.setVisibility(View.VISIBLE);
			sec2_view.setVisibility(View.VISIBLE);
			sec3_view.setVisibility(View.GONE);
			sec4_view.setVisibility(View.GONE);
		} else if (sector.equals("3")) {
			//スプリット　3セクター
			sec1_view.setVisibility(View.VISIBLE);
			sec2_view.setVisibility(View.VISIBLE);
			sec3_view.setVisibility(View.VISIBLE);
			sec4_view.setVisibility(View.GONE);
		} else if (sector.equals("4")) {
			//スプリット　4セクター
			sec1_view.setVisibility(View.VISIBLE);
			sec2_view.setVisibility(View.VISIBLE);
			sec3_view.setVisibility(View.VISIBLE);
			sec4_view.setVisibility(View.VISIBLE);
		}

		// Applied last, so this flag decides the speed column whatever the column type.
		if (speed.equals("0")) {
			speed_view.setVisibility(View.GONE);
		} else {
			speed_view.setVisibility(View.VISIBLE);
		}

		//データ表示
		lap_view.setText(item.getLaps());
		gap_view.setText(item.getGap());
		diff_view.setText(item.getDiff());
		// Lap, best and split times use three decimals and speed uses two; empty or zero values
		// become empty text.
		sec1_view.setText(strToStr(item.getSec1(), 3));
		sec2_view.setText(strToStr(item.getSec2(), 3));
		sec3_view.setText(strToStr(item.getSec3(), 3));
		sec4_view.setText(strToStr(item.getSec4(), 3));
		laptime_view.setText(strToStr(item.getLaptime(), 3));
		speed_view.setText(strToStr(item.getSpeed(),2));
		besttime_view.setText(strToStr(item.getBesttime(), 3));
		pit_view.setText(item.getPit());

		//文字色を設定
		int laptime_color = ContextCompat.getColor(getContext(), R.color.colorTimeDefault);
		// Color codes: "1" selects the personal-best color, "2" the overall-best color, and an
		// empty or any other code keeps the default; best time, each split and speed use the same
		// mapping below.
		if (item.getLastTimeColor().length() > 0) {
			if (item.getLastTimeColor().equals("1")) {
				laptime_color = ContextCompat.getColor(getContext(), R.color.colorTimePersonalBest);
			} else if (item.getLastTimeColor().equals("2")) {
				laptime_color = ContextCompat.getColor(getContext(), R.color.colorTimeTotalBest);
			}
		}
		laptime_view.setTextColor(laptime_color);

		int besttime_color = ContextCompat.getColor(getContext(), R.color.colorTimeDefault);
		if (item.getBestTimeColor().length() > 0) {
			if (item.getBestTimeColor().equals("1")) {
				besttime_color = ContextCompat.getColor(getContext(), R.color.colorTimePersonalBest);
			} else if (item.getBestTimeColor().equals("2")) {
				besttime_color = ContextCompat.getColor(getContext(), R.color.colorTimeTotalBest);
			}
		}
		besttime_view.setTextColor(besttime_color);

		int sec1_color = ContextCompat.getColor(getContext(), R.color.colorTimeDefault);
		if (item.getSec1TimeColor().equals("1")) {
			sec1_color = ContextCompat.getColor(getContext(), R.color.colorTimePersonalBest);
		} else if (item.getSec1TimeColor().equals("2")) {
			sec1_color = ContextCompat.getColor(getContext(), R.color.colorTimeTotalBest);
		}
		sec1_view.setTextColor(sec1_color);

		int sec2_color = ContextCompat.getColor(getContext(), R.color.colorTimeDefault);
		if (item.getSec2TimeColor().equals("1")) {
			sec2_color = ContextCompat.getColor(getContext(), R.color.colorTimePersonalBest);
		} else if (item.getSec2TimeColor().equals("2")) {
			sec2_color = ContextCompat.getColor(getContext(), R.color.colorTimeTotalBest);
		}
		sec2_view.setTextColor(sec2_color);

		int sec3_color = ContextCompat.getColor(getContext(), R.color.colorTimeDefault);
		if (item.getSec3TimeColor().equals("1")) {
			sec3_color = ContextCompat.getColor(getContext(), R.color.colorTimePersonalBest);
		} else if (item.getSec3TimeColor().equals("2")) {
			sec3_color = ContextCompat.getColor(getContext(), R.color.colorTimeTotalBest);
		}
		sec3_view.setTextColor(sec3_color);

		int sec4_color = ContextCompat.getColor(getContext(), R.color.colorTimeDefault);
		if (item.getSec4TimeColor().equals("1")) {
			sec4_color = ContextCompat.getColor(getContext(), R.color.colorTimePersonalBest);
		} else if (item.getSec4TimeColor().equals("2")) {
			sec4_color = ContextCompat.getColor(getContext(), R.color.colorTimeTotalBest);
		}
		sec4_view.setTextColor(sec4_color);

		int speed_color = ContextCompat.getColor(getContext(), R.color.colorTimeDefault);
		if (item.getSpeedColor().equals("1")) {
			speed_color = ContextCompat.getColor(getContext(), R.color.colorTimePersonalBest);
		} else if (item.getSpeedColor().equals("2")) {
			speed_color = ContextCompat.getColor(getContext(), R.color.colorTimeTotalBest);
		}
		speed_view.setTextColor(speed_color);

		//背景色を点滅させる
		if (!item.getPassing().equals("0")) {
			// Any passing value other than "0" starts a flash: "L", "1", "2" and "3" pick
			// colorSec1Flash through colorSec4Flash in that order, and any other value leaves
			// end_color at 0.
			int end_color = 0;
			if (item.getPassing().equals("L")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec1Flash);
			} else if (item.getPassing().equals("1")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec2Flash);
			} else if (item.getPassing().equals("2")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec3Flash);
			} else if (item.getPassing().equals("3")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec4Flash);
			}


			// Animates the row root's backgroundColor from the flash color to the row's even/odd
			// color over 200 ms; ArgbEvaluator blends each color channel instead of stepping
			// through raw int values.
			ObjectAnimator objectAnimator = ObjectAnimator.ofObject(
					view,
					"backgroundColor",
					new ArgbEvaluator(),
					end_color,
					background_color);
			//0.2秒かけて点滅
			objectAnimator.setDuration(200);
			if (objectAnimator != null)
				objectAnimator.start();
		}

		return view;
	}
	//文字列変換 小数点以下の桁数も指定
	private String strToStr(String t, int decimal){
		// Empty input returns "" without parsing; otherwise the parsed seconds go to decToStr, so
		// "83.456" becomes "1:23.456", and a non-numeric string makes Double.parseDouble throw
		// NumberFormatException.
		if(t.length() != 0){
			double d = Double.parseDouble(t);
			return decToStr(d, decimal);
		}
		return "";
	}

	//数値変換 小数点以下の桁数も指定
	private String decToStr(double t, int decimal){
		//数値を文字列に変換して返す
		String val = "";

		// Zero is shown as empty text, so a time or speed of 0 never prints as 0.000.
		if (t == 0) {
			return "";
		}

		//0の時は数字は何も出力なし
		if(decimal == 2){
			// Two decimals gives a plain number with no hour or minute split, e.g. 215.4 becomes
			// "215.40"; every other decimal count takes the clock-style branch.
			val = String.format("%.2f", t);
		} else {
			// Hours and minutes are removed whole with floor, leaving the seconds as the
			// remainder: 3725.5 gives hour 1, then 125.5 gives minute 2, leaving second 5.5. A
			// value must be greater than 3600 or 60 to get an hour or minute part.
			double hour = t > 3600.0d ? Math.floor(t / 3600.0d) : 0;
			t -= (hour * 3600.0d);
			double minute = t > 60.0d ? Math.floor( t/ 60.0d) : 0;
			t -= (minute * 60.0d);
			double second = t;
			//書式
			//0.000形式
			String format = (decimal == 2) ? "00.00" : "00.000";
			// With hours, minutes are zero-padded to two digits and seconds to 00.000, so 3725.5
			// prints "1:02:05.500".
			if(hour > 0){
				DecimalFormat df = new DecimalFormat(format);
				DecimalFormat df2 = new DecimalFormat("00");
				val += String.format("%.0f", hour);
				val += ":";
				val += df2.format(minute);
				val += ":";
				val += df.format(second);
			} else {
				// Without hours the minute count is unpadded, so 83.456 prints "1:23.456"; under
				// one minute only the seconds print, so 9.8 gives "9.800".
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
