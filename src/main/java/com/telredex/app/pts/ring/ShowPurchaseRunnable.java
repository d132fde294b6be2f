/*
 * Runnable that shows a purchase-completed message in a long toast. It then starts the ringtone
 * download for the owner's track, with the track's download key and the owner's parent dialog.
 * Last, it closes the owner's progress dialog if one is showing.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.pts.R;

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
        
        if (reader.owner.progressDialog != null && reader.owner.progressDialog.isShowing()) reader.owner.progressDialog.dismiss();
    }
}
