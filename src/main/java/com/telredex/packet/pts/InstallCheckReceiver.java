/*
 * Watches package-added broadcasts while an install dialog is open and reacts once the advertised
 * app appears. On a match it hides the progress view, turns the button into a close button wired
 * to InstallDoneClickListener, and clears the stored VIP execute state. Download-type ads ("d",
 * "fd") then report through DownloadRunnable. Other types show a completed message and report
 * through RunAppsCompleteRunnable, and both run on new threads so the network calls stay off the
 * broadcast thread.
 */
package com.telredex.packet.pts;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.packet.pts.VipPacket.AD_LIST;

class InstallCheckReceiver extends BroadcastReceiver {
    private final Dialog dialog;
    private final Button button;
    private final AD_LIST adItem;
    final VipHelper vipHelper;

    InstallCheckReceiver(VipHelper helper, Dialog dlg, Button btn, AD_LIST adItem) {
        super();
        this.vipHelper = helper;
        dialog = dlg;
        button = btn;
        this.adItem = adItem;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // The data string has the form package:name, so "package:com.example.app" becomes
        // "com.example.app". A missing value becomes empty, so the comparison below never sees
        // null.
        String packageName = intent.getDataString();
        if( packageName != null ) {
            packageName = packageName.replace("package:", "");
        }
        else {
            packageName = "";
        }

        if(Intent.ACTION_PACKAGE_ADDED.equals(action) && packageName.equals(adItem.app_package)) {
            TextView textView = (TextView) dialog.findViewById(R.id.app_install_check);
            dialog.findViewById(R.id.progress).setVisibility(View.GONE);
            button.setText(R.string.close);
            button.setOnClickListener(new InstallDoneClickListener(this, dialog, context));

            BgProviderPrefs.clearVipExecute(context);

            if(adItem.ad_type.equals("d") || adItem.ad_type.equals("fd") ) {
                Thread downThread = new Thread( new DownloadRunnable(this, context, adItem, dialog ) );
                downThread.start();
            }
            else {
                textView.setText(R.string.install_check_completed);
                textView.setTextColor( 0xFF00FF00 );  // 녹색
                Thread runThread = new Thread( new RunAppsCompleteRunnable(this, adItem, context) );
                runThread.start();
            }
        }
    }
}
