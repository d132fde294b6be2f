/*
 * Posts a JSON ad request built from public device and app fields, which the caller sets before
 * requestAd. It keeps the client so cancel can stop the request. AdRequestHandler writes the reply
 * into response and notifies the listener.
 */
package com.dalnetor.instore.comm;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequester {
	private Context context;

	public int requestType = 0;
	public String packageName = null;
	public String udid = null;
	public String model = null;
	public String carrier = null;
	public int appVersion;

	public String response = null;
	
	AsyncHttpClient client = null;

	AdRequestListener listener = null;

	public AdRequester(Context c) {
		context = c;
	}

	/**
	 * cancel does nothing before the first requestAd, and any exception from cancelling is
	 * swallowed.
	 */
	public void cancel() {
		if (client != null) {
			try {
				client.cancelRequests(context, true);
			} catch (Exception ignored) {
			}
		}
	}

	public void requestAd(AdRequestListener listener) {
		// The listener is stored on the requester, where handlers read it. A new call therefore
		// also redirects callbacks from any earlier request still pending.
		this.listener = listener;

		StringEntity entity = null;
		try {
			entity = new StringEntity(buildJson());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Each call makes a new client with a 10000 ms timeout and overwrites the one cancel uses.
		client = new AsyncHttpClient();
		client.setTimeout(10000);
		client.post(context, com.telredex.app.pts.network.UrlUtils.server("http://ads.example/json/instore.php"), entity, "application/json", new AdRequestHandler(this));
	}

	private String buildJson() {
		JSONObject json = new JSONObject();
		try {
			// dt carries requestType, which is 0 unless set. A null string field is left out of
			// the object by put.
			json.put("dt", requestType);
			json.put("package", packageName);
			json.put("udid", udid);
			json.put("model", model);
			json.put("carrier", carrier);
			json.put("version", appVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
