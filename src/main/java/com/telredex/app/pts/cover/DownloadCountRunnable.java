/*
 * Reports a cover download to the server at most once per item id. A local database table records
 * which ids were already reported. A null item or null id returns at once without touching the
 * store.
 */
package com.telredex.app.pts.cover;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

class DownloadCountRunnable implements Runnable {
    private final ThemeItem item;
    final FacebookCoverDetailFragment fragment;

    DownloadCountRunnable(FacebookCoverDetailFragment coverFragment, ThemeItem themeItem) {
        fragment = coverFragment;
        item = themeItem;
    }

    @Override
    public void run() {
        if (item == null || item.id == null) {
            return;
        }
        // Reports the download to the server only once per item.
        FavoriteStore store = new FavoriteStore(fragment.getActivity(), "downCountCheck.db");
        if (!store.exists("downloadCheck", "fb_cover", item.id)) {
            // The row is inserted before the request is sent, and send errors are swallowed below.
            // A failed report is therefore never retried for this id, because the check above will
            // find the row next time.
            store.insertRow("downloadCheck", "fb_cover", item.id);
            try {
                Request nextRequest = new Request("fb_cover");
                nextRequest.params.put("req", "update_download_count");
                nextRequest.params.put("id", String.valueOf(item.id));
                com.telredex.app.pts.network.PacketClient.sendPacket(UrlUtils.serverUrl("fb_cover"), new Packet(nextRequest));
            } catch (Exception ignored) {
            }
        }
    }
}
