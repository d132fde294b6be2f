/*
 * Fetches details for a list of theme items in the background, one server request per item, then
 * passes the results to a Handler. itemIds holds segments separated by ';', each being a server
 * type and an id joined by '-'. Each segment becomes an item_list_detail_info request to that
 * server type's URL. A segment that fails adds an empty ThemeItem, so results stay in segment
 * order. The UI step then swaps the progress bar for the list.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.util.ArrayList;
import java.util.List;

class LoadThemeItemsTask extends AsyncTask<Void, Void, Object> {
	final TabContentRecommendPackageList owner;
	private final String itemIds;
	private final Handler handler;
	private final FrameLayout layout;
	private final ProgressBar progressBar;
	private final AbsListView listView;

	LoadThemeItemsTask(TabContentRecommendPackageList tabContentRecommendPackageList, String itemIds, Handler handler, FrameLayout layout, ProgressBar progressBar, AbsListView listView) {
		owner = tabContentRecommendPackageList;
		this.itemIds = itemIds;
		this.handler = handler;
		this.layout = layout;
		this.progressBar = progressBar;
		this.listView = listView;
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			String[] idStrings = this.itemIds.split(";");
			Gson gson = new Gson();
			List list = new ArrayList();

			for (String idPair : idStrings) {
				try {
					// Empty segments are skipped without adding a placeholder; for example
					// "iconpack-12;;golocker-7" splits into three parts, and only two results come
					// out.
					if (idPair.length() == 0)
						continue;

					String[] pair = idPair.split("-"); // serverType이랑
														// themeId

					String serverType = pair[0];
					String itemId = pair[1];

					Request req = new Request(serverType);
					req.params.put("req", "item_list_detail_info");

					// Gson writes the single id as a JSON array, so id "12" is sent as ids=[12];
					// an id that is not a number throws here.
					String ids = gson.toJson(new Integer[] { new Integer(itemId) });
					req.params.put("ids", ids);

					Packet result = PacketClient.sendPacket(UrlUtils.serverUrl(serverType), new Packet(req));
					ThemeItem[] tempList = (ThemeItem[]) result.getData();
					// Only the first returned item is kept, since exactly one id was requested.
					ThemeItem item = tempList[0];
					list.add(item);
				} catch (Exception ex) {
					ex.printStackTrace();
					// A bad segment, such as one with no '-' or a failed request, yields an empty
					// ThemeItem, so a result still lines up with each non-empty segment.
					list.add(new ThemeItem());
				}
			}

			return (ThemeItem[]) list.toArray(new ThemeItem[list.size()]);
		} catch (Exception e) {
			// Reached only on failures outside the per-segment catch; the method then returns
			// null, and that null is what the Handler receives.
			PacketClient.showError((Activity) this.owner.context, e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object list) {
		// A cancelled task returns here, so it sends no message and leaves the progress bar in
		// place.
		if (isCancelled())
			return;

		if (handler != null) {
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			// The original id string goes along with the message, so the receiver can tell which
			// request these results belong to.
			bundle.putString("stringExtra1", this.itemIds);

			msg.setData(bundle);
			msg.obj = list;
			handler.sendMessage(msg);
		}

		layout.removeView(progressBar);
		listView.setVisibility(View.VISIBLE);
	}
}
