/*
 * Reports open and click events for one ad id to separate endpoints. Each send builds a JSON body
 * from the ad id plus device and app fields the caller sets beforehand, logs it, and posts it with
 * a fresh client. OpenResponseHandler or ClickResponseHandler receives the reply and only logs it.
 */
package com.dalnetor.instore.comm;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTracker {
	private Context context;
	
	public String packageName = null;
	public String udid = null;
	public String model = null;
	public String carrier = null;
	public int appVersion;

	public AdTracker(Context c) {
		context = c;
	}
	
	/**
	 * The send is fire and forget. It uses a new client per call, keeps nothing to cancel, and
	 * gives no result back to the caller.
	 */
	public void sendOpen(String adid) {
		StringEntity entity = null;
		try {
			entity = new StringEntity(buildOpenJson(adid));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, com.telredex.app.pts.network.UrlUtils.server("http://ads.example/json/fopen.php"), entity, "application/json", new OpenResponseHandler(this));
	}
	
	public void sendClick(String adid) {
		StringEntity entity = null;
		try {
			entity = new StringEntity(buildClickJson(adid));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, com.telredex.app.pts.network.UrlUtils.server("http://ads.example/json/fclick.php"), entity, "application/json", new ClickResponseHandler(this));
	}
	
	/**
	 * The body holds type "open", the adid and the shared fields. put drops null string fields
	 * instead of sending them, and appVersion is 0 unless set.
	 */
	private String buildOpenJson(String adid) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "open");
			json.put("adid", adid);
			json.put("package", packageName);
			json.put("udid", udid);
			json.put("model", model);
			json.put("carrier", carrier);
			json.put("version", appVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("InstoreBannerComm", json.toString());
		return json.toString();
	}
	
	/**
	 * Identical to buildOpenJson except that type is "click".
	 */
	private String buildClickJson(String adid) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "click");
			json.put("adid", adid);
			json.put("package", packageName);
			json.put("udid", udid);
			json.put("model", model);
			json.put("carrier", carrier);
			json.put("version", appVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("InstoreBannerComm", json.toString());
		return json.toString();
	}
}
