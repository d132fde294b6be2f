/*
 * Loads the side menu rows in the background and binds them on the UI thread. Mode 3 builds its
 * rows locally. Other modes ask the ktp server for every item in the category whose id is the mode
 * number and keep those items on owner.items for later use.
 */
package com.telredex.app.pts.ktp;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telredex.app.pts.R;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the side menu for one mode: 0 frames and 1 stickers from the "ktp" server, 3 the sub-menu
 * from subMenuTitles and menuIcons. Each row's img_menu is bound through the ImageLoader, which
 * tags it with the image URL the frame and sticker listeners download.
 */
class CategoryLoadTask extends AsyncTask<Void, Void, List> {
	final SideMenuListView owner;
	private final int mode;
	private final ListView listView;

	CategoryLoadTask(SideMenuListView owner, int mode, ListView listView) {
		this.owner = owner;
		this.mode = mode;
		this.listView = listView;
	}

	@Override
	protected List doInBackground(Void... params) {
		List rows = new ArrayList();
		if (mode == 3) {
			// Titles and icons are paired by index, so menuIcons needs at least as many entries as
			// subMenuTitles, or the loop throws.
			for (int i = 0; i < owner.subMenuTitles.length; i++) {
				rows.add(row(Integer.valueOf(SideMenuListView.menuIcons[i]), owner.subMenuTitles[i]));
			}
			return rows;
		}
		try {
			Request request = new Request("ktp");
			request.params.put("req", Request.REQ_ITEM_LIST_ALL);
			request.params.put("categoryId", String.valueOf(mode));
			Packet result = PacketClient.sendPacket(UrlUtils.serverUrl("ktp"), new Packet(request));
			// The cast expects the server to answer with a ThemeItem array; any other reply, like
			// a network error, goes to the catch.
			ThemeItem[] items = (ThemeItem[]) result.getData();
			owner.items = items;
			for (ThemeItem item : items) {
				rows.add(row(item.thumbUrl, item.title));
			}
			return rows;
		} catch (Exception e) {
			// Reports the error and returns null, which onPostExecute takes as nothing to show.
			PacketClient.showError((Activity) owner.getContext(), e);
			return null;
		}
	}

	private static Map row(Object icon, String title) {
		Map row = new HashMap();
		row.put("icon", icon);
		row.put("title", title);
		return row;
	}

	@Override
	protected void onPostExecute(List rows) {
		// a list that arrives after the menu switched to another mode is dropped
		if (rows == null || owner.mode != mode) {
			return;
		}
		// The remove-button header is always taken off and put back only in mode 0, where the
		// selection is also reset to -1.
		listView.removeHeaderView(owner.removeButton);
		if (mode == 0) {
			owner.selectedPosition = -1;
			listView.addHeaderView(owner.removeButton);
		}
		// The header is added before the new adapter is set, which older Android versions require.
		listView.setAdapter(new SimpleAdapter(owner.getContext(), rows, R.layout.ktp_menu_item,
				new String[] { "icon", "title" }, new int[] { R.id.img_menu, R.id.txt_menu }) {
			@Override
			public void setViewImage(ImageView v, String url) {
				// Only string values reach this override, so server URLs go to the
				// stickerRepository loader, while the Integer icons of mode 3 use SimpleAdapter's
				// resource-id overload.
				owner.stickerRepository.loadImage(v, url);
			}
		});
	}
}
