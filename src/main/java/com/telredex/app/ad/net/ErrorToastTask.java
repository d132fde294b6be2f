/*
 * Turns an exception into a short toast on the UI thread. An expired session also opens
 * LoginActivity. A missing response prints its stack trace and shows a network message. Anything
 * else shows a generic error.
 */
package com.telredex.app.ad.net;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telredex.app.ad.LoginActivity;
import com.telredex.app.ad.ResString;

class ErrorToastTask implements Runnable {
    private final Activity activity;
    private final Exception error;

    ErrorToastTask(Activity context, Exception e) {
        this.activity = context;
        this.error = e;
    }

    @Override
    public void run() {
        // Default message for exception types not matched below.
        String message = activity.getString(ResString.unknown_error);
        if (error instanceof SessionExpiredException) {
            message = activity.getString(ResString.session_expired);
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (error instanceof NoResponseException) {
            error.printStackTrace();
            message = activity.getString(ResString.network_unstable);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
