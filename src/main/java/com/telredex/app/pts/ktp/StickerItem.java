/*
 * Holds one placed sticker: its bitmap, its bounds on the canvas, its scale and its rotation
 * angle, which starts at 0.
 */
package com.telredex.app.pts.ktp;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class StickerItem {
	public float angle;
	public Bitmap image;
	public RectF bounds;
	public float scale;
	
	public StickerItem() {
	}
	
	public StickerItem(Bitmap bitmap, RectF rectf, float scale) {
		this.image = bitmap;
		this.bounds = rectf;
		this.scale = scale;
		// Only right and bottom are multiplied. For example, bounds at 0,0 with a size of 100×50
		// become 200×100 at scale 2.
		this.bounds.right *= scale;
		this.bounds.bottom *= scale;
		this.angle = 0;
	}
	
	public void setScale(float scale, int mode) {
		this.scale = scale;
		// Mode 2 rebuilds the size from the bitmap while keeping the right and top edges fixed,
		// and mode 3 keeps the left and top edges fixed. Any other mode only stores the scale.
		switch (mode) {
		case 2: 
			this.bounds.left = this.bounds.right - (this.image.getWidth() * scale);
			this.bounds.bottom = this.bounds.top + (this.image.getHeight() * scale);
			break;
		case 3:
			this.bounds.right = this.bounds.left + (this.image.getWidth() * scale);
			this.bounds.bottom = this.bounds.top + (this.image.getHeight() * scale);
			break;
		}
	}
}
