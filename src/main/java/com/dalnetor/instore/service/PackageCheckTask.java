/*
 * Background loop for InstorePackageCheckService. Once a minute it checks for newly installed
 * packages. It ends when the service clears running or when one hour has been counted, and then
 * stops the service.
 */
package com.dalnetor.instore.service;

import android.util.Log;

class PackageCheckTask implements Runnable 
{
	final InstorePackageCheckService service;
	
	PackageCheckTask(InstorePackageCheckService packageCheckService) 
	{
		service = packageCheckService;
	}
	
	@Override
	public void run() 
	{
		while(service.running)
		{
			try 
			{
				Thread.sleep(60000);	// 1분 주기
			} 
			catch (InterruptedException e){e.printStackTrace();}
			
			// running is tested again after the sleep, so a service stopped during the wait does
			// no further check.
			if(service.running)
			{
				Log.d("InstorePackageCheckService", "Check Now !!!!!!");
				
				service.checkInstalledPackages();
				service.elapsedMillis += 60000;
				if(service.elapsedMillis >= 3600000)
				{
					break;
				}
			}
			Log.d("InstorePackageCheckService", "CHECK TIME (" + service.elapsedMillis + ")");
		}
		
		Log.d("InstorePackageCheckService", "Package Check Thread Ended");
		service.needsInit = false;
		service.service.stopSelf();
	}
}
