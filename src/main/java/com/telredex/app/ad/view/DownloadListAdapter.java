/*
 * Backs the download list of AdDownloadView with one row per DownloadItem, showing its title and a
 * button that opens the item's url; installed rows get a disabled complete button. updateInstalled
 * copies a fresh flag array into the items and redraws, and a button click registers the owner's
 * package receiver before launching the link so the install is noticed.
 */
package com.telredex.app.ad.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telredex.app.ad.ResColor;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.ResString;

import java.util.ArrayList;

public class DownloadListAdapter extends BaseAdapter implements View.OnClickListener {
	final AdDownloadView owner;

	private Context context;
	private ArrayList items;

	public DownloadListAdapter(AdDownloadView adDownloadView, Context c, ArrayList list) {
		owner = adDownloadView;

		context = c;

		items = list;
	}

	/**
	 * The array needs at least as many entries as there are items, read by the same index as the
	 * url and package lists.
	 */
	public void updateInstalled(boolean[] installedArray) {
		int size = items.size();
		for(int i=0;i<size;i++)
			((DownloadItem)items.get(i)).installed = installedArray[i];

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = arg1;
		if(v == null) {
			LayoutInflater li = LayoutInflater.from(context);
			// ListView may pass a recycled row, so every field below is reset on each call.
			v = li.inflate(ResLayout.ad_download_list_item, null);
		}

		DownloadItem item = (DownloadItem) items.get(arg0);
		Button button = (Button)v.findViewById(ResId.download);
		TextView titleText = (TextView)v.findViewById(ResId.title);

		// The url travels in the button tag, letting one click listener serve every row.
		button.setTag(item.url);
		button.setOnClickListener(this);
		if(item.installed) {
			button.setText(ResString.complete);
			button.setEnabled(false);
		} else {
			button.setText(ResString.download);
			button.setEnabled(true);
		}
		titleText.setText(item.title);
		titleText.setTextColor(context.getResources().getColor(ResColor.dark_gray));

		return v;
	}


	@Override
	public void onClick(View v) {
		String url = (String) v.getTag();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// Passing this app's id lets a browser reuse one window for repeated links from this app.
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
		try {
			// Registered before launching, so an install that ends while the link is open still
			// reaches the receiver; if no activity handles the intent, the receiver stays
			// registered until release.
			owner.registerReceiver2();
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// No applications can handle it. Ignore.
		}
	}

}
