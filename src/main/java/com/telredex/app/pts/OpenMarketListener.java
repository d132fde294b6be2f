/*
 * Update-dialog button handler that dismisses the dialog, opens a market details link for a
 * package id and then finishes the intro activity.
 */
package com.telredex.app.pts;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenMarketListener implements DialogInterface.OnClickListener {
    OpenMarketListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String s = "market://details?id=";
        if(null == activity.pendingUrl)
            s = s + activity.getPackageName();
        else
            s = s + activity.pendingUrl;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        // If no activity can handle the link, the exception is swallowed and the activity still
        // finishes.
        try 
        {
            activity.startActivity(intent);
        } 
        catch(ActivityNotFoundException activitynotfoundexception) { }
        activity.finish();
    }

    final IntroActivity activity;
}
