package com.pp.adsystem.mobiznet;

import android.content.Context;
import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the mobiznet ad system's install report (its server is outside the tree), written
 * from its caller PackageInstallChecker: send() posts the advertised app's install (app id, ad
 * number, package, whether it came after the reminder notification) to the ad server, off the
 * calling thread.
 */
public class InstallReporter {
	static final String REPORT_URL = com.telredex.app.pts.network.UrlUtils.server("http://ad.mobiznet.example/report/install");

	private final String body;

	public InstallReporter(Context context, String appId, String noti, int adNum, boolean test, String packageName) {
		body = "appid=" + Uri.encode(appId) + "&adnum=" + adNum + "&package=" + Uri.encode(packageName) + "&noti=" + Uri.encode(noti)
				+ "&test=" + test;
	}

	public void send() {
		new Thread(() -> {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(REPORT_URL).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
				conn.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}, "InstallReporter").start();
	}
}
