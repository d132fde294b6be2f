/*
 * A worker thread requests the current month's point history, and the reply is split into its two
 * lists on the UI thread before the view is notified. Group 0 shows got and group 1 shows used.
 * Each group header shows the sum of its entries, and each child shows the ad title, point and
 * date. The lists are only changed on the UI thread in the shown code, so rendering never sees
 * them half filled.
 */
package com.telredex.app.ad.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telredex.app.ad.AdsActivity;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.ResString;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;
import com.telredex.app.pts.network.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This month's point history of the signed-in account (REQUEST_POINT_HISTORY), in two groups:
 * points got and points used.
 */
public class AdHistoryAdapter extends BaseExpandableListAdapter {
	final AdsActivity activity;
	/**
	 * Holds entries with point zero or above; used holds the negative ones.
	 */
	final List<Packet.PointHistory> got = new ArrayList<Packet.PointHistory>();
	final List<Packet.PointHistory> used = new ArrayList<Packet.PointHistory>();

	public AdHistoryAdapter(AdsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clearing and notifying first removes the old rows while the new request is in flight.
	 */
	public void reload() {
		got.clear();
		used.clear();
		notifyDataSetChanged();
		load();
	}

	/** Loads off the UI thread; with nobody signed in there is no history to load. */
	public void load() {
		// Returns without notifying, so the lists keep whatever they held before.
		if (AccountManager.accountInfo == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				Packet.PointHistory[] loaded = null;
				Packet.REQUEST_POINT_HISTORY request = new Packet.REQUEST_POINT_HISTORY();
				// A four-digit year followed by a two-digit month of the device's current date.
				request.yyyyMM = new SimpleDateFormat("yyyyMM").format(new Date());
				try {
					Packet response = AccountManager.send(UrlUtils.server("https://ad-server.example:8443/ads"), new Packet(request));
					// The type name is checked before the cast, so any other reply leaves loaded
					// null instead of throwing.
					if (Packet.PointHistory[].class.getName().equals(response.getType())) {
						loaded = (Packet.PointHistory[]) response.getData();
					}
				} catch (Exception e) {
					// After an error, loaded stays null and the UI step still runs.
					AccountManager.showError(activity, e);
				}
				final Packet.PointHistory[] result = loaded;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// A null result keeps the previous lists but still notifies the view.
						if (result != null) {
							got.clear();
							used.clear();
							for (Packet.PointHistory h : result) {
								(h.point < 0 ? used : got).add(h);
							}
						}
						// Called on the UI thread in every case, so a failed load also refreshes
						// the list.
						notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/**
	 * Group 0 is got, and every other position maps to used.
	 */
	private List<Packet.PointHistory> group(int groupPosition) {
		return groupPosition == 0 ? got : used;
	}

	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return group(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions only, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(ResLayout.history_item_group, parent, false);
		}
		// The used sum comes out negative; for example, entries of -100 and -50 show -150.
		int sum = 0;
		for (Packet.PointHistory h : group(groupPosition)) {
			sum += h.point;
		}
		((TextView) convertView.findViewById(ResId.title)).setText(
				groupPosition == 0 ? ResString.point_history_get : ResString.point_history_use);
		((TextView) convertView.findViewById(ResId.info_point)).setText(String.valueOf(sum));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(ResLayout.history_item_child, parent, false);
		}
		Packet.PointHistory h = group(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(ResId.title)).setText(h.adTitle);
		((TextView) convertView.findViewById(ResId.info_point)).setText(String.valueOf(h.point));
		((TextView) convertView.findViewById(ResId.date)).setText(
				h.date == null ? "" : DateFormat.format("yyyy.MM.dd kk:mm", h.date));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// History rows are display-only and cannot be selected.
		return false;
	}
}
