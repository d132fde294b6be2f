/*
 * Reports one download of a background item to the server, at most once per item on this device.
 * It looks up the item id in a local database, records the id, and only then sends an
 * update_download_count request, so repeat downloads of the same item are not counted again.
 */
package com.telredex.app.pts.bg;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

class DownloadCountRunnable implements Runnable {
    private final ThemeItem themeItem;
    final BGImageDetailFragment fragment;

    DownloadCountRunnable(BGImageDetailFragment bGImageDetailFragment, ThemeItem themeItem2) {
        this.fragment = bGImageDetailFragment;
        this.themeItem = themeItem2;
    }

    public void run() {
        // A missing item or a missing id is skipped without any request.
        if (this.themeItem != null && this.themeItem.id != null) {
            FavoriteStore favoriteStore = new FavoriteStore(this.fragment.getActivity(), "downCountCheck.db");
            if (!favoriteStore.exists("downloadCheck", "bg", this.themeItem.id)) {
                // The id is stored before the request is sent, so a failed send is not retried
                // later because the row already exists.
                favoriteStore.insertRow("downloadCheck", "bg", this.themeItem.id.intValue());
                try {
                    Request req = new Request("bg");
                    req.params.put("req", "update_download_count");
                    req.params.put("id", String.valueOf(this.themeItem.id));
                    // Network errors are swallowed, so the count is best-effort.
                    PacketClient.sendPacket(UrlUtils.serverUrl("bg"), new Packet(req));
                } catch (Exception e) {
                }
            }
        }
    }
}
