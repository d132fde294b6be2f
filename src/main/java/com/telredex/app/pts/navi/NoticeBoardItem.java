/*
 * A frame holding a clickable, stretched image that can swap to a centred spinner while its
 * picture loads. setImage starts a NoticeImageTask for this view and a URL.
 * setStateToLoading(true) hides every child and adds a spinner, and setStateToLoading(false)
 * removes spinners and shows the rest again.
 */
package com.telredex.app.pts.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class NoticeBoardItem extends FrameLayout {

	public ImageView imageView;
	
	public NoticeBoardItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageView = new ImageView(context);
		imageView.setClickable(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView);
	}
	
	public NoticeBoardItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public NoticeBoardItem(Context context) {
		this(context, null);
	}

	public void setStateToLoading(boolean isLoading)
	{
		int count = getChildCount(); 
		if (isLoading)
		{
			// Counting down from the child count visits indexes count-1 down to 0. The spinner is
			// added after the loop, so it stays visible.
			while (--count >= 0)
				getChildAt(count).setVisibility(View.GONE);
			
			ProgressBar spinner = new ProgressBar(getContext());
			LayoutParams lps = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			// Calling with true twice adds a second spinner. The false branch removes every
			// ProgressBar child, so both are removed.
			addView(spinner, lps);
		}
		else
		{
			// Walking backwards keeps indexes valid while removeView shrinks the child list. For
			// example, with children [image, spinner], index 1 is removed first and index 0 is
			// still the image.
			while (--count >= 0)
			{
				View child = getChildAt(count);
				if (child instanceof ProgressBar) removeView(child);
				else child.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setImage(String url)
	{
		NoticeImageTask task = new NoticeImageTask(this, url);
		task.execute((Void)null);
	}
}
