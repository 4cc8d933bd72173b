/*
 * A ListView that forwards scroll changes to one optional listener, keeping only events whose top
 * offset t differs from the last one forwarded.
 */
package jp.cyvonex.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LiveObservableListView extends ListView {

    /**
     * Holds the last forwarded t. It starts at 0, so a first change that lands on t = 0 is not
     * forwarded.
     */
    private int lastt = 0;

    public LiveObservableListView(Context context) {
        super(context);
    }

    public LiveObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public interface ListViewListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ListViewListener listViewListener = null;

    public void setOnListViewListener(ListViewListener _listener) {
        listViewListener = _listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (listViewListener != null) {
            // With lastt 0, an event with t = 40 is forwarded and a second t = 40 is not. When t
            // or oldt is negative, the event is dropped and lastt is left unchanged.
            if (lastt != t) {
                if (t >= 0 && oldt >= 0) {
                    lastt = t;
                    listViewListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }
}
