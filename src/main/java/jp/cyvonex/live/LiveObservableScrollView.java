package jp.cyvonex.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that forwards changes of the horizontal offset l to one listener. lastl
 * holds the last forwarded l.
 */
public class LiveObservableScrollView extends HorizontalScrollView {
	
	private int lastl = 0;

	public LiveObservableScrollView(Context context) {
		super(context);
	}

	public LiveObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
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

		if (scrollViewListener != null) {
			// Vertical-only changes and repeats of the last l are not forwarded. Negative offsets
			// are dropped and leave lastl unchanged.
			if (lastl != l) {
				if (l >= 0 && oldl >= 0) {
					lastl = l;
					scrollViewListener.onScrollChanged(l, t, oldl, oldt);
				}
			}
		}
	}
	
}
