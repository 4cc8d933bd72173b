/*
 * Keeps a list of RaceEntity items for an AdapterView. Its ViewHolder declares slots for a circuit
 * image, a circuit name and a race name.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.cyvonex.entity.RaceEntity;

public class CircuitSelectAdapter extends ArrayAdapter<RaceEntity> {

    private class ViewHolder{
        public ImageView ivCircuit;
        public TextView tvCircuitName;
        public TextView tvRaceName;
    }

    public CircuitSelectAdapter(Context context, int resource, List<RaceEntity> race) {
        // ArrayAdapter keeps the given list as its backing list, so add and remove act on that
        // same list.
        super(context, resource, race);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RaceEntity race = getItem(position);
        return view;
    }

}
