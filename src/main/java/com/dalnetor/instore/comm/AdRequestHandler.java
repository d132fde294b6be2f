package com.dalnetor.instore.comm;

import android.util.Log;

import com.b.a.a.f;

class AdRequestHandler extends f {
	final AdRequester requester; 
	AdRequestHandler(AdRequester requester) {
		this.requester = requester;
	}
	
	@Override
	public void a() {
		Log.d("InstoreBannerComm", "---- onStart");
	}
	
    @Override
    public void a(String responseBody) {
    	Log.d("InstoreBannerComm", "---- onSuccess");
    	requester.response = responseBody;
    	if (requester.listener != null) {
        	requester.listener.onSuccess();
    	}
    }
    
    @Override
    public void a(Throwable e, String responseBody) {
    	Log.d("InstoreBannerComm", "---- onFailure (" + responseBody + ")");
    	requester.response = null;
    	if (requester.listener != null) {
        	requester.listener.onFailure();
    	}
    }
    
    @Override
    public void b() {
    	if (requester.listener != null) {
        	requester.listener.onFinish();
    	}
    }
}
