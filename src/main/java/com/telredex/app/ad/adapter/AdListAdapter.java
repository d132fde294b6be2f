/*
 * A worker thread fetches the ad list and swaps the array on the UI thread, then tells the
 * optional AdapterListener. Each row shows the title, summary and point, the step names taken from
 * adType, and a thumbnail loaded by ImageLoader. A tap sends the chosen AdInfo to
 * AdProgressActivity as the "data_adinfo" extra.
 */
package com.telredex.app.ad.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telredex.app.ad.AdProgressActivity;
import com.telredex.app.ad.AdsActivity;
import com.telredex.app.ad.ImageLoader;
import com.telredex.app.ad.ResDrawable;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.ResString;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.packet.iad.Packet;
import com.telredex.app.pts.network.UrlUtils;

/**
 * The point-earning ads of the first tab ("get_adinfo_list"); a tap opens the ad's wizard.
 */
public class AdListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final AdsActivity activity;
	/**
	 * Starts as an empty array, so getCount and getView work before the first load.
	 */
	Packet.AdInfo[] items = new Packet.AdInfo[0];
	/**
	 * May stay null, in which case loads finish without a callback.
	 */
	AdapterListener listener;

	public AdListAdapter(AdsActivity activity) {
		this.activity = activity;
	}

	public void setListener(AdapterListener listener) {
		this.listener = listener;
	}

	/** Empties the list, then loads it again. */
	public void reload() {
		items = new Packet.AdInfo[0];
		notifyDataSetChanged();
		load();
	}

	/** Fetches the list off the UI thread; the listener hears of it on the UI thread. */
	public void load() {
		new Thread(new Runnable() {
			public void run() {
				Packet.AdInfo[] loaded = null;
				try {
					Packet response = AccountManager.send(UrlUtils.server("https://ad-server.example:8443/ads"),
							new Packet(Packet.REQUEST_ADINFO_LIST));
					// Any reply other than an AdInfo array leaves loaded null.
					if (Packet.AdInfo[].class.getName().equals(response.getType())) {
						loaded = (Packet.AdInfo[]) response.getData();
					}
				} catch (Exception e) {
					// After an error, loaded stays null and the UI step still runs.
					AccountManager.showError(activity, e);
				}
				final Packet.AdInfo[] result = loaded;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// A failed load keeps the old items, yet the listener is still called.
						if (result != null) {
							items = result;
						}
						notifyDataSetChanged();
						if (listener != null) {
							listener.onAdapterLoaded(AdListAdapter.this);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(ResLayout.ad_list_item, parent, false);
		}
		Packet.AdInfo item = items[position];
		((TextView) convertView.findViewById(ResId.title)).setText(item.title);
		((TextView) convertView.findViewById(ResId.summary)).setText(item.summary);
		((TextView) convertView.findViewById(ResId.point)).setText(String.valueOf(item.point));
		((TextView) convertView.findViewById(ResId.ad_type)).setText(item.adType == null ? null : typeNames(item.adType));
		ImageView thumbnail = (ImageView) convertView.findViewById(ResId.thumbnail);
		if (item.url_img != null) {
			thumbnail.setTag(item.url_img);
			ImageLoader.getInstance(activity, ResDrawable.icon_kong).display(item.url_img, activity, thumbnail, false);
		}
		return convertView;
	}

	/** The ad's steps by the names of the wizard's tabs (AdProgressActivity), e.g. "iq" -> "Image, Quiz". */
	String typeNames(String adType) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adType.length(); i++) {
			int name = ResString.etc;
			switch (adType.charAt(i)) {
			case 'v': name = ResString.video; break;
			case 'i': name = ResString.image; break;
			case 'd': name = ResString.download; break;
			case 'q': name = ResString.quiz; break;
			case 'y': name = ResString.survey; break;
			case 's': name = ResString.join; break;
			}
			// The separator goes before every name except the first, so no trailing comma appears.
			names.append(i == 0 ? "" : ", ").append(activity.getString(name));
		}
		return names.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, AdProgressActivity.class);
		// The position indexes the current items array, the same one the row was drawn from.
		intent.putExtra("data_adinfo", items[position]);
		activity.startActivity(intent);
	}
}
