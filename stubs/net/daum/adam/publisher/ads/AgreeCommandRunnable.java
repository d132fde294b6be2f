package net.daum.adam.publisher.ads;

import android.app.ProgressDialog;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) location-agreement answer sender.
 * Keeps the user's answer to the agreement request and sends it to the ad server (worker thread).
 */
class AgreeCommandRunnable implements Runnable {
	final CommandTask task;
	final boolean agree;
	final ProgressDialog dialog;

	AgreeCommandRunnable(CommandTask task, boolean agree) {
		this.task = task;
		this.agree = agree;
		this.dialog = new ProgressDialog(task.adView.getContext());
	}

	@Override
	public void run() {
		task.setAgreed(agree);
		task.adView.uiHandler.post(new ProgressShowRunnable(this));
		boolean sent = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(CommandTask.AGREE_URL + "?client=" + Uri.encode(AdResponse.clientName) + "&agree=" + agree).openConnection();
			sent = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			AdLog.log("AdCommandTask", "위치 정보 수집 동의 전송 실패", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		task.adView.uiHandler.post(new ProgressDismissRunnable(this));
		if (sent) {
			task.handler.sendMessage(MessageFactory.create(task.handler, 21, Boolean.valueOf(true)));
		} else {
			task.adView.uiHandler.post(task::showRetryDialog);
		}
	}
}
