package com.IGAWorks.AdPOPcorn.interfaces;

/** Result of the tracer's connect(). */
public interface IAdPOPcornTracerListener {
	void TracerConnectResult(boolean isSuccess, String message, int resultCode);
}
