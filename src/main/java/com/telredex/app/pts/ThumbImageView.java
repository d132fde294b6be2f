/*
 * Thumbnail image that holds a checked state and draws one overlay chosen by mode: 1 draws a
 * checkbox icon, 2 a rounded badge with the download count, 3 a badge with free text, and any
 * other value draws none. An optional point icon is drawn at the top right. None of the setters
 * invalidate, so the caller has to trigger a redraw for a change to show.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Checkable;
import android.widget.ImageView;

public class ThumbImageView extends ImageView implements Checkable {
	private boolean checked;
	private BitmapDrawable checkedIcon;
	private BitmapDrawable uncheckedIcon;
	private int downloadCount;
	private String textToShow;
	private boolean drawPointMark;
	private BitmapDrawable pointIcon;
	public Object itemData;
	/**
	 * Selects the overlay drawn in onDraw; 0 draws nothing.
	 */
	private int mode = 0;

	private Paint bgPaint;
	private RectF badgeRect = new RectF();
	private Paint textPaint;

	public ThumbImageView(Context context, AttributeSet attrs, int defstyle) {
		super(context, attrs, defstyle);
		final Resources res = context.getResources();
		final DisplayMetrics dm = res.getDisplayMetrics();
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setTextSize(24);
		// Fill for the badges; it is also the paint passed when drawing the icons.
		bgPaint.setColor(0xe01693c1);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(12 * dm.density);
		textPaint.setColor(0xffffffff);

		// These casts require both checkbox drawables to be bitmap resources.
		checkedIcon = (BitmapDrawable) res.getDrawable(R.drawable.checkbox_sel);
		uncheckedIcon = (BitmapDrawable) res.getDrawable(R.drawable.checkbox_nor);

		// 1dp of padding on every side.
		int padding = (int) (1 * dm.density);
		setPadding(padding, padding, padding, padding);

		setScaleType(ImageView.ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);

	}

	public ThumbImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void toggle() {
		this.checked = !this.checked;
	}

	public void setPointDrawable(Drawable point) {
		pointIcon = (BitmapDrawable) point;
	}

	public void setItemData(Object d) {
		itemData = d;
	}

	public Object getItemData() {
		return itemData;
	}

	public void setDownloadCount(int c) {
		downloadCount = c;
	}

	public void setTextToShow(String str) {
		textToShow = str;
	}

	public void setDrawPointMark(boolean b) {
		drawPointMark = b;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawPointMark) {
			// pointIcon must have been set whenever the mark is enabled; it sits 60 pixels from
			// the right edge and 20 from the top, in raw pixels.
			canvas.drawBitmap(pointIcon.getBitmap(), getWidth() - 60, 20, bgPaint);
		}

		switch (mode) {

		case 1: {

			if (checked) {
				canvas.drawBitmap(checkedIcon.getBitmap(), 10, 10, bgPaint);
			} else {
				canvas.drawBitmap(uncheckedIcon.getBitmap(), 10, 10, bgPaint);
			}
			break;

		}

		case 2: {

			float endX = getWidth();
			float endY = getHeight();
			// The badge fills the right half, 30 pixels high; a 200x200 view gives the rectangle
			// (100,170)-(195,197), with the count drawn from x of about 109 on baseline 192.
			float startX = endX / 2;
			float startY = endY - 30;
			badgeRect.left = startX;
			badgeRect.top = startY;
			badgeRect.right = endX - 5;
			badgeRect.bottom = endY - 3;
			canvas.drawRoundRect(badgeRect, 5, 5, bgPaint);
			canvas.drawText(String.valueOf(downloadCount), endX - endX / 2.2f, endY - 8, textPaint);

			break;

		}

		case 3: {

			float endX = getWidth();
			float endY = getHeight();

			// This badge starts one third across; a 180-pixel-wide view gives a left edge of 60
			// and text starting at x = 80.
			float startX = endX / 3;
			float startY = endY - 30;
			badgeRect.left = startX;
			badgeRect.top = startY;
			badgeRect.right = endX - 5;
			badgeRect.bottom = endY - 3;
			canvas.drawRoundRect(badgeRect, 5, 5, bgPaint);

			if (textToShow != null) {
				canvas.drawText(textToShow, endX - endX / 1.8f, endY - 8, textPaint);
			}

			break;

		}

		}

	}

}
