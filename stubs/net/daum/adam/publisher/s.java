package net.daum.adam.publisher;

import net.daum.adam.publisher.a.w;

/**
 * Stand-in for the ad SDK's (net.daum.adam) banner "ad failed" listener type, written from its caller
 * com.telredex.app.pts.AdFailListener: a(error code, status) is called when a banner ad could not be loaded.
 */
public interface s {
	void a(w errorCode, String statusCode);
}
