/*
 * Logs the outcome of an AdTracker open report with three asterisks, which tells it apart from
 * click logs with two. Nothing is passed back to the tracker.
 */
package com.dalnetor.instore.comm;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class OpenResponseHandler extends AsyncHttpResponseHandler {
	final AdTracker tracker; 
	OpenResponseHandler(AdTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void onStart() {
	}
	
    @Override
    public void onSuccess(String content) {
    	Log.d("InstoreBannerComm", "---- *** Success (" + content + ")");
    }
    
    @Override
    public void onFailure(Throwable error, String content) {
    	Log.d("InstoreBannerComm", "---- *** Faile (" + content + ")");
    }
    
    @Override
    public void onFinish() {
    	Log.d("InstoreBannerComm", "---- *** Finished");
    }
}
