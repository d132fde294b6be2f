/*
 * Sends a download-count update for a theme item once per device, and runs as a Runnable. A local
 * FavoriteStore database, downCountCheck.db, records each serverType and id pair that has been
 * counted. Once a row for the item exists, later runs do nothing.
 */
package com.telredex.app.pts.media;

import android.content.Context;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.util.HashMap;

class DownloadCountUpdater implements Runnable {
    private final ThemeItem themeItem;
    private final Context context;
    
    DownloadCountUpdater(Context context, ThemeItem themeItem) {
        this.context = context;
        this.themeItem = themeItem;
    }
	
	@Override
	public void run() {
		// 3. 다운로드 카운트를 업데이트한다.
		final FavoriteStore downloadChecker = new FavoriteStore(context, "downCountCheck.db");
		if (downloadChecker.exists("downloadCheck", themeItem.serverType, themeItem.id) == false) {
			// The row is stored before the request is sent, so a send that fails is not retried;
			// its exception is swallowed below.
			downloadChecker.insertRow("downloadCheck", themeItem.serverType, themeItem.id);
			try {
			    Request downReq = new Request(themeItem.serverType);
                final HashMap<String,String> t = downReq.params;
                t.put("req", "update_download_count");
                t.put("id", String.valueOf(themeItem.id));
                PacketClient.sendPacket((UrlUtils.serverUrl(themeItem.serverType)), new Packet(downReq));
			} catch (Exception exp) {
			}
		}
		//#end download count
	}
}
