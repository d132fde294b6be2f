package com.telredex.app.pts.ktp;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws the background, then the photo into two rects, all scaled by one factor. With no photo,
 * only the background is drawn.
 */
public class PreviewView extends View {
	final PreviewActivity activity;
	
	public PreviewView(PreviewActivity paramPreviewActivity, Context context) {
		super(context);
		activity = paramPreviewActivity;
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		paramCanvas.save();
		paramCanvas.scale(activity.scale, activity.scale);
		paramCanvas.drawBitmap(activity.background, null, PreviewActivity.canvasRect, activity.paint);
		if (activity.photo != null) {
            paramCanvas.drawBitmap(activity.photo, null, PreviewActivity.confirmRect, activity.paint);
            paramCanvas.drawBitmap(activity.photo, null, PreviewActivity.backRect, activity.paint);
        }
		paramCanvas.restore();
	}

}
