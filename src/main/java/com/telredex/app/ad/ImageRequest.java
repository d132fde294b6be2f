/*
 * Pending load for one ImageView: the URL to fetch and whether the result goes to the background
 * rather than the image drawable.
 */
package com.telredex.app.ad;

import android.widget.ImageView;

class ImageRequest {

	final ImageLoader owner;
	public String url;
	public ImageView view;
	public boolean useBackground;

	public ImageRequest(final ImageLoader owner, final String url, final ImageView view, final boolean useBackground) {
		this.owner = owner;
		this.url = url;
		this.view = view;
		this.useBackground = useBackground;
	}

}
