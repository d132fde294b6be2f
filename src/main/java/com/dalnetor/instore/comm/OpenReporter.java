/*
 * Sends a one-off "open" report for the app itself, with no ad id, to its own endpoint. The JSON
 * body is built from public device and app fields. OpenReporterHandler receives the reply and
 * ignores it.
 */
package com.dalnetor.instore.comm;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenReporter {
	private Context context;

	public String packageName;
	public String udid;
	public String model = null;
	public String carrier = null;
	public int appVersion;

	public OpenReporter(Context c) {
		context = c;
	}

	/**
	 * Set packageName, udid, model, carrier and appVersion before calling. Each call posts once
	 * with a new client and returns at once.
	 */
	public void send() {
		StringEntity entity = null;
		try {
			entity = new StringEntity(buildJson());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, com.telredex.app.pts.network.UrlUtils.server("http://ads.example/json/instoreopen.php"), entity, "application/json", new OpenReporterHandler(this));
	}

	private String buildJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "open");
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
