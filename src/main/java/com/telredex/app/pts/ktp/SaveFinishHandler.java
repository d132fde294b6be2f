/*
 * Shows the outcome of an export started from the sub-menu. The message's what code decides the
 * result: -1 shows the save-failure toast and -2 shows the limit-of-five toast. Any other value
 * shows the success toast and opens SaveListActivity for a result with request code 5.
 */
package com.telredex.app.pts.ktp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telredex.app.pts.R;

class SaveFinishHandler extends Handler {
	final SubMenuClickListener listener;
	
	SaveFinishHandler(SubMenuClickListener parent) {
		this.listener = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == -1) {
			Toast.makeText(listener.fragment.activity, R.string.file_save_fail, Toast.LENGTH_SHORT).show();
		} else if (msg.what == -2) {
			Toast.makeText(listener.fragment.activity, R.string.ktp_limit_is_5, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(listener.fragment.activity, R.string.file_save_success, Toast.LENGTH_SHORT).show();
			listener.fragment.startActivityForResult(new Intent(listener.fragment.activity, SaveListActivity.class), 5);
		}
	}

}
