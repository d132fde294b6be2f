/*
 * Runs on a worker thread: one blocking request to the main server for the latest version code,
 * compared with this package's version code. Only the finished text is set, on the UI thread.
 */
package com.telredex.app.pts;

import android.preference.Preference;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;

/**
 * Asks the server for the current version code and shows this build's version on the version
 * preference, marked when a newer one exists.
 */
class VersionCheckTask implements Runnable {
	private final SettingsActivity activity;

	VersionCheckTask(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String summary;
		try {
			Request request = new Request("main");
			request.params.put("req", Request.REQ_APP_VERSION);
			Object data = PacketClient.sendPacket(UrlUtils.serverUrl("main"), new Packet(request)).getData();
			// The reply must be an integer once trimmed; any failure, no reply included, returns
			// without touching the preference. A reply of 12 against versionCode 11 appends the
			// new-version notice.
			int latest = Integer.parseInt(String.valueOf(data).trim());
			android.content.pm.PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			summary = activity.getString(R.string.version) + " : " + info.versionName;
			if (latest > info.versionCode) {
				summary += " (" + activity.getString(R.string.version_new_available) + ")";
			}
		} catch (Exception e) {
			return;
		}
		final String text = summary;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Preference p = activity.getPreferenceScreen().findPreference("key_version_info");
				p.setSummary(text);
			}
		});
	}
}
