/*
 * Thin static wrappers around the imported ad SDK's launcher: one initialises it with a Context,
 * and the other registers the user id, only printing any exception it throws.
 */
package com.telredex.app.ad;

import android.content.Context;

public class AdPopcornLauncher {
    public static void initialize(Context context) {
        com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher.initAdPOPcorn(context);
    }

    public static void setUserId(Context context, String userId) {
        try {
            com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher.setUsn(context, userId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
