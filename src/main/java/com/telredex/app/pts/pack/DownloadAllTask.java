/*
 * Drives the batch download for a PackageDownloadDialog. It shares that dialog's download queue,
 * progress bars and item list. doInBackground only starts a separate DownloadLoop thread and
 * returns, so this task's own lifetime does not track the loop. The loop reports back through
 * postProgress, which routes into onProgressUpdate on the UI thread. Cancelling goes through
 * cancelPending, which marks the task and prunes the shared queue.
 */
package com.telredex.app.pts.pack;

import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class DownloadAllTask extends AsyncTask<Void, Integer, Void> {
	final PackageDownloadDialog owner;

	public DownloadAllTask(PackageDownloadDialog packageDownloadDialog) {
		owner = packageDownloadDialog;
	}

	/**
	 * Reset to false in onPreExecute and set to true by cancelPending; the flag lives on the task
	 * so the DownloadLoop started with this task can reach it.
	 */
	boolean cancelled = false;

	// Drops every queued entry that has not completed yet
	public void cancelPending() {
		cancelled = true;
		// Unfinished entries are collected first and removed afterwards, because removing from a
		// Java collection while a for-each is iterating it throws ConcurrentModificationException;
		// completed entries stay queued.
		List<DownloadEntry> removeList = new ArrayList<DownloadEntry>();
		for(DownloadEntry d : (Queue<DownloadEntry>) owner.downloadQueue) {
			if(!d.state.equals(DownloadState.COMPLETED)) {
				removeList.add(d);
			}
		}
		owner.downloadQueue.removeAll(removeList);
	}

	/** Lets the download worker publish progress; publishProgress itself is protected. */
	void postProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The work runs on its own thread, so cancel(true) on this task does not stop that thread
		// directly; the cancelled flag and the pruned queue are what remain for it to see.
		new Thread(new DownloadLoop(this)).start();
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		cancelled = false;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only a first value equal to -4 triggers a full list refresh; any update, whatever its
		// values, still re-reads every bar below.
		if(values != null && values.length != 0 && values[0].equals(-4)) {
			((BaseAdapter)owner.itemList.getAdapter()).notifyDataSetChanged();
		}
		for(ProgressBar bar : (ArrayList<ProgressBar>)owner.progressBars) {
			try {
				// Each bar carries its DownloadEntry as a tag, and the bar shows that entry's
				// bytesDone, or 0 when the bar has no tag; a failure on one bar is printed and the
				// loop moves on to the next.
				DownloadEntry entry = (DownloadEntry) bar.getTag();
				if(entry != null) {
					bar.setProgress(entry.bytesDone);
				} else {
					bar.setProgress(0);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
