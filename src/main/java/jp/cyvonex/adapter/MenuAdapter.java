/*
 * Binds MenuEntity items to grid cells made of an icon and a caption. A ViewHolder kept in each
 * inflated view's tag caches the two child views, so reused cells skip findViewById, and getView
 * picks the icon from the menu id.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.entity.MenuEntity;

/**
 * メイン画面のメニュー表示用
 */
public class MenuAdapter extends ArrayAdapter<MenuEntity> {
	/**
	 * resource goes to ArrayAdapter, but getView ignores it and always inflates item_menu_grid.
	 */
	public MenuAdapter(Context context, int resource, List<MenuEntity> menuList) {
		super(context, resource, menuList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuEntity menu = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_menu_grid, parent, false);

			holder = new ViewHolder();
			holder.ivMenu = (ImageView)convertView.findViewById(R.id.menu_image);
			holder.tvMenu  = (TextView)convertView.findViewById(R.id.menu_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.tvMenu.setText(menu.getMenuDescr());
		// Ids "LT", "RS", "HP", "FB" and "TW" each map to one drawable; any other id sets no
		// image, so the cell keeps whatever icon its view last showed.
		if (menu.getMenuId().equals("LT")) {
			holder.ivMenu.setImageResource(R.drawable.timingmonitor);	//TODO:イメージ更新
		} else if(menu.getMenuId().equals("RS")) {
			holder.ivMenu.setImageResource(R.drawable.result);	//TODO:イメージ更新
		} else if(menu.getMenuId().equals("HP")) {
			holder.ivMenu.setImageResource(R.drawable.homepage);	//TODO:イメージ更新
		} else if(menu.getMenuId().equals("FB")) {
			holder.ivMenu.setImageResource(R.drawable.facebook);	//TODO:イメージ更新
		} else if(menu.getMenuId().equals("TW")) {
			holder.ivMenu.setImageResource(R.drawable.twitter);	//TODO:イメージ更新
		}

		return convertView;
	}

	/**
	 * Holds a cell's child views; created once per inflated view and read back through getTag when
	 * the view is reused.
	 */
	private class ViewHolder {
		public ImageView ivMenu;
		public TextView tvMenu;
	}
}
