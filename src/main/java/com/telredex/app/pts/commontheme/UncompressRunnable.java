/*
 * Worker-thread task that unpacks the archive named by the message's obj into a sibling folder
 * named after the file without its extension. It then deletes the archive and reports completion
 * on the UI thread. On any exception it reports the failure on the UI thread and returns before
 * the delete.
 */
package com.telredex.app.pts.commontheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;

import com.telredex.app.pts.media.ThemeDownloader;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

class UncompressRunnable implements Runnable {

	final UncompressHandler handler;
	private final Message message;
	private final Activity activity;
	private final ProgressDialog progressDialog;

	UncompressRunnable(UncompressHandler handler, Message message, Activity activity, ProgressDialog progressDialog) {
		this.handler = handler;
		this.message = message;
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		String file = (String) message.obj;
		try {
			// For example, "dir/blue.zip" unpacks into "dir/blue"; FilenameUtils.getFullPath keeps
			// the trailing separator.
			ThemeDownloader.uncompress(new File(file), new File(FilenameUtils.getFullPath(file), FilenameUtils.getBaseName(file)));
		} catch (Exception e) {
			activity.runOnUiThread(new UncompressErrorRunnable(this, progressDialog, activity, file));
			return;
		}

		// The archive is deleted here only after a successful uncompress; on failure,
		// UncompressErrorRunnable deletes it instead.
		new File(file).delete();
		activity.runOnUiThread(new UncompressCompleteRunnable(this, progressDialog, activity));
	}

}
