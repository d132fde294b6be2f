package com.dalnetor.instore.comm;

import android.util.Log;

import com.b.a.a.f;

class ClickResponseHandler extends f {
	final AdTracker tracker; 
	ClickResponseHandler(AdTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void a() {
	}
	
    @Override
    public void a(String content) {
    	Log.d("InstoreBannerComm", "---- ** Success (" + content + ")");
    }
    
    @Override
    public void a(Throwable error, String content) {
    	Log.d("InstoreBannerComm", "---- ** Faile (" + content + ")");
    }
    
    @Override
    public void b() {
    	Log.d("InstoreBannerComm", "---- ** Finished");
    }
}
