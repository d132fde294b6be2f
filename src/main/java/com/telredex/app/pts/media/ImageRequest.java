/*
 * Describes one image load: the URL, the ImageView to fill and whether to tint on press.
 * BitmapSetRunnable reads view and withPressEffect, and PendingRequests matches requests on view.
 */
package com.telredex.app.pts.media;

import android.widget.ImageView;

class ImageRequest {
	
	final ImageLoader owner;
	
	public String url;
	
	public ImageView view;

	public boolean withPressEffect;
	
	public ImageRequest(ImageLoader owner, String url, ImageView view, boolean withPressEffect) {
		
		this.owner = owner;
		
		this.url = url;
		this.view = view;
		this.withPressEffect = withPressEffect;
	}
}
