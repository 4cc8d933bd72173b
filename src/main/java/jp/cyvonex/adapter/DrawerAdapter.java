/*
 * Supplies navigation drawer rows from a list of NaviDrawerItem, each row an item_drawer with an
 * icon and a title. Count and items are read straight from the list, and the position doubles as
 * the item id. getView inflates a row only when no recycled view is offered, and it keeps a
 * ViewHolder in the row's tag.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.cyvonex.R;
import jp.cyvonex.model.NaviDrawerItem;

/**
 * DrawerAdapter is the class which contains adapter.
 */
public class DrawerAdapter extends BaseAdapter {

    private ArrayList<NaviDrawerItem> navDrawerItems;
    private LayoutInflater mInflater;

    private static class ViewHolder {
        //アイテムのタイトルかく領域
        TextView title;
    }

    public DrawerAdapter(Context context , ArrayList<NaviDrawerItem> navDrawerItems){
        // The inflater is taken from the context once and reused for every row.
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes made by the caller show up after
        // notifyDataSetChanged.
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Since the id is the position, an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if ( convertView == null ) {

            //新しくViewHolderを定義
            holder = new ViewHolder();


            //item.xmlをここで実体化してviewとする
            View v = mInflater.inflate(R.layout.item_drawer, parent , false);
            //item.xmlの該当するid領域をViewHolderに入れていく。
            holder.title = (TextView)v.findViewById(R.id.title);

            //ViewHolderをViewに入れ込む
            v.setTag(holder);

            // convertView now points at the new row, so the code below binds new and recycled rows
            // the same way.
            convertView = v;

        }
        else {
            //すでに生成されていた場合はViewからViewHolderをとってくる
            holder = (ViewHolder)convertView.getTag();
        }

        // The icon and title views are looked up again on every bind, in whichever row was
        // recycled or inflated above.
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.menuicon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        //それぞれのitemの位置からsubItemを引っ張ってこればよい
        imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
        txtTitle.setText(navDrawerItems.get(position).getTitle());


        return convertView;
    }
}
