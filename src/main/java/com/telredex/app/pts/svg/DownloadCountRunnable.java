/*
 * Reports one download of a GIF wallpaper item to the server at most once per local check
 * database. The item id is looked up in a local table, and only when it is absent is it recorded
 * and then sent as an update_download_count request.
 */
package com.telredex.app.pts.svg;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

class DownloadCountRunnable implements Runnable {
    final GifImageDetailFragment fragment;
    private final ThemeItem item;

    DownloadCountRunnable(GifImageDetailFragment fragment, ThemeItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null && this.item.id != null) {
            FavoriteStore favoriteStore = new FavoriteStore(this.fragment.getActivity(), "downCountCheck.db");
            if (!favoriteStore.exists("downloadCheck", String.valueOf("gif_wallpaper"), this.item.id)) {
                // The row is written before the request, so a send that throws is dropped silently
                // and the id is not reported on later runs.
                favoriteStore.insertRow("downloadCheck", String.valueOf("gif_wallpaper"), this.item.id.intValue());
                try {
                    Request request = new Request(String.valueOf("gif_wallpaper"));
                    request.params.put("req", "update_download_count");
                    request.params.put("id", String.valueOf(this.item.id));
                    PacketClient.sendPacket(UrlUtils.serverUrl("gif_wallpaper"), new Packet(request));
                } catch (Exception e) {
                }
            }
        }
    }
}
