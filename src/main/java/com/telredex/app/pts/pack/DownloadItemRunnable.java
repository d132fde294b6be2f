/*
 * Sends the single-item download request for the dialog's themeItem on a worker thread. It reads
 * only the response headers. When the server includes a result_point_paid header, its JSON is
 * turned into a Packet and handed to ThemeDownloader.handlePointPaid. Whatever happens, the
 * progress dialog is closed afterwards on the UI thread.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.network.HttpResult;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.media.ThemeDownloader;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;

import org.apache.http.Header;

class DownloadItemRunnable implements Runnable {

	final PackageDownloadDialog owner;
	private final ProgressDialog dialog;

	DownloadItemRunnable(PackageDownloadDialog packageDownloadDialog, ProgressDialog dialog) {
		owner = packageDownloadDialog;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// owner.context must be an Activity; the cast is needed for runOnUiThread at the end.
		Activity activity = (Activity) owner.context;
		HttpResult httpResult = null;
		try {
			Request req = new Request(owner.themeItem.serverType);
			req.params.put("req", "download_item");
			req.params.put("themeId", String.valueOf(owner.themeItem.id));
			// The session id is added only when an account with a session is loaded, so a request
			// without sid is sent when no session exists.
			if(AccountManager.accountInfo != null && AccountManager.accountInfo.sessionId != null) {
				req.params.put("sid", AccountManager.accountInfo.sessionId);
			}
			
			httpResult = PacketClient.openPacketStream(UrlUtils.serverUrl(owner.themeItem.serverType), new Packet(req));

			Header[] headers = httpResult.headers;
			// Only the first result_point_paid header is used, because the loop breaks after
			// handling it; the response body is never read.
			for(Header header : headers) {
				if("result_point_paid".equals(header.getName())) {
					Packet resultPacket = (Packet)new Gson().fromJson(header.getValue(), Packet.class);
					ThemeDownloader.handlePointPaid(owner.context, resultPacket);
					break;
				}
			}

		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Closing is attempted even after a failure, and any error from closing, including
			// having no result at all, is ignored.
			try {
				httpResult.stream.close();
			} catch(Exception e1) {
			}
		}
		// Reached after both success and failure, because the catch only prints the exception.
		activity.runOnUiThread(new DismissProgressRunnable(this, dialog));
	}
}
