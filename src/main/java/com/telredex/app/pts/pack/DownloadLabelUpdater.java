/*
 * Runs on the UI thread once the download worker finds no READY entry left; it resets the download
 * button label and redraws the item list.
 */
package com.telredex.app.pts.pack;

import android.widget.BaseAdapter;

import com.telredex.app.pts.R;

class DownloadLabelUpdater implements Runnable {

	final DownloadLoop loop;

	DownloadLabelUpdater(DownloadLoop loop) {
		this.loop = loop;
	}

	@Override
	public void run() {
		loop.task.owner.downloadButton.setText(R.string.download_selected);
		((BaseAdapter) loop.task.owner.itemList.getAdapter())
				.notifyDataSetChanged();
	}

}
