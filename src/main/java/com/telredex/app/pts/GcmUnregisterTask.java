/*
 * Runnable that, when run, passes its stored context and registration id to the static
 * GCMIntentService.sendRegistration with the "unregist" action string, sending an unregistration
 * for that id.
 */
package com.telredex.app.pts;

import android.content.Context;

class GcmUnregisterTask implements Runnable {
    GcmUnregisterTask(GCMIntentService service, Context context, String registrationId) {
        this.service = service;
        this.context = context;
        this.regId = registrationId;
    }

    @Override
    public void run() {
        GCMIntentService.sendRegistration(context, "unregist", regId);
    }

    final GCMIntentService service;
    private final Context context;
    private final String regId;
}
