/*
 * Holds a VipZoneActivity reference for a Runnable whose run method has no body.
 */
package com.telredex.app.pts;

class VipZoneIdleRunnable implements Runnable {
    final VipZoneActivity activity;

    VipZoneIdleRunnable(VipZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
