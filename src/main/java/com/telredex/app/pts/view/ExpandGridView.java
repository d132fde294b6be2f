/*
 * GridView that measures to the full height of all its rows rather than scrolling, and writes that
 * height into its layout params.
 */
package com.telredex.app.pts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {
	public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ExpandGridView(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with the largest possible height so every row is laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size was shifted right by 2 because MeasureSpec packs the mode into the top two
		// bits, leaving 30 bits for the size.
		super.onMeasure(widthMeasureSpec, expandSpec);
		android.view.ViewGroup.LayoutParams params = this.getLayoutParams();
		// Storing the measured height in the layout params makes the parent lay the grid out at
		// full height.
		params.height = this.getMeasuredHeight();
	}
}
