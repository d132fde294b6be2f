/*
 * Turns a JSON list of ads passed in the "push" extra into delayed notifications. onStartCommand
 * parses the list with loadAds. It then starts one NotificationTask thread for each ad whose
 * package is not yet installed, and each thread waits the ad's open time before posting its
 * notification. pendingCount and destroyed are shared with those threads. Every task lowers the
 * count when it ends, and the last one stops the service. onDestroy sets destroyed so that waiting
 * tasks skip their notification.
 */
package com.dalnetor.instore.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalnetor.instore.base64.AdItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstoreNotificationService extends Service
{
	Service service = this;
	Context context = this;
	private JSONArray adArray;
	String appName = null;
	private ArrayList ads;
	/**
	 * True until a batch starts. While it is false, any further start command stops the service
	 * instead of starting a second batch.
	 */
	private boolean idle = true;
	/**
	 * Ads in the current batch that have not finished yet. It is lowered here for ads already
	 * installed and by each NotificationTask when it ends.
	 */
	int pendingCount = 0;
	boolean destroyed = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		idle = true;
		destroyed = false;
		
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if(!idle)
		{
			stopSelf();
		}
		else
		{
			String json = intent.getExtras().getString("push");
			if(json == null)
			{
				stopSelf();
			}
			else
			{
				appName = intent.getExtras().getString("app_name");
				loadAds(intent.getExtras().getString("push"));
				
				if(ads == null || ads.size() == 0)
				{
					stopSelf();
				}
				else
				{
					idle = false;
					destroyed = false;
					
					// Installed ads are counted out at once. If every ad is installed, the count
					// reaches zero below and the service stops without starting any thread.
					pendingCount = ads.size();
					for(int i = 0; i < ads.size(); i++)
					{
						if(((AdItem)ads.get(i)).isInstalled(this) == false)
						{
							NotificationTask task = new NotificationTask(this);
							task.ad = ((AdItem)ads.get(i));
							
							Thread thread = new Thread(task);
							thread.start();
						}
						else
						{
							pendingCount--;
						}
					}
					if(pendingCount == 0)
					{
						stopSelf();
					}
				}
			}
		}
		
		// 3 is START_REDELIVER_INTENT, so if the process is killed the last intent is delivered
		// again.
		return 3;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	private void loadAds(String json) 
	{	
		try {
			if(json != null)
			{
				adArray = new JSONArray(json);
				if(adArray.length() > 0)
				{
				    ads = new ArrayList();
				    
					for (int i = 0; i < adArray.length(); i++) 
					{
						JSONObject item = (JSONObject) adArray.get(i);
						AdItem adItem = new AdItem();
						adItem.message = item.getString("message");
						adItem.adCode = item.getString("adcode");
						// opentime is given in seconds. For example, 90 becomes 90000 ms, which is
						// the delay NotificationTask waits before notifying.
						adItem.openTimeMillis = item.getInt("opentime") * 1000;
						adItem.url = item.getString("url");
						adItem.name = item.getString("name");
						adItem.adSeq = item.getInt("adseq");
						
						this.ads.add(adItem);
					}
				}
				else
				{
					ads = null;
				}
			}
			else
			{
				ads = null;
			}
		} catch (JSONException e) {
			// On a parse error, ads keeps whatever it held at that point, and onStartCommand then
			// acts on that value.
			e.printStackTrace();
			adArray = null;
		}		
	}
}
