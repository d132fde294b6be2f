/*
 * Receives the cached video's local path in the message object, registers it with the media
 * scanner, then plays it in the owner's video view and starts its progress updater.
 */
package com.telredex.app.ad.view;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.ad.MediaScanner;

class VideoHandler extends Handler {
	final VideoAdView owner;

	VideoHandler(VideoAdView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		String path = (String) message.obj;
		MediaScanner.scanMedia(owner.getContext(), path, "audio/*");
		owner.videoView.setVideoPath(path);
		owner.videoView.start();
		owner.startTimer();
	}
}
