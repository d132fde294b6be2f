/*
 * Background loop that draws the work view onto its surface again and again while running is true.
 * setRunning(false) ends the loop after the current pass.
 */
package com.telredex.app.pts.ktp;

import android.graphics.Canvas;

public class RenderThread extends Thread {
	public boolean running = false;
	final ImageWorkView view;
	
	public RenderThread(ImageWorkView workView) {
		this.view = workView;
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	@Override
	public void run() {
		while (this.running) {
			Canvas canvas = null;
			try {
				canvas = this.view.holder.lockCanvas();
				// Drawing holds the holder's monitor, so code that synchronizes on the same holder
				// cannot run in the middle of a frame.
				synchronized (this.view.holder) {
					this.view.drawContent(canvas);
				}
			} catch (Exception exception) {
				// a failed frame is skipped; the loop draws the next one
			} finally {
				// lockCanvas returns null when the surface is not ready, and only a canvas that
				// was actually locked may be posted.
				if (canvas != null)
					this.view.holder.unlockCanvasAndPost(canvas);
			}
		}
	}

}
