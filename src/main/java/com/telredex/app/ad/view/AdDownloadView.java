/*
 * Lists one or more apps the user must install, each row with a download button, and enables the
 * next button only once every listed package is on the device. The ad fields url, title and
 * pkgName hold parallel semicolon-separated lists, and checkInstalled turns the package list into
 * a matching boolean array that drives both the button and the list adapter. Install state is
 * refreshed on resume and by a package-added receiver, which the adapter registers when a download
 * link is opened and release unregisters.
 */
package com.telredex.app.ad.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.Ad;

import java.util.ArrayList;
import java.util.List;

public class AdDownloadView extends AdBaseView {

	private Button nextButton;
	private ListView listView;

	/**
	 * Set by the caller; when true, the next button shows a toast instead of reporting completion.
	 */
	boolean installed = false;

	public AdDownloadView(Context context, Ad adData, boolean installed) {
		super(context, adData);
		this.installed = installed;

		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(ResLayout.ad_download, this);

		nextButton = (Button) findViewById(ResId.move_to_next);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(new DownloadClickListener(this));

		listView = (ListView) findViewById(ResId.list);

		// Without a url no adapter is built and the list stays empty.
		if(adData.url != null) {
			ArrayList<DownloadItem> itemList = buildItems();
			adapter = new DownloadListAdapter(this, context, itemList);
			listView.setAdapter(adapter);
		}

	}

	/**
	 * Returns one flag per requested name, true when an installed application has that package
	 * name; null names stay false. Example: names {"a.b", null} with only a.b installed give
	 * {true, false}.
	 */
	protected boolean[] checkInstalled(String[] packageNames) {
		boolean[] result = new boolean[packageNames.length];
		int i;
		for(i=0;i<packageNames.length;i++) {
			result[i] = false;
		}

		PackageManager pm = getContext().getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo packageInfo : packages)
			for(i=0;i<packageNames.length;i++) {
				if(packageNames[i] != null && packageNames[i].equals(packageInfo.packageName)) {
					result[i] = true;
					// Stops at the first matching index for this installed package, so a name
					// repeated later in the array is not marked by it.
					break;
				}
			}

		return result;
	}

	private ArrayList<DownloadItem> buildItems() {
		Packet.Ad adData = getAdData();

		// Entries are matched by index, so the i-th url, title and package name describe the same
		// app, and the url count sets how many rows appear.
		String[] urls = adData.url.split(";");
		String[] titles = adData.title.split(";");
		String[] packageNames = adData.pkgName.split(";");

		ArrayList<DownloadItem> result = new ArrayList<DownloadItem>();

		int count = urls.length;
		boolean[] installedArray = checkInstalled(packageNames);
		int i;
		for(i=0;i<count;i++) {
			DownloadItem item = new DownloadItem();
			item.url = urls[i];
			item.title = titles[i];
			item.installed = installedArray[i];

			result.add(item);
		}

		// The button was disabled in the constructor, so it is set from the real install state
		// here.
		updateNextButton(installedArray);

		return result;
	}

	/**
	 * Enables the button only if every flag is true; an empty array leaves it enabled.
	 */
	void updateNextButton(boolean[] installedArray) {
		boolean enabled = true;
		for(boolean a : installedArray) {
			if(a == false) {
				enabled = false;
				break;
			}
		}

		nextButton.setEnabled(enabled);
	}

	/**
	 * Same all-true test as updateNextButton, but reports completion to the listener, so
	 * installing the last app finishes the ad without pressing next.
	 */
	final void notifyIfAllInstalled(boolean[] installedArray) {
		boolean complete = true;
		for(boolean b : installedArray) {
			if(b == false) {
				complete = false;
				break;
			}
		}

		if(complete) {
			OnAdCompletedListener onAdCompletedListener = getOnAdCompletedListener();
			if(onAdCompletedListener != null)
				onAdCompletedListener.onAdCompleted(this);
		}
	}

	@Override
	public void resume() {
		super.resume();

		// Rechecks install state on return, since apps may have been installed or removed while
		// the view was paused.
		String[] packageName = getAdData().pkgName.split(";");
		boolean[] installedArray = checkInstalled(packageName);
		updateNextButton(installedArray);
		adapter.updateInstalled(installedArray);

	}

	DownloadListAdapter adapter;

	public BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);

	public void registerReceiver2() {
		// Unregistering first keeps repeated download clicks from registering the same receiver
		// twice.
		unregisterReceiver2();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		// Registered on the application context rather than the activity, which is why release
		// must unregister it.
		getContext().getApplicationContext().registerReceiver(packageReceiver, filter);
	}

	public void unregisterReceiver2() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is swallowed so this can run repeatedly or before any registration.
		try {
			getContext().getApplicationContext().unregisterReceiver(packageReceiver);
		} catch(Exception e) {}
	}

	@Override
	public void release() {
		unregisterReceiver2();

		super.release();
	}

}
