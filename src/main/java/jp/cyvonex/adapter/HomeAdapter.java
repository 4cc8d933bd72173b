/*
 * Binds CircuitEntity items into item_home cells that each show one image picked from the
 * circuit's title. The ImageView is kept in a ViewHolder in the view tag, so only a new cell needs
 * findViewById. On each bind the title is compared with a fixed set of eleven keys, each tied to a
 * drawable of the same name.
 */
package jp.cyvonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import jp.cyvonex.R;
import jp.cyvonex.entity.CircuitEntity;

public class HomeAdapter extends ArrayAdapter<CircuitEntity> {

    private class ViewHolder{
        public ImageView ivHomeImage;
    }

    public HomeAdapter(Context context, int resource, List<CircuitEntity> objects) {
        // The resource id is handed to ArrayAdapter, but this getView always inflates item_home
        // itself.
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CircuitEntity circuit = getItem(position);
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false gives the cell the right layout params while
            // leaving the AdapterView to add it.
            view = inflater.inflate(R.layout.item_home, parent, false);
            holder = new ViewHolder();
            //Circuit
            holder.ivHomeImage = (ImageView) view.findViewById(R.id.ivHomeImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Matching is exact and case-sensitive: "FSW" matches none of the keys. A title outside
        // the eleven keys sets no image, so a recycled cell keeps the picture of the circuit it
        // showed last. equals is called on the title, so a null title throws NullPointerException.
        if(circuit.getTitle().equals("fsw")){
            holder.ivHomeImage.setImageResource(R.drawable.fsw);
        }else if(circuit.getTitle().equals("sfl")){
            holder.ivHomeImage.setImageResource(R.drawable.sfl);
        }else if(circuit.getTitle().equals("mizunami")){
            holder.ivHomeImage.setImageResource(R.drawable.mizunami);
        }else if(circuit.getTitle().equals("tochigi")){
            holder.ivHomeImage.setImageResource(R.drawable.tochigi);
        }else if(circuit.getTitle().equals("mihama")){
            holder.ivHomeImage.setImageResource(R.drawable.mihama);
        }else if(circuit.getTitle().equals("neo")){
            holder.ivHomeImage.setImageResource(R.drawable.neo);
        }else if(circuit.getTitle().equals("apg")){
            holder.ivHomeImage.setImageResource(R.drawable.apg);
        }else if(circuit.getTitle().equals("max")) {
            holder.ivHomeImage.setImageResource(R.drawable.max);
        }else if(circuit.getTitle().equals("sugowest")){
            holder.ivHomeImage.setImageResource(R.drawable.sugowest);
        }else if(circuit.getTitle().equals("mobara")) {
            holder.ivHomeImage.setImageResource(R.drawable.mobara);
        }else if(circuit.getTitle().equals("ntc")) {
            holder.ivHomeImage.setImageResource(R.drawable.ntc);
        }
        // Writes the circuit id to standard output on every bind; on Android this output goes to
        // logcat.
        System.out.println("CIRCUIT = " + circuit.getCircuitid());

        return view;
    }
}
