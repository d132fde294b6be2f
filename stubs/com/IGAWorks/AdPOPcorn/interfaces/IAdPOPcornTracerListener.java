package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's install-tracer listener interface.
 * Result of the tracer's connect().
 */
public interface IAdPOPcornTracerListener {
	void TracerConnectResult(boolean isSuccess, String message, int resultCode);
}
