/*
 * Posts packets as UTF-8 JSON over one shared HTTP client and turns the replies back into packets.
 * The client is built once in the static initializer. openPacketStream serializes with Gson,
 * posts, and hands back the open body; sendPacket reads that body whole and parses it with
 * Packet.toPacket. Every network method is synchronized on the class, so calls run one at a time
 * even though the connection pool allows more. Failures are printed and reach callers only as a
 * bare NetworkException.
 */
package com.telredex.app.pts.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.telredex.packet.pts.Packet;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class PacketClient {
	private static DefaultHttpClient httpClient;

	static {
		initClient();
	}

	public static synchronized Packet sendPacket(final String url, final Packet packet) throws NetworkException {
		// Any exception in the try is caught, including a NetworkException from openPacketStream.
		// The caller therefore always gets a fresh NetworkException with no cause attached.
		Packet result = null;
		InputStream stream = null;
		try {
			final HttpResult httpResult = openPacketStream(url, packet);
			stream = httpResult.stream;
			final String text = IOUtils.toString(stream, "utf-8");
			result = Packet.toPacket(text);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try{
				stream.close();
			}catch(Exception e){}
		}
		
		if(result == null) {
			throw new NetworkException();
		}
		
		return result;
	}

	public static synchronized HttpResult openPacketStream(final String url, final Packet packet) throws NetworkException {
		HttpResult result = null;
		// Serialization runs before the try, so a Gson failure is not turned into a
		// NetworkException here.
		final String text = new Gson().toJson(packet);
		try {
			final HttpPost request = new HttpPost(url);
			final StringEntity entity = new StringEntity(text, "utf-8");
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			entity.setContentEncoding("utf-8");
			request.setEntity(entity);
			final HttpResponse response = httpClient.execute(request);

			if(response != null) {
				result = new HttpResult();
				result.headers = response.getAllHeaders();
				// The status code is not checked, so an error response still yields its body
				// stream. The caller receives that stream open and must close it.
				result.stream = response.getEntity().getContent();
				result.request = request;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		if(result == null) {
			throw new NetworkException();
		}
		
		return result;
	}

	public static void showError(final Activity activity, final Exception e) {
		try {
			// Posts the toast to the UI thread. Any failure while posting, such as a null
			// activity, is ignored.
			activity.runOnUiThread(new ErrorToast(activity, e));
		} catch(Exception ex) {}
	}

	private static synchronized void initClient() {
		final HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params, "PTS/1.0");

		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(32));
		ConnManagerParams.setMaxTotalConnections(params, 64);

		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Both timeouts are 10 000 ms: one limits connecting and the other limits each read.
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// Redirects are off, so a 3xx reply is handed back as it is.
		HttpClientParams.setRedirecting(params, false);

		final SchemeRegistry schReg = new SchemeRegistry();
		// 8080 and 8443 are the ports used when a URL names none. https connections go through
		// TlsSocketFactory.
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8080));
		final TlsSocketFactory factory = new TlsSocketFactory();
		schReg.register(new Scheme("https", factory, 8443));

		final ClientConnectionManager connMgr = new ThreadSafeClientConnManager(params, schReg);
		httpClient = new DefaultHttpClient(connMgr, params);
	}

}
