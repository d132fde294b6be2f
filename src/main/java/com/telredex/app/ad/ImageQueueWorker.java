package com.telredex.app.ad;

/**
 * Long-lived consumer of the owner's request queue; sleeps while it is empty and starts one
 * BitmapLoadThread per request.
 */
public class ImageQueueWorker extends Thread {

	final ImageLoader owner;

	public ImageQueueWorker(final ImageLoader owner) {
		this.owner = owner;
	}

	private boolean running = false;

	public void setRunning(final boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		try {
			while (this.running) {
				// The size check is repeated under the lock; notifyAll in enqueueLoad wakes the
				// wait.
				if (this.owner.requestQueue.queue.size() == 0) {
					synchronized (this.owner.requestQueue.queue) {
						if (this.owner.requestQueue.queue.size() == 0) {
							this.owner.requestQueue.queue.wait();
						}
					}
				}
				else {
					ImageRequest request = null;
					synchronized (this.owner.requestQueue.queue) {
						// poll can return null if the queue was emptied between the size check and
						// taking the lock; nothing is started then.
						request = (ImageRequest) this.owner.requestQueue.queue.poll();
					}
					if (request != null) {
						this.startLoad(request);
					}
				}
				if (Thread.interrupted()) {
					break;
				}
			}
		} catch (final InterruptedException e) {
		}
	}

	public void startLoad(final ImageRequest img) {
		final BitmapLoadThread task = new BitmapLoadThread(this, img);
		task.start();
	}

}
