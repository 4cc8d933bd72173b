/*
 * Fills the name side of the live timing table from each LiveEntity: position, car number, driver,
 * team, class and a status icon over an even/odd row background. It reuses convertView directly
 * without a holder, so each call looks up and sets every field and the icon again. It flashes the
 * row with the same passing-color mapping and 200 ms fade as the data rows, so both sides of the
 * same entity flash alike.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.cyvonex.R;
import jp.cyvonex.entity.LiveEntity;

/**
 * ライブタイム画面の順位表に表示するAdapterクラス
 */

public class LiveListNameAdapter extends ArrayAdapter<LiveEntity>{
	private static final int resource = R.layout.item_live_name_list;
	/**
	 * Column type "1" hides the class column; other values leave it as the layout defines it.
	 */
	private String columnType;
	public LiveListNameAdapter(Context context, String type) {
		super(context, 0);
		this.columnType = type;
	}

	@Override
	public View getView(int position,
						View convertView,
						ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(resource, parent, false);
		}
		// background_color is kept because the flash below fades back to it; even positions use
		// colorListEven and odd ones colorListOdd.
		LinearLayout llbackground = (LinearLayout)convertView.findViewById(R.id.live_name_list_container);
		//背景色を行によって設定する
		int background_color = ContextCompat.getColor(getContext(), R.color.colorListOdd);
		if (position % 2 == 0) {
			background_color = ContextCompat.getColor(getContext(), R.color.colorListEven);
		}
		llbackground.setBackgroundColor(background_color);

		LiveEntity item = getItem(position);
		TextView pos = (TextView)convertView.findViewById(R.id.list_name_item_pos);
		TextView carno = (TextView)convertView.findViewById(R.id.list_name_item_carno);
		TextView driver = (TextView)convertView.findViewById(R.id.list_name_item_driver);
		TextView team = (TextView)convertView.findViewById(R.id.list_name_item_team);
		ImageView posFlag = (ImageView)convertView.findViewById(R.id.list_name_item_status);
		TextView raceclass = (TextView)convertView.findViewById(R.id.list_name_item_class);

		if (columnType.equals("1")) {
			//全周型はクラス表示不要
			raceclass.setVisibility(View.GONE);
		} else if (columnType.equals("2")) {
			//標準型

		}

		//順位、ナンバー、ドライバー、チームは共通
		pos.setText(item.getPos());
		carno.setText(item.getCarno());
		driver.setText(item.getDriver());
		team.setText(item.getTeam());
		raceclass.setText(item.getRaceClass());

		// Writes car number and status to standard output on every bind, e.g. "12:[P]". The icon
		// chain below checks status first, so a car with status "P" shows the pit icon whatever
		// its posFlag is; otherwise "2" shows up and "3" shows down.
		System.out.println(item.getCarno()+":"+"["+item.getStatus()+"]");
		//位置アイコン
		if (item.getStatus().equals("P")) {
			//PIT入場
			posFlag.setImageResource(R.drawable.pit);
		} else if (item.getPosFlag().equals("2")){
			//アップ
			posFlag.setImageResource(R.drawable.up);
		} else if (item.getPosFlag().equals("3")){
			//ダウン
			posFlag.setImageResource(R.drawable.down);
		} else if(item.getPosFlag().equals("9")){
			// posFlag "9" shows the checker icon.
			posFlag.setImageResource(R.drawable.checker);
		} else {
			// Any other flag sets the dummy image, which replaces whatever icon a recycled row
			// showed for its previous item.
			posFlag.setImageResource(R.drawable.dummy);
		}

		//背景を点灯させる
		if (!item.getPassing().equals("0")) {
			// "L", "1", "2" and "3" choose colorSec1Flash through colorSec4Flash, and the fade
			// runs on convertView's own background rather than on the inner container.
			int end_color = 0;
			if (item.getPassing().equals("L")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec1Flash);
			} else if (item.getPassing().equals("1")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec2Flash);
			} else if(item.getPassing().equals("2")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec3Flash);
			} else if (item.getPassing().equals("3")) {
				end_color = ContextCompat.getColor(getContext(), R.color.colorSec4Flash);
			}

			ObjectAnimator objectAnimator = ObjectAnimator.ofObject(
					convertView,
					"backgroundColor",
					new ArgbEvaluator(),
					end_color,
					background_color);
			//0.2秒かけて点滅
			objectAnimator.setDuration(200);
			if (objectAnimator != null) {
				objectAnimator.start();
			}
		}
		return convertView;
	}
}
