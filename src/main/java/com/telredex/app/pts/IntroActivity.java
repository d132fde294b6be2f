/*
 * Shows the start screen and, unless a separate bgprovider package is installed, starts
 * IntroLoadTask. That task calls back into this activity for the server queries, each of which
 * blocks and belongs on a worker thread, and reads pendingUrl and cancelled to choose what to
 * open. When the package is found, a non-cancelable dialog asks the user to uninstall it, and the
 * load task is not started here.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;

import com.telredex.app.pts.media.PtsUriHandler;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

/**
 * The launcher: a splash that IntroLoadTask holds while it checks the server (banners, VIP time,
 * update, intro banner), then opens the tutorial or the main screen.
 */
public class IntroActivity extends Activity {
	/** Package name of the update, read by the update dialog. */
	String pendingUrl;
	/** Set on back, so the load task opens nothing. */
	boolean cancelled;
	/**
	 * Uptime in milliseconds at onCreate, taken from SystemClock.uptimeMillis, which leaves out
	 * deep sleep.
	 */
	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		startTime = SystemClock.uptimeMillis();

		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so the catch
			// branch is the usual path, the one that starts loading.
			getPackageManager().getPackageInfo("com.telredex.app.bgprovider", 0);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.notice2);
			builder.setMessage(R.string.uninstall_bgprovider);
			builder.setPositiveButton(android.R.string.ok, new UninstallBgProviderListener(this));
			builder.setCancelable(false);
			builder.show();
		} catch (PackageManager.NameNotFoundException e) {
			startLoadTask();
		}
	}

	void startLoadTask() {
		new IntroLoadTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		cancelled = true;
		super.onBackPressed();
	}

	/** Restores the VIP period the server holds for this device (worker thread). */
	void checkVipZone() {
		try {
			VipPacket.REQUEST_VIP_CK request = new VipPacket.REQUEST_VIP_CK();
			request.device_id = VipHelper.getDeviceID(this);
			Object data = PacketClient.sendPacket(UrlUtils.server("http://203.0.113.10:8080/PTS/pts_ad"), new Packet(request)).getData();
			// pref_set_vipzone is written before wdate is parsed, so a non-numeric wdate leaves
			// the flag set with no date; the exception is then only printed.
			if (data instanceof VipPacket.VIP_CK && ((VipPacket.VIP_CK) data).wdate != null) {
				BgProviderPrefs.setPref(this, "pref_set_vipzone", true);
				BgProviderPrefs.setPref(this, "pref_set_vipdate", Long.parseLong(((VipPacket.VIP_CK) data).wdate));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String requestMain(String req) {
		try {
			Request request = new Request("main");
			request.params.put("req", req);
			Object data = PacketClient.sendPacket(UrlUtils.serverUrl("main"), new Packet(request)).getData();
			// A null reply stays null, any other reply becomes text through String.valueOf, and
			// every failure also yields null.
			return data == null ? null : String.valueOf(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** True when the server names a newer version code than this build's (worker thread). */
	boolean isUpdateAvailable() {
		try {
			int current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// A null or non-numeric reply throws inside the try and counts as no update; a reply
			// of " 42 " against version code 41 gives true.
			return Integer.parseInt(requestMain(Request.REQ_APP_VERSION).trim()) > current;
		} catch (Exception e) {
			return false;
		}
	}

	String fetchUpdatePackageName() {
		return requestMain(Request.REQ_UPDATE_PACKAGE_NAME);
	}

	String fetchBannerUrl() {
		return requestMain(Request.REQ_BANNER_INTRO);
	}

	void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.notice2);
		builder.setMessage(R.string.version_new_available);
		builder.setPositiveButton(android.R.string.ok, new OpenMarketListener(this));
		builder.setNegativeButton(android.R.string.cancel, new FinishDialogListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	/** Hands a pts: link the app was opened with to PtsUriHandler; true when there was one. */
	boolean handleIntentAction() {
		Uri uri = getIntent().getData();
		if (uri == null) {
			return false;
		}
		PtsUriHandler.handleUri(this, uri);
		return true;
	}
}
