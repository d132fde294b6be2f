/*
 * Entry point for requesting a popcode, allowed only within 30 minutes of the first recorded run.
 * The constructor stores the keys and vendor in a PopCodeParameter. requestPopCode reads the start
 * time through PopCodeDBHandler, storing it on first use, then either passes the keys and listener
 * to PopCodeHttpConnection or reports the timeout. The class itself implements the listener
 * interface; its OverTimeResult forwards to the supplied listener, and its GetPopcodeResult does
 * nothing.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import android.content.Context;
import android.util.Log;

import com.IGAWorks.AdPOPcorn.interfaces.IPopCodeResponseListener;

public class PopCodeSDK implements IPopCodeResponseListener {
	IPopCodeResponseListener eventCallback = null;

	private PopCodeParameter parameter;
	private Context context;

	public PopCodeSDK(String appKey, String secretKey, String vendor,
			Context context, IPopCodeResponseListener callback) {
		this.parameter = new PopCodeParameter();
		parameter.setSecretKeyAndappKey(secretKey, appKey);
		parameter.setVendor(vendor);
		this.context = context;
		setEventLinstener(callback);
	}

	public void setEventLinstener(IPopCodeResponseListener activity) {
		this.eventCallback = activity;
	}

	public void requestPopCode() {
		PopCodeHttpConnection httpConnection = new PopCodeHttpConnection();
		long initexecuteTime = GetInitExecuteTimeFromLocalDB();
		long currentTime = System.currentTimeMillis();

		// a popcode can only be requested within 30 minutes of the first run
		if (currentTime > initexecuteTime + 1800000L) {
			Log.d("[POPCODE]",
					"You can not get popcode, Time expired ( 30 mins )");
			OverTimeResult(initexecuteTime);
		} else {
			try {
				Log.d("[POPCODE]", "You can get popcode");
				httpConnection.callHttpService(context, parameter.getAppKey(),
						parameter.getSecretKey(), parameter.getVendor(),
						eventCallback);
			} catch (Exception e) {
				// HTTP errors are only printed; the listener is not told.
				e.printStackTrace();
			}
		}
	}

	public long GetInitExecuteTimeFromLocalDB() {
		PopCodeDBHandler popcodeDB = PopCodeDBHandler.open(context);
		long time = popcodeDB.getExecuteTime();
		long timer = 0l;
		// A stored 0 means no record yet, so the current time is saved and returned and the first
		// request falls inside the window.
		if (time == 0) {
			timer = System.currentTimeMillis();
			popcodeDB.insertExecuteTime(timer);
			return timer;
		} else {
			return time;
		}
	}

	/**
	 * Flips the static toast flag in PopCodeLogger, which affects every instance in the process.
	 */
	public void setLog(boolean enableLog) {
		if (enableLog)
			PopCodeLogger.EnableToastLog();
		else
			PopCodeLogger.DisableToastLog();
	}

	private void log(String msg) {
		PopCodeLogger.ToastLog(msg, context);
	}

	@Override
	public void GetPopcodeResult(String popcode, String result,
			String resultCode, String resultMsg) {

	}
	
	@Override
	public void OverTimeResult(long executeTime) {
		// With no listener, the timeout is silently dropped.
		if(eventCallback != null) {
			eventCallback.OverTimeResult(executeTime);
		}
	}
}
