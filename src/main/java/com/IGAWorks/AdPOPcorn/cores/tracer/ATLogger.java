/*
 * Offers two logging paths. A static switch gates toast messages for the whole process. An
 * instance method writes a logcat line tagged with the class, method and line taken from a
 * passed-in stack trace. The LOG_ constants select the logcat level in Logging.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ATLogger{
	
	public static final int LOG_E = 0;
	public static final int LOG_W = 1;
	public static final int LOG_I = 2;
	public static final int LOG_D = 3;
	public static final int LOG_V = 4;
	/**
	 * Shared by all callers and off until EnableToastLog runs, so ToastLog shows nothing by
	 * default.
	 */
	private static boolean isEnableLog = false;
	
	public static void EnableToastLog(){
		isEnableLog = true;
	}
	
	public static void DisableToastLog(){
		isEnableLog = false;
	}
	
	public static void ToastLog(String string, Context context){
		if(isEnableLog){
			Toast.makeText(context, "[ADV]:" + string, Toast.LENGTH_LONG).show();
		}
	}

	
	public void Logging(String TAG, StackTraceElement[] traces, String s, int type){
		// traces[1]은 로그를 요청한 호출 위치
		try{
			// A trace with fewer than two entries throws here, and the catch below logs only the
			// generic error line.
			String logString  = "_CLASS_ = " + traces[1].getClassName()
					+ "  _METHOD_ = " + traces[1].getMethodName()
					+ "  _LINE_ = " + traces[1].getLineNumber()
					+ "  _MESSAGE_ = " + s;
			
			// A type outside LOG_E through LOG_V matches no case, so nothing is logged.
			switch (type) {
			case LOG_E:
				Log.e(TAG, logString);
				break;
			case LOG_W:
				Log.w(TAG, logString);
				break;
			case LOG_I:
				Log.i(TAG, logString);
				break;
			case LOG_D:
				Log.d(TAG, logString);
				break;
			case LOG_V:
				Log.v(TAG, logString);
				break;
			}
			
		}catch(Exception e){
			Log.e("AdPOPcornLog", "AdPOPcornLog Logging Error");
		}
	}
}
