/*
 * Performs a single blocking HTTP GET off the caller's thread and hands the outcome back through
 * the tracer's handler. The response body goes back as a GET_SUCCESS_DES message. Any exception
 * goes back as GET_ERROR_DES, carrying the exception and the requestType given at construction in
 * arg1.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

// Tracer HTTP Request Class
class TracerHttpThread extends Thread {
	final AdPOPcornTracer tracer;
	private String url = "";
	private int requestType = 1;

	// Constructor
	public TracerHttpThread(AdPOPcornTracer tracer, String url, int requestType) {
		this.tracer = tracer;
		this.url = url;
		this.requestType = requestType;
	}
	
	public void run(){
		try {
			HttpClient httpClient = new DefaultHttpClient();
	        // Parameter Setting
			HttpGet get = new HttpGet(url);

			HttpParams params = httpClient.getParams();
			
			// HTTP Time out: 3초
			HttpConnectionParams.setConnectionTimeout(params, 3000);  //Timeout Limit
		    HttpConnectionParams.setSoTimeout(params, 3000);  
			
			HttpResponse httpResponse = httpClient.execute(get);
			// The status code is not checked, so any response whose body can be read, including an
			// HTTP error page, is delivered as success.
			String result = EntityUtils.toString(httpResponse.getEntity());
			
			Message msg = new Message();
			msg.what = AdPOPcornTracer.GET_SUCCESS_DES;
			msg.obj = result;
			// Posting through the handler moves the callback off this worker thread onto the
			// Looper the handler was bound to.
			tracer.threadHandler.sendMessage(msg);
		} catch (Exception ex) {
			Message msg = new Message();
			msg.what = AdPOPcornTracer.GET_ERROR_DES;
			msg.arg1 = requestType;
			msg.obj = ex;
			tracer.threadHandler.sendMessage(msg);
		}
	}
}
