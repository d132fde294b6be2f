package com.telredex.app.pts.ring;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.pts.R;

/**
 * Runs when the purchase page reports the track as already bought. It shows a toast with a price
 * of "0" and starts the ringtone download.
 */
class ShowPurchaseRunnable implements Runnable {
    final WebContentReader reader;
    private final Activity activity;
    
    ShowPurchaseRunnable(WebContentReader reader, Activity a) {
        this.reader = reader;
        activity = a;
    }
    
    public void run() {
        String text = activity.getResources().getString(R.string.purchase_completed_with_price, "0");
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        
        String key = reader.owner.track.downloadKey;
        RingtoneUtils.downloadRingtone(reader.owner.getContext(), reader.owner.parentDialog, reader.owner.track, key);
    }
}
