/*
 * Reacts to package broadcasts. For an install or add event, it looks up the new package among the
 * stored ads and may report the install. Any other action starts LocalPushNotificationService if
 * it is not already running. Each install is matched, reported if it falls inside the one-hour
 * window, and its record is then removed and saved.
 */
package com.pp.adsystem.mobiznet;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class PackageInstallChecker extends BroadcastReceiver {

	Context context = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		if (intent != null) {
			String action = intent.getAction();

			// contains is used rather than equals, so any action whose text includes either name
			// is treated as an install.
			if (action.contains("android.intent.action.PACKAGE_INSTALL")
					|| action.contains("android.intent.action.PACKAGE_ADDED")) {
				checkInstalledPackage(intent);
			}
			else 
			{
				// Running services are checked by class name to avoid sending a duplicate start.
				if (!isServiceRunning(this.context)) {
					Intent pushServiceIntent = new Intent(this.context,
							LocalPushNotificationService.class);

					this.context.startService(pushServiceIntent);
				}
			}
		}
	}
	
	private boolean isServiceRunning(Context context)
	{
		boolean bReturn = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList  = activityManager.getRunningServices(Integer.MAX_VALUE);
		for(int i = 0; i < serviceList.size(); i++)
		{
			if("com.pp.adsystem.mobiznet.LocalPushNotificationService".equals(serviceList.get(i).service.getClassName()))
			{
				bReturn = true;
				break;
			}
		}
		
		return bReturn;
	}

	private void checkInstalledPackage(Intent intent) {
		// The package name comes from the package: URI and is URL-encoded before lookup.
		String packageName = URLEncoder.encode(intent.getData()
				.getSchemeSpecificPart());

		AdDataStore dataStore = null;
		try {
			dataStore = new AdDataStore(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataStore != null) {
			AdData data = dataStore.findByPackage(packageName);
			if (data != null) {
				Calendar cal = Calendar.getInstance();
				long timeNow = cal.getTimeInMillis();
				cal.setTimeInMillis(data.getCheckTime());
				cal.add(Calendar.HOUR, 1);
				long deadlineTime = cal.getTimeInMillis();
				
				cal.setTimeInMillis(data.getCheckTime());
				cal.add(Calendar.MINUTE, 30);
				long notiTime = cal.getTimeInMillis();

				// For example, with checkTime 10:00, an install at 10:20 reports noti "0", one at
				// 10:45 reports "1", and one at 11:10 sends no report.
				if(timeNow < deadlineTime)
				{
					SharedPreferences appInfo = context.getSharedPreferences("mobiznet_Adinfo", Context.MODE_PRIVATE);
					String appId = appInfo.getString("appid", "");
					
					// With no stored appid, no report is sent, but the record is still removed.
					if(appId.length() != 0)
					{
						if(timeNow > notiTime)
						{
							sendReport(appId, data.getAdNum(), packageName,
									"1");
						}
						else
						{
							sendReport(appId, data.getAdNum(), packageName,
									"0");
						}
					}
				}
				// The matched record is removed in every case, so each ad is handled at most once.
				dataStore.removeAdData(data.getIdx());
			}
			dataStore.save(context);
		}
	}

	private void sendReport(String appId, int adnum, String packageName,
			String noti) {
		InstallReporter reporter = new InstallReporter(
				context, appId, noti, adnum, false, packageName);

		reporter.send();
	}
}
