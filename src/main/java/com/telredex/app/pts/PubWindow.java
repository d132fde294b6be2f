/*
 * A RelativeLayout that draws two narrow vertical line views above its child with id background.
 * Display density is read once in the constructor and used to turn dp offsets into pixels. On the
 * first changed layout the lines are added as children with matching layout params. Every changed
 * layout also positions them directly, so they appear in the correct place in the same pass.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class PubWindow extends RelativeLayout{
	
	private DisplayMetrics metrics = new DisplayMetrics();
	private View leftLine;
	private View rightLine;
	private boolean laidOut = false;

	public PubWindow(Context context) {
		this(context, null);
	}

	public PubWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		leftLine = new View(getContext());
		leftLine.setBackgroundResource(R.drawable.pub_popup_line);
		rightLine = new View(getContext());
		rightLine.setBackgroundResource(R.drawable.pub_popup_line);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			layoutLines(left, top, right, bottom);
		}
	}
	
	// Places the two popup lines above the background view, added once on first layout.
	private void layoutLines(int left, int top, int right, int bottom) {
		final View content = findViewById(R.id.background);

		// With density 2, the left line starts 14 px right of the content's left edge, the right
		// line starts 19 px left of its right edge, and both are 20 px wide.
		int leftLeftPadding = content.getLeft() + (int)(7f * metrics.density);
		int rightLeftPadding = content.getRight() - (int)(9.5f * metrics.density);
		int lineWidth = (int)(10.0f * metrics.density);

		if (!laidOut) {
			laidOut = true;
			android.widget.RelativeLayout.LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			leftLp.leftMargin = leftLeftPadding;
			// The height equals the content's top, so each line spans from the top of this layout
			// down to the top of the content.
			leftLp.height = content.getTop();
			leftLp.width = lineWidth;
			
			// The MarginLayoutParams copy carries the width, height and margins, so the right line
			// matches the left one and only its leftMargin differs.
			android.widget.RelativeLayout.LayoutParams rightLp = new LayoutParams((ViewGroup.MarginLayoutParams) leftLp);	
			rightLp.leftMargin = rightLeftPadding;
			
			addView(leftLine, leftLp);
			addView(rightLine, rightLp);
		}
		
		// This relies on super.onLayout having already placed the content, since its left, right
		// and top edges set where the lines go.
		leftLine.layout(leftLeftPadding, 0, leftLeftPadding + lineWidth, content.getTop());
		rightLine.layout(rightLeftPadding, 0, rightLeftPadding + lineWidth, content.getTop());
	}

	
}
