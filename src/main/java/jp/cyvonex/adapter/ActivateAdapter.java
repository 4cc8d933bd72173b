/*
 * Binds ActivateEntity items into item_activate_grid cells. Each cell shows the entity's
 * description and an icon picked from its id. The found child views are kept in a ViewHolder in
 * the cell's tag, so findViewById runs only when a cell is first inflated.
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
import jp.cyvonex.entity.ActivateEntity;

public class ActivateAdapter extends ArrayAdapter<ActivateEntity> {

    private class ViewHolder{
        public ImageView ivActivate;
        public TextView tvActivate;
    }

    public ActivateAdapter(Context context, int resource, List<ActivateEntity> data) {
        super(context, resource, data);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ActivateEntity activate = getItem(position);
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false gives the cell the right layout params while
            // leaving the grid to add it itself.
            view = inflater.inflate(R.layout.item_activate_grid, parent, false);
            holder = new ViewHolder();
            //View
            holder.ivActivate = (ImageView) view.findViewById(R.id.activate_image);
            holder.tvActivate = (TextView) view.findViewById(R.id.activate_text);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.tvActivate.setText(activate.getActivateDescr());
        // Only the ids "GPS" and "BEACON" set an icon. For any other id the ImageView keeps the
        // image the recycled cell had before. The match is exact and case-sensitive.
        if( activate.getActivateId().equals("GPS")){
            holder.ivActivate.setImageResource(R.drawable.gps);
        }else if(activate.getActivateId().equals("BEACON")){
            holder.ivActivate.setImageResource(R.drawable.bluetooth);
        }
        return view;
    }

}
