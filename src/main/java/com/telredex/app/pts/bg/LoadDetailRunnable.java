/*
 * Background job that loads everything the detail screen needs for one item id and hands it to the
 * UI thread. It fetches the item, then the maker's profile, then downloads the item's image
 * through the fragment's image cache, and finally posts ShowDetailRunnable with the bitmap. The
 * results are written straight into the fragment's themeItem and makerProfile fields, which
 * ShowDetailRunnable reads later.
 */
package com.telredex.app.pts.bg;

import android.graphics.Bitmap;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;

class LoadDetailRunnable implements Runnable {
    private final int id;
    final BGImageDetailFragment fragment;

    LoadDetailRunnable(BGImageDetailFragment bGImageDetailFragment, int id2) {
        this.fragment = bGImageDetailFragment;
        this.id = id2;
    }

    public void run() {
        Request req = new Request("bg");
        req.params.put("req", "item_detail_info");
        req.params.put("id", String.valueOf(this.id));
        try {
            Packet result = PacketClient.sendPacket(UrlUtils.serverUrl("bg"), new Packet(req));
            this.fragment.themeItem = (ThemeItem) result.getData();
            // A null item is treated like a network error, so the error is shown and loading stops
            // before the profile or image step.
            if (this.fragment.themeItem == null) {
                throw new Exception();
            }
        } catch (Exception e4) {
            PacketClient.showError(this.fragment.getActivity(), e4);
            return;
        }
        Request req0 = new Request("bg");
        req0.params.put("req", "maker_profile");
        // This request depends on the item just loaded, so the two requests must run in this
        // order.
        req0.params.put("makerId", String.valueOf(this.fragment.themeItem.makerId));
        try {
            Packet result = PacketClient.sendPacket(UrlUtils.serverUrl("bg"), new Packet(req0));
            // The profile is optional. On failure, makerProfile keeps its previous value and
            // loading continues.
            this.fragment.makerProfile = (MakerProfile) result.getData();
        } catch (Exception e) {
        }
        String imagePath;
        try {
            imagePath = FilenameUtils.getFullPath(this.fragment.themeItem.image1Url) + URLEncoder.encode(FilenameUtils.getName(this.fragment.themeItem.image1Url), "utf-8").replace("+", "%20");
        } catch (Exception e3) {
            // Without a usable image URL, nothing is posted and the screen stays in its loading
            // state.
            return;
        }
        // A null bitmap is still posted, and ShowDetailRunnable reports it as a load error.
        Bitmap bitmap = this.fragment.imageCache.downloadBitmap(imagePath);
        try {
            // getActivity() returns null once the fragment is detached; the resulting exception is
            // ignored.
            this.fragment.getActivity().runOnUiThread(new ShowDetailRunnable(this, bitmap));
        } catch (Exception e2) {
        }
    }
}
