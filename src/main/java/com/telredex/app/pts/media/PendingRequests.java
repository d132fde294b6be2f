/*
 * Holds the ImageRequests waiting to load for an ImageLoader. cancelFor drops every queued request
 * whose view equals the given view. It removes through the iterator, so removing during the walk
 * does not throw ConcurrentModificationException.
 */
package com.telredex.app.pts.media;

import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class PendingRequests {
	
	final ImageLoader owner;
	
	Queue requests;
	
	PendingRequests(ImageLoader owner) {

		this.owner = owner;
		this.requests = new LinkedList();
	}
	
	public void cancelFor(ImageView view) {
		
		Iterator it = this.requests.iterator();
		while (it.hasNext()) {
			
			ImageRequest req = (ImageRequest) it.next();
			if (req.view.equals(view)) it.remove();
		}
	}
}
