/*
 * Runs on the tracer's Looper thread and routes each posted message by its what code. Errors are
 * sent to requestErrorHandler with the exception and arg1, and successes to
 * callbackActivateAdPOPcorn with the response body; other codes are ignored.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

import android.os.Handler;
import android.os.Message;

class TracerHandler extends Handler {
	final AdPOPcornTracer tracer;
	TracerHandler(AdPOPcornTracer threadTracer){
		tracer = threadTracer;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AdPOPcornTracer.GET_ERROR_DES:
			tracer.ToastLog("connection error");
			tracer.requestErrorHandler((Exception)msg.obj, msg.arg1);
			break;
		case AdPOPcornTracer.GET_SUCCESS_DES:
			tracer.ToastLog("connection success "+msg);
			tracer.callbackActivateAdPOPcorn((String)msg.obj);
			break;
		}
	}
}
