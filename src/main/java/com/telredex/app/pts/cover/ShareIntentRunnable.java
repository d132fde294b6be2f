/*
 * Last UI-thread step of sharing. It dismisses the progress dialog, fills the given intent as a
 * plain-text share whose text is what ShareTextBuilder built, and starts it from the fragment.
 */
package com.telredex.app.pts.cover;

import android.app.ProgressDialog;
import android.content.Intent;

class ShareIntentRunnable implements java.lang.Runnable {
    private final StringBuilder builder;
    final ShareTextBuilder parent;
    private final ProgressDialog dialog;
    private final Intent intent;

    ShareIntentRunnable(ShareTextBuilder shareTextBuilder, ProgressDialog progressDialog, Intent shareIntent, StringBuilder stringBuilder) {
        parent = shareTextBuilder;
        dialog = progressDialog;
        intent = shareIntent;
        builder = stringBuilder;
    }

    @Override
    public void run() {
        dialog.dismiss();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The builder is read only now, after ShareTextBuilder has finished appending to it.
        intent.putExtra("android.intent.extra.TEXT", builder.toString());
        parent.fragment.startActivity(intent);
    }
}
