/*
 * Each statistics type is loaded on its own worker thread and cached in lists under that type. The
 * adapter shows only the cached list of the current mode. Switching mode shows that mode's cache,
 * or nothing, at once and fetches a fresh copy. Rank and realtime rows use different layouts, so
 * the adapter reports two view types to keep recycled rows from crossing modes.
 */
package com.telredex.app.ad.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telredex.app.ad.AdsActivity;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;
import com.telredex.app.pts.network.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * User statistics (REQUEST_USER_STATISTICS): "realtime", the latest point each user got, or
 * "rank", users by their total points.
 */
public class AdStatisticsAdapter extends BaseAdapter {
	final AdsActivity activity;
	/**
	 * Keyed by statistics type, so switching back to a type shows its last list while it reloads.
	 */
	final Map<String, Packet.UserStatistics[]> lists = new HashMap<String, Packet.UserStatistics[]>();
	String mode = Packet.STATISTICS_TYPE_REALTIME;

	public AdStatisticsAdapter(AdsActivity activity) {
		this.activity = activity;
	}

	/** Shows the list of that type, loading it again. */
	public void setMode(String mode) {
		// Notifying before the load makes the new mode's cache, or an empty list, show at once.
		this.mode = mode;
		notifyDataSetChanged();
		load(mode);
	}

	/** Loads the list of the type off the UI thread. */
	public void load(final String type) {
		new Thread(new Runnable() {
			public void run() {
				Packet.UserStatistics[] loaded = null;
				Packet.REQUEST_USER_STATISTICS request = new Packet.REQUEST_USER_STATISTICS();
				request.type = type;
				try {
					Packet response = AccountManager.send(UrlUtils.server("https://ad-server.example:8443/ads"), new Packet(request));
					if (Packet.UserStatistics[].class.getName().equals(response.getType())) {
						loaded = (Packet.UserStatistics[]) response.getData();
					}
				} catch (Exception e) {
					AccountManager.showError(activity, e);
				}
				final Packet.UserStatistics[] result = loaded;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (result != null) {
							lists.put(type, result);
						}
						notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/**
	 * A type with no cached list gives a new empty array each call.
	 */
	private Packet.UserStatistics[] current() {
		Packet.UserStatistics[] list = lists.get(mode);
		return list == null ? new Packet.UserStatistics[0] : list;
	}

	@Override
	public int getCount() {
		return current().length;
	}

	@Override
	public Object getItem(int position) {
		return current()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row of a mode has the same type: 1 for rank and 0 for realtime.
		return Packet.STATISTICS_TYPE_RANK.equals(mode) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean rank = Packet.STATISTICS_TYPE_RANK.equals(mode);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					rank ? ResLayout.statistics_item_rank : ResLayout.statistics_item_realtime, parent, false);
		}
		Packet.UserStatistics item = current()[position];
		((TextView) convertView.findViewById(ResId.nick)).setText(item.nick);
		// Rank numbers come from list position, so position 0 shows 1, and the server's order is
		// the ranking.
		if (rank) {
			((TextView) convertView.findViewById(ResId.status)).setText(String.valueOf(position + 1));
			((TextView) convertView.findViewById(ResId.point)).setText(String.valueOf(item.totalPoint));
		} else if (item.latestHistory != null) {
			((TextView) convertView.findViewById(ResId.title)).setText(item.latestHistory.adTitle);
			((TextView) convertView.findViewById(ResId.point)).setText(String.valueOf(item.latestHistory.point));
			((TextView) convertView.findViewById(ResId.date)).setText(
					item.latestHistory.date == null ? "" : DateFormat.format("MM.dd kk:mm", item.latestHistory.date));
		}
		return convertView;
	}
}
