/*
 * Runnable that, when run, passes its stored context and registration id to
 * GCMIntentService.sendRegistration with the "regist" action string.
 */
package com.telredex.app.pts;

import android.content.Context;

class GcmRegisterTask implements Runnable {
    GcmRegisterTask(Context context, String registrationId) {
        this.context = context;
        this.regId = registrationId;
    }

    @Override
    public void run() {
        GCMIntentService.sendRegistration(context, "regist", regId);
    }

    private final Context context;
    private final String regId;
}
