package com.telredex.app.pts.ring;

import android.app.Activity;
import android.widget.Toast;

import com.telredex.app.pts.R;

/**
 * Runs after a purchase succeeds. It shows a toast with a price of "0", starts the ringtone
 * download, and then closes the progress dialog if it is open.
 */
class ShowPurchaseRunnable implements Runnable {
    final BellstorePurchaseView.WebContentReader reader;
    private final Activity activity;
    
    ShowPurchaseRunnable(BellstorePurchaseView.WebContentReader reader, Activity a) {
        this.reader = reader;
        activity = a;
    }
    
    public void run() {
        String text = activity.getResources().getString(R.string.purchase_completed_with_price, "0");
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        
        String key = reader.purchaseView.item.key;
        RingtoneUtils.downloadRingtone(reader.purchaseView.getContext(), reader.purchaseView.dialog, reader.purchaseView.item, key);
        
        // The progress dialog may be null or already hidden, so it is dismissed only when both
        // checks pass.
        if (reader.purchaseView.progressDialog != null && reader.purchaseView.progressDialog.isShowing()) reader.purchaseView.progressDialog.dismiss();
    }
}
