/*
 * FIFO of pending ImageRequests on a LinkedList; cancelFor removes every request aimed at a given
 * view and takes no lock itself, so enqueueLoad calls it while holding the queue's lock.
 */
package com.telredex.app.ad;

import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class ImageRequestQueue {

	final ImageLoader owner;
	Queue queue;

	ImageRequestQueue(final ImageLoader owner) {
		this.owner = owner;
		this.queue = new LinkedList();
	}

	public void cancelFor(final ImageView img) {
		for (final Iterator i = this.queue.iterator(); i.hasNext();) {
			final ImageRequest request = (ImageRequest) i.next();
			if (request.view.equals(img))
				i.remove();
		}
	}

}
