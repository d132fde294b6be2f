/*
 * Worker loop that works through the dialog's download queue one entry at a time until the task or
 * its cancelled flag stops it. Each pass takes a READY entry and marks it DOWNLOADING. It then
 * either accepts a local file whose length matches the item's size, or requests the item from the
 * server and streams it to disk. A result_point_paid response header is parsed as a Packet and
 * must pass ThemeDownloader.verifyPacket, or the transfer is aborted. Entries end COMPLETED or
 * ERROR; when no READY entry remains, the dialog's downloading flag is cleared and the label and
 * list are refreshed on the UI thread.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.media.ThemeDownloader;
import com.telredex.app.pts.network.HttpResult;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Queue;

import org.apache.http.Header;

class DownloadLoop implements Runnable {

	final DownloadAllTask task;

	DownloadLoop(DownloadAllTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		loop:
		while (!task.cancelled && !task.isCancelled()) {

			DownloadEntry next = null;
			// The scan does not stop at the first match, so the last READY entry in queue order is
			// the one taken.
			for (DownloadEntry de : (Queue<DownloadEntry>) task.owner.downloadQueue) {
				if (de.state.equals(DownloadState.READY))
					next = de;
			}

			if (next == null) {
				task.owner.downloading = false;

				// A context that is not an Activity throws on the cast, and the exception is
				// swallowed, so the refresh is skipped but the loop still returns.
				try {
					((Activity) task.owner.context)
							.runOnUiThread(new DownloadLabelUpdater(this));
				} catch (Exception e) {
					// nothing to do
				}

				return;
			}

			// Marking the entry DOWNLOADING before any network work keeps the next scan from
			// picking it again.
			next.state = DownloadState.DOWNLOADING;

			task.postProgress(-4);

			File file = task.owner.getDownloadFile(next.item);
			if (file != null && file.exists()) {
				// Example: a fileSize of 2048 and a 2048-byte file on disk completes the entry at
				// once with bytesDone 2048, while a 1000-byte file goes through prepareFile and is
				// downloaded.
				if (next.item.fileSize > 0
						&& file.length() == next.item.fileSize) {
					next.state = DownloadState.COMPLETED;
					next.bytesDone = next.item.fileSize.intValue();
					next.file = file;
					continue;
				} else {
					file = ThemeDownloader.prepareFile(file);
				}
			}

			FileOutputStream fos = null;
			HttpResult hr = null;

			try {
				Request request = new Request(next.item.serverType);
				request.params.put("req", "download_item");
				request.params.put("themeId", String.valueOf(next.item.id));
				// The session id is sent only when an account with a session is present.
				if (AccountManager.accountInfo != null
						&& AccountManager.accountInfo.sessionId != null) {
					request.params.put("sid", AccountManager.accountInfo.sessionId);
				}

				hr = PacketClient.openPacketStream(
						UrlUtils.serverUrl(next.item.serverType), new Packet(
								request));

				// Only the result_point_paid header is checked; without it the download goes
				// ahead.
				for (Header h : hr.headers) {
					if (!"result_point_paid".equals(h.getName()))
						continue;

					Gson gson = new Gson();
					Packet packet = gson
							.fromJson(h.getValue(), Packet.class);
					if (ThemeDownloader.verifyPacket(task.owner.context, packet))
						break;

					hr.request.abort();
					try {
						hr.stream.close();
					} catch (Exception ignore) {

					}
					next.state = DownloadState.ERROR;
					// The labelled continue resumes the outer while, because a plain continue
					// would only move on to the next header.
					continue loop;
				}

				try {
					file.createNewFile();

					next.file = file;

					fos = new FileOutputStream(file);

					ThemeDownloader.notifyStart(task.owner.context, next.item);
					
					Log.d("tag", "this??");

					int bytesRead = 0;
					boolean aborted = false;
					int len = 0;
					byte[] buffer = new byte[4096];
					while ((len = hr.stream.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						bytesRead += len;
						
						// bytesDone is updated after every write so each postProgress call reports
						// the bytes written so far.
						next.bytesDone = bytesRead;

						task.postProgress();

						// A cancel stops the read; the partial file is removed after the streams
						// are closed.
						if (task.cancelled || next.cancelled
								|| task.isCancelled()) {
							hr.request.abort();
							aborted = true;
							break;
						}
					}

					try {
						hr.stream.close();
					} catch (Exception e) {
						// nothing to do
					}

					try {
						fos.close();
					} catch (Exception e) {
						// nothing to do
					}

					if (aborted) {
						file.delete();
						next.file = null;
						next.state = DownloadState.ERROR;
						continue;
					}

					next.state = DownloadState.COMPLETED;
					continue;

				} catch (IOException ie) {
					// A read or write failure fails only this entry, and the loop goes on to the
					// next READY one.
					next.state = DownloadState.ERROR;
					continue;
				}

			} catch (Exception e) {
				next.state = DownloadState.ERROR;
				continue;
			}

		}

	}

}
