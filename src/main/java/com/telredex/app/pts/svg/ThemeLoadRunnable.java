/*
 * Loads one item's detail and then its maker's profile with two blocking gif_wallpaper requests,
 * and stores both on the fragment. It then points gifView at the image URL and posts
 * DetailUiUpdater to the UI thread.
 */
package com.telredex.app.pts.svg;

import android.os.Build;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

class ThemeLoadRunnable implements Runnable {
    final GifImageDetailFragment fragment;
    private final int itemId;

    ThemeLoadRunnable(GifImageDetailFragment gifImageDetailFragment, int id) {
        fragment = gifImageDetailFragment;
        itemId = id;
    }

    @Override
    public void run() {
        Request request = new Request("gif_wallpaper");
        request.params.put("req", "item_detail_info");
        request.params.put("id", String.valueOf(itemId));
        Packet resp = null;
        // A failed request or null data shows the error and ends the run, so nothing below works
        // with a missing themeItem.
        try {
            resp = PacketClient.sendPacket(UrlUtils.serverUrl("gif_wallpaper"),
                    new Packet(request));
            fragment.themeItem = (ThemeItem) resp.getData();
            if (fragment.themeItem == null)
                throw new Exception();
        } catch (Exception e) {
            PacketClient.showError(fragment.getActivity(), e);
            return;
        }

        // load maker info

        request = new Request("gif_wallpaper");
        request.params.put("req", "maker_profile");
        request.params.put("makerId", String.valueOf(fragment.themeItem.makerId));
        // A failed profile request is ignored and makerProfile keeps its earlier value; when that
        // value is null, DetailUiUpdater shows the source line instead.
        try {
            resp = PacketClient.sendPacket(UrlUtils.serverUrl("gif_wallpaper"),
                    new Packet(request));
            fragment.makerProfile = (MakerProfile) resp.getData();
        } catch (Exception e) {
        }

        try {
            if (Build.VERSION.SDK_INT < 14)
                fragment.gifView.setPaused(true);

            fragment.gifView.setMovieURl(fragment.themeItem.image1Url);

            fragment.getActivity().runOnUiThread(
                    new DetailUiUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
