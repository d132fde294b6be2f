package net.daum.adam.publisher.ads;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import net.daum.adam.publisher.ads.dialog.DialogHelper;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) server command handling (location agreement).
 * Commands of the ad server for one ad view: asks the user once a minute at most to agree to the
 * use of the location for ads, keeps the answer, and keeps the location up to date when agreed.
 */
class CommandTask {
	static final String COMMAND_AGREEMENT = "location_agreement";
	static final String AGREE_URL = com.telredex.app.pts.network.UrlUtils.server("http://ad.adam.example/sdk/agree");
	private static final long REQUEST_INTERVAL = 60 * 1000L;

	/** time the agreement request was last shown */
	static long lastTime = 0L;

	final AdView2 adView;
	final AdView2 locationHelper;
	final CommandHandler handler;
	Thread agreeThread;
	Location location;
	private LocationManager locationManager;
	private TaskLocationListener locationListener;

	CommandTask(AdView2 adView) {
		this.adView = adView;
		this.locationHelper = adView;
		this.handler = new CommandHandler(this);
		if (isAgreed()) {
			handler.sendEmptyMessage(10);
		}
	}

	private SharedPreferences prefs() {
		return adView.getContext().getSharedPreferences("adam_command", Context.MODE_PRIVATE);
	}

	boolean isAgreed() {
		return prefs().getBoolean("location_agree", false);
	}

	void setAgreed(boolean agree) {
		prefs().edit().putBoolean("location_agree", agree).apply();
	}

	/** Shows the agreement request (UI thread), unless shown within the last minute. */
	void requestAgreement() {
		long now = System.currentTimeMillis();
		if (now - lastTime < REQUEST_INTERVAL) {
			return;
		}
		lastTime = now;
		adView.uiHandler.post(new RequestCommandRunnable(new CommandRequest(this)));
	}

	/** The answer could not be sent: OK loads the ad as it is, retry with the answer kept here. */
	void showRetryDialog() {
		DialogHelper.getInstance()
		.setMessage("네트워크 오류")
		.setPositiveButton("확인", new TaskOkListener(this))
		.setNegativeButton("재시도", new TaskRetryListener(this))
		.setOnCancelListener(new TaskCancelListener(this))
		.setContext(adView.getContext())
		.create()
		.show();
	}

	/** With the agreement result: starts the location updates if the user agreed. */
	void processAgreement(boolean isWithAgreeResult) {
		if (isWithAgreeResult && isAgreed()) {
			handler.sendEmptyMessage(10);
		}
	}

	boolean hasLocationPermission() {
		return adView.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	void initializeLocation() {
		if (locationManager == null) {
			locationManager = (LocationManager) adView.getContext().getSystemService(Context.LOCATION_SERVICE);
			locationListener = new TaskLocationListener(this);
		}
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, REQUEST_INTERVAL, 0f, locationListener, Looper.getMainLooper());
	}

	void restartLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			initializeLocation();
		}
	}
}
