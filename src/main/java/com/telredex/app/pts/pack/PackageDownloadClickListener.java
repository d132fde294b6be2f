/*
 * Handles a tap on one row of the download list. A row with no task queues its item, and starts a
 * batch only if none is running. A finished task's file is installed (.apk) or unpacked (.zip),
 * and an unfinished task is cancelled and dropped from the queue. Every path then re-checks the
 * shared queue and refreshes the adapter.
 */
package com.telredex.app.pts.pack;

import android.view.View;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.util.Locale;

class PackageDownloadClickListener implements View.OnClickListener {
	final DownloadListAdapter outerAdapter;

	private final DownloadEntry downloadTask;

	private final ThemeItem item;

	PackageDownloadClickListener(DownloadListAdapter downloadListAdapter,
			DownloadEntry downloadTask, ThemeItem item) {
		this.outerAdapter = downloadListAdapter;
		this.downloadTask = downloadTask;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// No task yet means the item was never queued. The batch is started only when the tab's
		// downloading flag is false, so a second tap during a batch just appends.
		if (downloadTask == null) {
			if (outerAdapter.tab.downloading) {
				outerAdapter.tab.downloadQueue.offer(new DownloadEntry(
						outerAdapter.tab, item));
			} else {
				outerAdapter.tab.downloadQueue.offer(new DownloadEntry(
						outerAdapter.tab, item));
				outerAdapter.tab.startBatchDownload();
				outerAdapter.tab.downloadButton
						.setText(R.string.cancel_all);
				outerAdapter.tab.downloading = true;
			}
		} else {
			if (downloadTask.state.equals(DownloadState.COMPLETED)) {
				File file = downloadTask.file;
				// The extension check uses the lower-cased full path, so a file ending in .APK
				// still counts as an apk.
				if (file != null && file.exists()) {
					String extension = file.getAbsolutePath().toLowerCase(
							Locale.getDefault());
					if (extension.endsWith(".apk")) {
						if (outerAdapter.tab.checkRequirements(downloadTask)) {
							outerAdapter.tab.installApk(item, file);
						}
					} else if (extension.endsWith(".zip")) {
						outerAdapter.tab.uncompressFile(item, file);
					}
				} else {
					Toast.makeText(
							outerAdapter.tab.getContext(),
							R.string.write_error,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				downloadTask.cancelled = true;
				outerAdapter.tab.downloadQueue.remove(downloadTask);
			}
		}
		// Once the queue empties, for example after cancelling its last entry, a programmatic tap
		// on the tab's download button lets that button's own click handler react.
		if (outerAdapter.tab.downloadQueue.isEmpty()) {
			outerAdapter.tab.downloadButton.performClick();
		}
		outerAdapter.notifyDataSetChanged();
	}
}
