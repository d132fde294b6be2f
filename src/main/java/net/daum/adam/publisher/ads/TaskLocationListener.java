/*
 * Location listener that stores each fix on the command task and passes its latitude and longitude
 * to the task's location helper. It logs provider changes and restarts location tracking when a
 * provider goes out of service or becomes temporarily unavailable.
 */
package net.daum.adam.publisher.ads;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class TaskLocationListener implements LocationListener {
	final CommandTask task;

	TaskLocationListener(CommandTask task) {
		this.task = task;

	}

	@Override
	public void onLocationChanged(Location location) {
		// The fix is stored first, so the helper call reads the same fix the task keeps.
		task.location = location;
		AdLog.log("AdCommandTask", "GPS UPDATED");
		this.task.locationHelper.onLocationUpdated(task.location.getLatitude(), task.location.getLongitude());
	}

	@Override
	public void onProviderDisabled(String provider) {
		AdLog.log("AdCommandTask", "[LocationListener] " + provider + " 사용 불가");
	}

	@Override
	public void onProviderEnabled(String provider) {
		AdLog.log("AdCommandTask", "[LocationListener] " + provider + " 사용 가능");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			task.restartLocation();
			break;
		default:
			break;
		}
	}
}
