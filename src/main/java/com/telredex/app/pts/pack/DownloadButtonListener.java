/*
 * Handles the dialog's single download button, which works as a toggle on owner.downloading. When
 * idle, it rebuilds the shared queue from the checked rows and starts a batch. When downloading,
 * it cancels and restores the button label.
 */
package com.telredex.app.pts.pack;

import android.util.SparseBooleanArray;
import android.view.View;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.ThemeItem;

class DownloadButtonListener implements View.OnClickListener {
	final PackageDownloadDialog owner;

	DownloadButtonListener(PackageDownloadDialog packageDownloadDialog) {
		owner = packageDownloadDialog;
	}

	@Override
	public void onClick(View v) {
		if(!owner.downloading) {
			// The queue is cleared first, so leftovers from an earlier batch are never downloaded
			// again.
			owner.downloadQueue.clear();
			SparseBooleanArray checkedPositions = owner.itemList.getCheckedItemPositions();
			int count = checkedPositions.size();
			// The sparse array lists positions in ascending order, so walking it backwards queues
			// the highest checked position first; entries whose value is false were unchecked and
			// are skipped.
			for(int i = count - 1; i >= 0; i--) {
				if(checkedPositions.valueAt(i)) {
					ThemeItem item = (ThemeItem) owner.itemList.getItemAtPosition(checkedPositions.keyAt(i));
					owner.downloadQueue.offer(new DownloadEntry(owner, item));
				}
			}
			// With nothing checked it returns before touching the flag or the label, so the button
			// stays in its idle state.
			if(owner.downloadQueue.isEmpty()) return;
			owner.downloading = true;
			owner.startBatchDownload();
			owner.downloadButton.setText(R.string.cancel_all);
		} else {
			owner.cancelDownloads();
			owner.downloadButton.setText(R.string.download_selected);
			owner.downloading = false;
		}
	}
}
