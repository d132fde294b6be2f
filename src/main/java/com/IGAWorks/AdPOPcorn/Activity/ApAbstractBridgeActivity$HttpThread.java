package com.IGAWorks.AdPOPcorn.Activity;

import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class ApAbstractBridgeActivity$HttpThread extends Thread {

	final ApAbstractBridgeActivity owner;

	private String url = "";
	private int requestType = 0;
	private String httpResponseString = "";
	private Message message;

	public ApAbstractBridgeActivity$HttpThread(ApAbstractBridgeActivity owner,
			String url, int returnType) {
		this.owner = owner;
		this.url = url;
		this.requestType = returnType;
	}

	@Override
	public void run() {
		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpGet httpget = new HttpGet(url);

			HttpParams httpParams = httpclient.getParams();
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParams,
					timeoutConnection);
			int timeoutSocket = 3000;
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

			HttpResponse response = httpclient.execute(httpget);

			httpResponseString = EntityUtils.toString(response.getEntity());
			
			((ApAbstractBridgeActivity) owner).apLog.logging(
					"ADPOPCORNHTTP_TAG", new Throwable().getStackTrace(),
					"HTTP JSON Response = " + httpResponseString, 3);

			message = new Message();
			message.what = requestType;
			message.obj = httpResponseString;
			owner.handler.sendMessage(message);

		} catch (Exception ex) {
			((ApAbstractBridgeActivity) owner).apLog.logging(
					"ADPOPCORNHTTP_TAG", new Throwable().getStackTrace(),
					ex.toString(), 0);

			message = new Message();
			message.what = 0;
			message.arg1 = requestType;
			message.obj = ex;

			owner.handler.sendMessage(message);
		}
	}
}
