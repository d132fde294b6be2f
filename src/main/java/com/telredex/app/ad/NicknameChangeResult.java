/*
 * Runs on the UI thread to handle the server's reply to a nickname change, reached through the
 * NickChangeTask that posted it. It closes the dialog. A success payload shows a toast, reports
 * RESULT_OK and finishes the activity. Any other payload, or an exception, shows a failure toast
 * and leaves the screen open.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telredex.packet.iad.Packet;

class NicknameChangeResult implements Runnable
{
    private final ProgressDialog progressDialog;
    private final Packet packet;
    final NickChangeTask outer;

    NicknameChangeResult(NickChangeTask task, ProgressDialog dismisser, Packet result) {
        this.outer = task;
        this.progressDialog = dismisser;
        this.packet = result;
    }

    public void run() {
        this.progressDialog.dismiss();
        // The catch covers a payload that is not a String, whose cast would throw
        // ClassCastException.
        try {
            // the server answers "0" on success
            if(Packet.RESULT_SUCCESS.equals((String) this.packet.getData())) {
                Toast.makeText(this.outer.listener.activity, ResString.nickname_changed, Toast.LENGTH_SHORT).show();
                // Tells the caller the nickname changed before this screen closes.
                this.outer.listener.activity.setResult(Activity.RESULT_OK);
                this.outer.listener.activity.finish();
            }
            else {
                Toast.makeText(this.outer.listener.activity, ResString.nickname_change_failed, Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception e) {
            Toast.makeText(this.outer.listener.activity, ResString.nickname_change_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
