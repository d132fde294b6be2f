/*
 * Extracts a downloaded archive on the worker thread started by uncompressFile. It writes into a
 * folder beside the archive and always deletes the archive afterwards. It then reports success or
 * failure to the UI thread through UncompressDoneRunnable or UncompressFailRunnable, which close
 * the progress dialog.
 */
package com.telredex.app.pts.pack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;

import com.telredex.app.pts.media.ThemeDownloader;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

class UncompressRunnable implements Runnable {
	final PackageDownloadDialog owner;
	private final File file;
	private final Activity activity;
	private final ProgressDialog dialog;

	UncompressRunnable(PackageDownloadDialog packageDownloadDialog, File file, Activity activity, ProgressDialog dialog) {
		owner = packageDownloadDialog;
		this.file = file;
		this.activity = activity;
		this.dialog = dialog;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		String srcPath = file.getAbsolutePath();
		try {
			File srcFile = new File(srcPath);
			// The target is the archive's folder plus its name without the extension; for example
			// /sd/x/pack.zip extracts into /sd/x/pack.
			File targetFile = new File(FilenameUtils.getFullPath(srcPath), FilenameUtils.getBaseName(srcPath));
			ThemeDownloader.uncompress(srcFile, targetFile);
		} catch(Exception e) {
			// The return still runs the finally block, so the archive is deleted before the
			// failure runnable reaches the UI thread.
			activity.runOnUiThread(new UncompressFailRunnable(this, dialog, activity, srcPath));
			return;
		} finally {
			// Runs on both success and failure, so the archive never remains after an attempt.
			File srcFile = new File(srcPath);
			srcFile.delete();
		}

		activity.runOnUiThread(new UncompressDoneRunnable(this, dialog, activity));

	}
}
