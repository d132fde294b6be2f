/*
 * Callbacks from DownloadWaitView for the countdown ending and for a tap on its image.
 */
package com.telredex.app.pts.view;

public interface DownloadWaitListener {
    public void onFinished();
	public void onClicked();
}
