/*
 * Broadcast receiver for one ad install dialog. When the advertised package is reported as added,
 * it marks the dialog's check text green, hides its progress view, turns the dialog button into a
 * close button and starts the install report on a new thread.
 */
package com.telredex.app.ad;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telredex.app.ad.TNKManager.AdList.List;

class PackageInstallReceiver extends BroadcastReceiver {

	private final List app;
	private final View view;
	private final Button closeButton;
	private final Dialog dialog;

	PackageInstallReceiver(List app, View view, Button closeButton,
			Dialog dialog) {
		this.app = app;
		this.view = view;
		this.closeButton = closeButton;
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context c, Intent i) {

		String action = i.getAction();
		String installedPkg = i.getDataString();

		// The data string has the form "package:com.example.app", and stripping the prefix gives
		// the bare package name. A missing data string becomes empty, so the comparison below
		// cannot throw.
		if (installedPkg != null)
			installedPkg = installedPkg.replace("package:", "");
		else
			installedPkg = "";

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)
				&& installedPkg.equals(app.app_pkg)) {
			TextView tvCheck = (TextView) view
					.findViewById(ResId.app_install_check);
			tvCheck.setText(ResString.install_check_completed);
			tvCheck.setTextColor(Color.GREEN);
			view.findViewById(ResId.progress).setVisibility(View.GONE);

			closeButton.setText(ResString.close);
			closeButton.setOnClickListener(new ReceiverDialogCloseListener(
					this, dialog));

			new Thread(new InstallReportTask(this, c, app)).start();
		}
	}
}
