/*
 * Pauses auto-scroll while a finger drags the banner and restarts the 5000 ms countdown on
 * release. It also keeps the parent from intercepting the gesture, so swipes reach the ViewPager.
 */
package com.telredex.app.pts.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final BannerView banner;
    BannerTouchListener(BannerView banner) {
		this.banner = banner;
	}
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("tag","touched "+event.getAction());
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
        	if(banner.handler!=null){
        		banner.handler.removeCallbacks(banner.autoScrollTask);
        	}
            break;
        case MotionEvent.ACTION_UP:
            
            if(banner.handler!=null){
        		// Removing before posting leaves only one pending autoScrollTask, even when a
        		// release comes without a preceding move.
        		banner.handler.removeCallbacks(banner.autoScrollTask);
        		banner.handler.postDelayed(banner.autoScrollTask,5000);
        	}
            break;
        default:
            break;
        }
        
        banner.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		// Returning false lets the ViewPager still handle the event itself, so swiping keeps
		// working.
		return false;
	}
	
}
