package net.daum.adam.publisher;

/**
 * Stand-in for the ad SDK's (net.daum.adam) banner "ad loaded" listener type, written from its caller
 * com.telredex.app.pts.AdSuccessListener: a() is called when a banner ad has been loaded.
 */
public interface t {
	void a();
}
