/*
 * Holds what openPacketStream returns: the response headers, the still-open body stream and the
 * request that was sent.
 */
package com.telredex.app.pts.network;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;

public final class HttpResult {
	public Header[] headers;
	public InputStream stream;
	public HttpPost request;
}
