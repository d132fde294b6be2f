/*
 * Dialog button handler that dismisses the dialog, asks the system to delete the package named in
 * the URI and then starts the intro load task.
 */
package com.telredex.app.pts;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UninstallBgProviderListener implements DialogInterface.OnClickListener {
    UninstallBgProviderListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Uri uri = Uri.parse("package:com.telredex.app.bgprovider");
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        activity.startActivity(intent);

        // startActivity returns at once, so the load task starts without waiting for the user to
        // answer the uninstall prompt.
        activity.startLoadTask();
    }

    final IntroActivity activity;
}
