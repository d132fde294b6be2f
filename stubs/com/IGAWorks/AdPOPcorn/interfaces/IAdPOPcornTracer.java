package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's install-tracer interface (implemented by
 * AdPOPcornTracer).
 * The install tracer: reports the app's first run to the ad server.
 */
public interface IAdPOPcornTracer {
	void connect();

	void setLog(boolean mode);

	void setEventListener(IAdPOPcornTracerListener eventCallback);
}
