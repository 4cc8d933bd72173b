/*
 * Shows each CircuitEntity as an item_circuit row with its length, corners, address and phone.
 * Rows alternate background colours. The Twitter, Facebook and web buttons are shown only when the
 * matching field has text. A ViewHolder in the row's tag keeps the child views when rows are
 * recycled. A button click is passed to the ListView's own OnItemClickListener with the button as
 * the clicked view, so one host listener gets both row taps and button taps. The button tags 777,
 * 888 and 999 travel with that view.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.entity.CircuitEntity;

public class CircuitAdapter extends ArrayAdapter<CircuitEntity> {

    private class ViewHolder {
        public ImageView ivCircuitImage;
        public TextView tvCircuitLength;
        public TextView tvCircuitCorner;
        public TextView tvCircuitAddress;
        public TextView tvCircuitTel;
        public TextView tvCircuitRecord;
        public ImageButton ibCircuitTwitter;
        public ImageButton ibCircuitFacebook;
        public ImageButton ibCircuitWww;
    }

    public CircuitAdapter(Context context, List<CircuitEntity> items) {
        // Resource 0 is never used, because getView always inflates item_circuit itself.
        super(context, 0, items);
    }
    public CircuitAdapter(Context context) {
        // Starts with no items; rows come from later calls to ArrayAdapter's add or addAll.
        super(context, 0);
    }
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        CircuitEntity circuit = getItem(position);
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_circuit, parent, false);
            holder = new ViewHolder();
            //Circuit
            holder.ivCircuitImage = (ImageView) view.findViewById(R.id.ivCircuitImage);
            holder.tvCircuitLength = (TextView) view.findViewById(R.id.tvCircuitLength);
            holder.tvCircuitCorner = (TextView) view.findViewById(R.id.tvCircuitCorner);
            holder.tvCircuitAddress = (TextView) view.findViewById(R.id.tvCircuitAddress);
            holder.tvCircuitTel = (TextView) view.findViewById(R.id.tvCircuitTel);
            holder.tvCircuitRecord = (TextView) view.findViewById(R.id.tvCircuitRecord);
            holder.ibCircuitTwitter = (ImageButton) view.findViewById(R.id.ibCircuitTwitter);
            holder.ibCircuitFacebook = (ImageButton) view.findViewById(R.id.ibCircuitFacebook);
            holder.ibCircuitWww = (ImageButton) view.findViewById(R.id.ibCircuitWww);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The container is looked up with findViewById on every bind; it is not cached in the
        // holder.
        LinearLayout llCircuitList = (LinearLayout) view.findViewById(R.id.circuit_list_container);
        int oddColor = ContextCompat.getColor(getContext(), R.color.colorListOdd);
        // Even positions get colorListEven and odd ones colorListOdd: position 0 is even, position
        // 3 is odd. The colour is set on every bind, so a recycled row never keeps its old stripe.
        llCircuitList.setBackgroundColor((position % 2 == 0 ? 
            ContextCompat.getColor(getContext(), R.color.colorListEven) : oddColor));
        holder.tvCircuitLength.setText(circuit.getCircuitlength());
        holder.tvCircuitCorner.setText(circuit.getCorner());
        holder.tvCircuitAddress.setText(circuit.getAddress());
        holder.tvCircuitTel.setText(circuit.getTel());
        // This cast assumes the adapter is attached to a ListView; any other parent type throws
        // ClassCastException here.
        final ListView list = (ListView) parent;
        // Null and an empty string both hide the button. The else branch must set VISIBLE again,
        // because a recycled row may have hidden it for an earlier circuit.
        if(circuit.getTwitter() == null || circuit.getTwitter().length() == 0) {
            holder.ibCircuitTwitter.setVisibility(View.GONE);
        } else {
            holder.ibCircuitTwitter.setVisibility(View.VISIBLE);
        }
        // The tag is set only once per button, since the button stays with its row through
        // recycling; the value lets the item-click listener know which button was pressed.
        if(holder.ibCircuitTwitter.getTag() == null) {
            holder.ibCircuitTwitter.setTag(777);
        }
        if(circuit.getFacebook() == null || circuit.getFacebook().length() == 0) {
            holder.ibCircuitFacebook.setVisibility(View.GONE);
        } else {
            holder.ibCircuitFacebook.setVisibility(View.VISIBLE);
        }
        if(holder.ibCircuitFacebook.getTag() == null) {
            holder.ibCircuitFacebook.setTag(888);
        }
        if(circuit.getUrl() == null || circuit.getUrl().length() == 0) {
            holder.ibCircuitWww.setVisibility(View.GONE);
        } else {
            holder.ibCircuitWww.setVisibility(View.VISIBLE);
        }
        if(holder.ibCircuitWww.getTag() == null) {
            holder.ibCircuitWww.setTag(999);
        }
        // The listener is replaced on each bind so it captures this call's position; a listener
        // from first inflation would report the row's old position after recycling.
        holder.ibCircuitTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set on the list after binding still
                // gets the click.
                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                // ArrayAdapter's getItemId returns the position itself, so id and position are the
                // same number here.
                listener.onItemClick((AdapterView<?>) parent, v, position
                        , getItemId(position));
            }
        });
        holder.ibCircuitFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                listener.onItemClick((AdapterView<?>) parent, v, position
                        , getItemId(position));
            }
        });
        holder.ibCircuitWww.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                listener.onItemClick((AdapterView<?>) parent, v, position
                        , getItemId(position));
            }
        });
        return view;
    }

}
