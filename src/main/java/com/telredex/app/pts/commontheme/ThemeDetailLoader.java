/*
 * Worker job that loads the item detail for a theme id into the fragment, sets the liked flag, and
 * fetches the like-it data. It then posts ThemeDetailUiUpdater to the UI thread.
 */
package com.telredex.app.pts.commontheme;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.LikeIt;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

class ThemeDetailLoader implements Runnable {

	final CommonThemesDetailFragment fragment;

	private final int themeId;

	ThemeDetailLoader(CommonThemesDetailFragment fragment, int themeId) {
		this.fragment = fragment;
		this.themeId = themeId;
	}

	@Override
	public void run() {
		Request req = new Request(this.fragment.serverType);
		req.params.put("req", "item_detail_info");
		req.params.put("id", String.valueOf(this.themeId));
		try {
			Packet requestPacket = new Packet(req);
			Packet responsePacket = PacketClient.sendPacket(this.fragment.themeKey, requestPacket);
			this.fragment.themeItem = (ThemeItem) responsePacket.getData();
			// Evaluated only after themeItem has been replaced by the response.
			this.fragment.liked = this.fragment.isLikedItem();

			// This second request is sent only if the detail request succeeded; an exception there
			// skips it.
			Request likeItReq = new Request(this.fragment.serverType);
			likeItReq.params.put("req", "theme_like_it_info");
			likeItReq.params.put("id", String.valueOf(this.themeId));
			Packet likeItPacket = PacketClient.sendPacket(this.fragment.themeKey, new Packet(likeItReq));
			this.fragment.likeIt = (LikeIt) likeItPacket.getData();
		} catch (Exception e) {
			// After a failure themeItem may still be null, and ThemeDetailUiUpdater treats that as
			// a signal to leave the screen.
			PacketClient.showError(this.fragment.getActivity(), e);
		}
		
		// Post processing!
		try {
			// Swallowed when the fragment is detached and getActivity returns null.
			this.fragment.getActivity().runOnUiThread(new ThemeDetailUiUpdater(this));
		} catch (Exception ignored) {
		}
	}
}
