/*
 * Worker job that requests the maker profile for themeItem.makerId through PacketClient, stores it
 * in the fragment, and then posts MakerProfileUiUpdater to the UI thread.
 */
package com.telredex.app.pts.commontheme;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;

class MakerProfileLoader implements Runnable {

	final CommonThemesDetailFragment fragment;

	MakerProfileLoader(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Request req2 = new Request(this.fragment.serverType);
		req2.params.put("req", "maker_profile");
		req2.params.put("makerId", String.valueOf(this.fragment.themeItem.makerId));
		try {
			Packet requestPacket = new Packet(req2);
			Packet responsePacket = PacketClient.sendPacket(this.fragment.themeKey, requestPacket);
			this.fragment.makerProfile = (MakerProfile) responsePacket.getData();
		} catch (Exception e) {
			// On failure makerProfile keeps its earlier value, but the UI update below is still
			// posted.
			PacketClient.showError(this.fragment.getActivity(), e);
		}
		
		// Post processing!
		try {
			// getActivity can be null once the fragment is detached; the exception is swallowed
			// and no UI update runs.
			this.fragment.getActivity().runOnUiThread(new MakerProfileUiUpdater(this));
		} catch (Exception ignored) {
		}
	}
}
