/*
 * Runs one background thread that drains ImageLoader's shared request queue. It sleeps on the
 * queue's monitor while the queue is empty, and otherwise polls one request and starts a new
 * RequestWorker thread for it. enqueueLoad notifies the monitor after adding a request, and
 * stopDispatcher clears running and then notifies, so the loop wakes and exits.
 */
package com.telredex.app.pts.media;

public class RequestDispatcher extends Thread {
    final ImageLoader loader;
    private boolean running = false;

    public RequestDispatcher(ImageLoader loader) {
        super();
        this.loader = loader;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            try {
                // The unlocked size check only chooses a branch, while the wait and the poll both
                // happen under the queue's lock.
                if (loader.requestQueue.requests.size() == 0) {
                    synchronized (loader.requestQueue.requests) {
                        // checked again under the lock, so a request queued just before wait() is not missed
                        if (loader.requestQueue.requests.size() == 0) {
                            loader.requestQueue.requests.wait();
                        }
                    }
                } else {
                    ImageRequest request;

                    synchronized (loader.requestQueue.requests) {
                        request = (ImageRequest) loader.requestQueue.requests.poll(); // pop out request
                    }

                    RequestWorker task = new RequestWorker(this, request); // new thread to download image
                    task.start();
                }

                // Thread.interrupted() also clears the interrupt flag before the thread returns.
                if (Thread.interrupted()) { // interrupted
                    return;
                }

            } catch (InterruptedException e) {
                return; // dispatcher thread interrupted
            }
        }
    }
}
