/*
 * Passes the outcome of an ad request back to its AdRequester. It stores the response body, or
 * null on failure, on the requester. It then calls the requester's listener for success or
 * failure, and for finish last.
 */
package com.dalnetor.instore.comm;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class AdRequestHandler extends AsyncHttpResponseHandler {
	final AdRequester requester; 
	AdRequestHandler(AdRequester requester) {
		this.requester = requester;
	}
	
	@Override
	public void onStart() {
		Log.d("InstoreBannerComm", "---- onStart");
	}
	
    @Override
    public void onSuccess(String responseBody) {
    	Log.d("InstoreBannerComm", "---- onSuccess");
    	// The response is stored before the listener runs, so onSuccess can read
    	// requester.response.
    	requester.response = responseBody;
    	if (requester.listener != null) {
        	requester.listener.onSuccess();
    	}
    }
    
    @Override
    public void onFailure(Throwable e, String responseBody) {
    	Log.d("InstoreBannerComm", "---- onFailure (" + responseBody + ")");
    	requester.response = null;
    	if (requester.listener != null) {
        	requester.listener.onFailure();
    	}
    }
    
    @Override
    public void onFinish() {
    	if (requester.listener != null) {
        	requester.listener.onFinish();
    	}
    }
}
