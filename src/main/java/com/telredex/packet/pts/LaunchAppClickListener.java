/*
 * Dialog button listener that opens the named package's launch activity. When the package manager
 * has no launch intent for it, a short toast is shown and the stored VIP execute state is cleared.
 */
package com.telredex.packet.pts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.BgProviderPrefs;

class LaunchAppClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String packageName;
    final VipHelper vipHelper;

    LaunchAppClickListener(VipHelper helper, Context context, String packageName ) {
        super();
        this.vipHelper = helper;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        // A null intent covers both an app that is not installed and one with no launcher
        // activity.
        final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage( packageName );
        if( launchIntent != null ) {
            context.startActivity(launchIntent);
        }
        else {
            Toast.makeText( context, R.string.not_runned_app_for_vip, Toast.LENGTH_SHORT ).show();
            BgProviderPrefs.clearVipExecute(context);
        }
    }
};
