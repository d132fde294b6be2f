/*
 * Draws PreviewActivity's preview. The canvas is scaled by the activity's scale, the background
 * fills canvasRect, and the photo, when present, is drawn twice: once into confirmRect and once
 * into backRect.
 */
package com.telredex.app.pts.ktp;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class PreviewView extends View {
	final PreviewActivity activity;
	
	public PreviewView(PreviewActivity previewActivity, Context context) {
		super(context);
		activity = previewActivity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the scale from carrying over into any later drawing on this
		// canvas.
		canvas.save();
		canvas.scale(activity.scale, activity.scale);
		canvas.drawBitmap(activity.background, null, PreviewActivity.canvasRect, activity.paint);
		if (activity.photo != null) {
            canvas.drawBitmap(activity.photo, null, PreviewActivity.confirmRect, activity.paint);
            canvas.drawBitmap(activity.photo, null, PreviewActivity.backRect, activity.paint);
        }
		canvas.restore();
	}

}
