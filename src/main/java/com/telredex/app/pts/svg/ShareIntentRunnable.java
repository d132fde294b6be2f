/*
 * Finishes sharing: dismisses the progress dialog, marks the intent as plain text with the built
 * text as its EXTRA_TEXT, and starts it from the fragment.
 */
package com.telredex.app.pts.svg;

import android.app.ProgressDialog;
import android.content.Intent;

class ShareIntentRunnable implements Runnable {
    final ShareTextBuilder owner;
    private final ProgressDialog progress;
    private final Intent shareIntent;
    private final StringBuilder shareText;

    ShareIntentRunnable(ShareTextBuilder owner, ProgressDialog dialog, Intent intent, StringBuilder builder) {
        this.owner = owner;
        progress = dialog;
        shareIntent = intent;
        shareText = builder;
    }

    @Override
    public void run() {
        progress.dismiss();
        shareIntent.addCategory("android.intent.category.DEFAULT");
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra("android.intent.extra.TEXT", shareText.toString());
        // The intent's action comes from the caller; only the category, type, flag and text are
        // set here.
        owner.fragment.startActivity(shareIntent);
    }
}
