package jp.cyvonex.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Only changes of the horizontal offset l reach the listener. lastl holds the last forwarded l.
 */
public class ResultObservableScrollView extends HorizontalScrollView {

    private int lastl = 0;

    public ResultObservableScrollView(Context context) {
        super(context);
    }

    public ResultObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ScrollViewListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener scrollViewListener = null;

    public void setOnScrollViewListener(ScrollViewListener _listener) {
        scrollViewListener = _listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Every scroll event is printed to standard output, whether it is forwarded or not.
        System.out.println(l + ":" + t);
        if (scrollViewListener != null) {
            // Repeats of the last forwarded l are dropped. Negative offsets are also dropped,
            // without updating lastl.
            if (lastl != l) {
                if (l >= 0 && oldl >= 0) {
                    lastl = l;
                    scrollViewListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        }
    }

}
