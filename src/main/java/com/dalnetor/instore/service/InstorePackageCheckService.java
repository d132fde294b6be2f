/*
 * Watches a list of packages and reports each one to an ad server once it is installed. The first
 * start command stores the device details and the package list, drops packages that are already
 * present, and starts a PackageCheckTask thread. That thread calls checkInstalledPackages once a
 * minute and adds to elapsedMillis. Each package it finds is removed from the list and posted once
 * through reportInstall. Later start commands only reset elapsedMillis. onDestroy and onUnbind
 * clear running so the thread exits.
 */
package com.dalnetor.instore.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class InstorePackageCheckService extends Service
{
	Service service = this;
	/**
	 * Read by PackageCheckTask before and after each sleep. Clearing it ends the thread at its
	 * next check.
	 */
	boolean running = true;
	/**
	 * True until the first start command sets up the list and the thread. onCreate sets it back to
	 * true.
	 */
	boolean needsInit = true;
	/**
	 * Milliseconds counted by PackageCheckTask, one minute per round. The thread stops once this
	 * reaches one hour.
	 */
	long elapsedMillis;
	
	private String deviceId;	
	private String appId;
	private String model = null;
	private String carrier = null;
	private int version;	
	private ArrayList packageNames;

	@Override
	public void onCreate()
	{
		Log.d("InstorePackageCheckService", "onCreate");
		needsInit = true;
				
		super.onCreate();
	}

	@Override
	public void onDestroy() 
	{
		Log.d("InstorePackageCheckService", "onDestroy");
		running = false;
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) 
	{
		Log.d("InstorePackageCheckService", "onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) 
	{
		Log.d("InstorePackageCheckService", "onUnbind");
		running = false;
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		Log.d("InstorePackageCheckService", "onBind");
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// appId is read on every start command, so reports carry the latest app_id. The other
		// device fields keep the values from the first start.
		appId = intent.getExtras().getString("app_id");
		if(needsInit == true)
		{
			Log.d("InstorePackageCheckService", "Package Check Start");
			
			deviceId = intent.getExtras().getString("device_id");
			model = intent.getExtras().getString("model");
			carrier = intent.getExtras().getString("carrier");
			version = intent.getExtras().getInt("version");
			packageNames = intent.getExtras().getStringArrayList("packages");

			// 이미 설치된 앱 처리
			markInstalledPackages();
			
			needsInit = false;
			running = true;
			elapsedMillis = 0;
			
			// markInstalledPackages has already pruned the list, so packages present at start are
			// never reported by this thread.
			startCheckThread();
		}
		else
		{
			Log.d("InstorePackageCheckService", "Package Check Time Reset");
			// Restarting the count gives the running thread a fresh hour. For example, a restart
			// after 50 minutes of checks allows 60 more minutes.
			elapsedMillis = 0;
		}
		
		return 3;
	}

	private void markInstalledPackages()
	{
		List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		
		for(ApplicationInfo temp : apps)
		{
			// Matches are only removed and logged here, not reported, so packageNames keeps just
			// the packages still awaited.
			if(packageNames.contains(temp.packageName))
			{
				packageNames.remove(temp.packageName);
				Log.d("InstorePackageCheckService", temp.packageName + "Aleady Installed");
			}
		}		
	}
	
	private void startCheckThread()
	{
		Thread thread = new Thread(new PackageCheckTask(this));
		thread.start();
	}
	
	/**
	 * Called from the PackageCheckTask thread. Each package is reported at most once because it is
	 * removed from packageNames before its report is sent.
	 */
	final void checkInstalledPackages()
	{
		List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		
		for(ApplicationInfo temp : apps)
		{
			if(packageNames.contains(temp.packageName))
			{
				packageNames.remove(temp.packageName);
				reportInstall(temp.packageName);
			}
		}		
	}
	
	private void reportInstall(String adPackage)
	{
		StringEntity entity = null;
		
		try {
			// On an encoding error, entity stays null and is passed to the post as it is.
			entity = new StringEntity(buildInstallJson(adPackage));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		// The post is asynchronous, and InstallOkHandler ignores its result, so a failed report is
		// not sent again.
		client.post(this, com.telredex.app.pts.network.UrlUtils.server("http://api.adservice.example/json/installok.php"), entity, "application/json", new InstallOkHandler(this));
	}
	
	private String buildInstallJson(String adPackage)
	{
		// Holds the host app id, the installed ad package, the device id, and the model, carrier
		// and version from the first start.
		JSONObject json = new JSONObject();
		
		try {
			json.put("package", appId);
			json.put("adpackage", adPackage);
			json.put("udid", deviceId);
			json.put("model", model);
			json.put("carrier", carrier);
			json.put("version", version);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return json.toString();
	}
}
