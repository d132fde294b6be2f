/*
 * Runs on its own thread for one ad of an InstoreNotificationService batch. It waits the ad's open
 * time in one-second steps, posts a notification that opens the ad URL, and then lowers the
 * service's pendingCount. The last task to finish stops the service.
 */
package com.dalnetor.instore.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dalnetor.instore.base64.AdItem;

import java.util.Date;

class NotificationTask implements Runnable 
{
	public AdItem ad;
	final InstoreNotificationService service;
	
	NotificationTask(InstoreNotificationService service) 
	{
		this.service = service;
	}
	
	@Override
	public void run() {

		float elapsed = 0;
	
		// For example, an openTimeMillis of 5000 means five one-second sleeps. Checking destroyed
		// on each step lets onDestroy cut the wait short within about a second.
		for(elapsed = 0; elapsed < ad.openTimeMillis; elapsed += 1000)
		{
			try {
				if(service.destroyed)
				{
					break;
				}
				Thread.sleep(1000);
				
			} catch (InterruptedException e) {}
		}
		
		if(service.destroyed == false)
		{
			showNotification();
		}
		// A task that ends early on destroy skips its notification but still lowers the count, so
		// the batch can reach zero.
		service.pendingCount--;
		if(service.pendingCount == 0)
		{
			service.stopSelf();
		}
	}
	
	private void showNotification()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(ad.url));
		
		// adSeq is both the request code and the notification id, so an ad with a repeated adSeq
		// replaces the earlier one.
		PendingIntent pendingIntent = PendingIntent.getActivity(service.context, ad.adSeq, intent, 1073741832 | PendingIntent.FLAG_IMMUTABLE);
		
		NotificationCompat.Builder builder =  new NotificationCompat.Builder(service.context);

		builder.setSmallIcon(android.R.drawable.stat_notify_chat);
		builder.setContentTitle(ad.name);
		// %packagename% in the message is replaced with the app_name extra of the start command.
		builder.setContentText(ad.message.replaceAll("%packagename%", service.appName));
		builder.setAutoCancel(true);
		builder.setWhen(new Date().getTime());
		builder.setContentIntent(pendingIntent);
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		
		NotificationManager notificationManager = (NotificationManager) service.context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(new NotificationChannel("instore", "Ads", NotificationManager.IMPORTANCE_DEFAULT));
		notificationManager.notify(ad.adSeq, Notification.Builder.recoverBuilder(service.context, builder.getNotification()).setChannelId("instore").build());
	}
}
