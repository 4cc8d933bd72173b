/*
 * Every override in this View subclass only calls the superclass. As a result, it measures, lays
 * out and draws exactly like a plain View and shows no content of its own.
 */
package jp.cyvonex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class CarLocationView extends View {
	public CarLocationView(Context context) {
		super(context);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
