/*
 * A background service that shows ad notifications once they are due. The first start command
 * creates a PushTimer, which calls notifyDueAds every minute. Each call loads AdDataStore,
 * notifies pending ads that are more than 30 minutes old, deletes records more than an hour old,
 * and saves. The service stops itself when a round finds nothing pending.
 */
package com.pp.adsystem.mobiznet;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.Calendar;

public class LocalPushNotificationService extends Service {
	CountDownTimer timer = null;
	Context context = null;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		context = this;
		
		// The timer is only created once, so repeated start commands do not start parallel timers.
		if (timer == null)
			startTimer();

		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void startTimer() {

		// 365L * 60 * 60 * 1000 is 365 hours, about 15 days, with one tick per minute.
		timer = new PushTimer(this, 365L * 60 * 60 * 1000, 60 * 1000).start();
	}

	/**
	 * 알림이 필요한 것이 있으면 알림을 띄우고 매 1시간이 지난 기록을 지웁니다.
	 */
	final void notifyDueAds() {
		Calendar cal = Calendar.getInstance();
		AdDataStore dataStore = null;
		try {
			dataStore = new AdDataStore(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataStore != null) {
			AdDataList ads = dataStore.getPending();

			long timeNow = cal.getTimeInMillis();
			for (int i = 0; i < ads.size(); i++) {
				cal.setTimeInMillis(ads.get(i).getCheckTime());
				// For example, a record with checkTime 10:00 becomes due at 10:30, and a check at
				// 10:31 notifies it.
				cal.add(Calendar.MINUTE, 30);
				if (timeNow > cal.getTimeInMillis()) {
					showNotification(ads.get(i));
					// Marked by adNum in the store, so the save below keeps the notification from
					// repeating.
					dataStore.markNotified(ads.get(i).getAdNum());
				}
			}

			cal = Calendar.getInstance();
			cal.add(Calendar.HOUR_OF_DAY, -1);
			// Drops all records whose checkTime is more than an hour ago, whether or not they were
			// notified.
			dataStore.removeBefore(cal.getTimeInMillis());
			dataStore.save(context);
			
			// ads was fetched before marking, so the service keeps running after a round that
			// notified something and stops on the next round that finds none.
			if (ads.size() == 0)
				stopSelf();
		}
	}

	private void showNotification(AdData data) {
		if (data != null) {
			String targetUrl;
			String adMsg;

			try {
				targetUrl = data.getTargetUrl();

				Intent i = new Intent();
				adMsg = data.getNotiMessage();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(targetUrl));

				// adNum serves as the request code here and as the notification id below, giving
				// one notification per ad.
				PendingIntent detailIntent = PendingIntent.getActivity(context,
						data.getAdNum(), i,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

				NotificationManager nm = (NotificationManager) context
						.getSystemService(NOTIFICATION_SERVICE);
				nm.createNotificationChannel(new NotificationChannel("mobiznet", "Ads", NotificationManager.IMPORTANCE_DEFAULT));

				Notification notify = new Notification.Builder(context, "mobiznet")
						.setSmallIcon(android.R.drawable.stat_sys_download)
						.setTicker(adMsg).setWhen(System.currentTimeMillis())
						.setContentTitle(adMsg).setContentText("").setContentIntent(detailIntent)
						.setAutoCancel(true).setOnlyAlertOnce(true).build();

				nm.notify(data.getAdNum(), notify);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
