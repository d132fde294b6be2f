/*
 * Handles a message whose obj is a downloaded archive path. On the handler's thread it shows the
 * fragment's rate prompt and a non-cancelable uncompressing dialog, then starts a worker thread
 * running UncompressRunnable. The download is registered for the fragment's theme item right away,
 * without waiting for the uncompress to finish.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ThemeDownloader;

class UncompressHandler extends Handler {

	final CommonThemesDetailFragment fragment;

	UncompressHandler(CommonThemesDetailFragment commonthemesdetailfragment) {
		fragment = commonthemesdetailfragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final Activity activity = fragment.getActivity();
		fragment.showRatePrompt();
		ProgressDialog progDialog = new ProgressDialog(activity);
		progDialog.setCancelable(false);
		progDialog.setMessage(activity.getString(R.string.uncompressing));
		progDialog.show();
		// Message.obtain(msg) makes a copy because the original message is recycled once
		// handleMessage returns, while the worker thread still reads its obj.
		Thread uncompressThread = new Thread(new UncompressRunnable(this, Message.obtain(msg), activity, progDialog));
		uncompressThread.start();
		ThemeDownloader.registerDownload(fragment.getActivity(), fragment.themeItem);
	}

}
