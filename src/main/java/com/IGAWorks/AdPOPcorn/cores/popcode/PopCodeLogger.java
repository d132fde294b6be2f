/*
 * Writes messages to Android logcat with the caller's class, method and line in front, and can
 * also show messages as long toasts. The toast switch is a static flag shared across the process,
 * while Logging keeps no state of its own.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class PopCodeLogger {

	private static final String POPCODE_LOG_TAG = "[POPCODE]";

	/**
	 * Static and off by default, so EnableToastLog from any caller turns on toasts for every
	 * ToastLog call.
	 */
	private static boolean isEnableLog = false;

	public static void EnableToastLog() {
		isEnableLog = true;
	}

	public static void DisableToastLog() {
		isEnableLog = false;
	}

	public static void ToastLog(String message, Context ct) {
		if (isEnableLog)
			Toast.makeText(ct, POPCODE_LOG_TAG + ":" + message,
					Toast.LENGTH_LONG).show();
	}

	/**
	 * Level codes picked by Logging's switch; any other value writes nothing.
	 */
	public static final int LOG_E = 0;
	public static final int LOG_W = 1;
	public static final int LOG_I = 2;
	public static final int LOG_D = 3;
	public static final int LOG_V = 4;

	public void Logging(String TAG, StackTraceElement[] Trace, String Message,
			int type) {
		// A null trace or one with fewer than two entries throws here and is reduced to a single
		// fixed error line under POPCODE_LOG_TAG.
		try {
			// Trace[1] is the caller of the method that created the trace
			Message = "_CLASS_ = " + Trace[1].getClassName()
					+ "  _METHOD_ = " + Trace[1].getMethodName()
					+ "  _LINE_ = "
					+ String.valueOf(Trace[1].getLineNumber())
					+ "  _MESSAGE_ = " + Message;

			switch (type) {
			case LOG_E:
				Log.e(TAG, Message);
				break;
			case LOG_W:
				Log.w(TAG, Message);
				break;
			case LOG_I:
				Log.i(TAG, Message);
				break;
			case LOG_D:
				Log.d(TAG, Message);
				break;
			case LOG_V:
				Log.v(TAG, Message);
				break;
			}
		} catch (Exception e) {
			Log.e(POPCODE_LOG_TAG, "POPCODELog Logging Error");
		}
	}
}
