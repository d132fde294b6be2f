/*
 * Records a like for the detail fragment's current theme. It stores the theme id under the server
 * type in the likeItCheck table and sends a theme_like_it_update request with the theme id and
 * name to the themeKey endpoint. It then posts the badge update to the UI thread.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;

import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;

class LikeUpdateRunnable implements Runnable {
    LikeUpdateRunnable(CommonThemesDetailFragment owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    final CommonThemesDetailFragment owner;

    private final String name;

    @Override
    public void run() {
        FavoriteStore likeItCheckStore = new FavoriteStore(this.owner.getActivity(), "likeItCheck.db");
        likeItCheckStore.insertRow("likeItCheck", this.owner.serverType, this.owner.themeItem.id.intValue());
        final Request request = new Request(this.owner.serverType);
        request.params.put("req", "theme_like_it_update");
        request.params.put("themeId", String.valueOf(this.owner.themeItem.id));
        request.params.put("name", this.name);
        try {
            Packet requestPacket = new Packet(request);
            PacketClient.sendPacket(this.owner.themeKey, requestPacket);
        } catch (Exception e) {
        }
        // The activity is read again after the network call because the fragment may be detached
        // by then; without an activity, no badge is updated.
        Activity activity = this.owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LikeCountUpdateRunnable(this, this.name));
        }
    }
}
