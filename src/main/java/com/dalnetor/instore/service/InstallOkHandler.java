/*
 * Receives the response to the install report that reportInstall posts. It keeps the owning
 * service, but every callback is empty, so the server's answer, any failure, and the start and
 * finish events are all ignored.
 */
package com.dalnetor.instore.service;

import com.loopj.android.http.AsyncHttpResponseHandler;

class InstallOkHandler extends AsyncHttpResponseHandler
{
	final InstorePackageCheckService service;
	
	InstallOkHandler(InstorePackageCheckService packageService)
	{
		super();
		service = packageService;
	}
	
	@Override
	public void onSuccess(String response) 
	{
	}
	
	@Override
	public void onFailure(Throwable error, String response) 
	{
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onFinish() {
		
	}
}
