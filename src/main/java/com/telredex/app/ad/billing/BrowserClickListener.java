/*
 * Dialog-button listener that opens a browsable ACTION_VIEW intent tagged with this app's package
 * name. It does nothing if no activity can handle the intent.
 */
package com.telredex.app.ad.billing;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

/**
 * Opens the help page in a browser for the "learn more" button.
 */
class BrowserClickListener implements DialogInterface.OnClickListener {
    final BillingPointActivity activity;

    BrowserClickListener(BillingPointActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The application id lets a browser reuse one window for this app instead of opening a new
        // one on each click.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, this.activity.getPackageName());
        try {
            // With no matching browser the exception is swallowed and the dialog just closes.
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Can't start activity.
        }
    }
}
