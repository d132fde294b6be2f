/*
 * Behaves like the primary launch listener. A click starts the installed ad package through a
 * main-action intent, or opens the join response's store address when the package is absent.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telredex.app.ad.TNKManager.AdList.List;
import com.telredex.app.ad.TNKManager.JoinResponse;

class AdLaunchFallbackClickListener implements View.OnClickListener {

	private final Context context;
	private final JoinResponse response;
	private final List app;

	AdLaunchFallbackClickListener(Context context, List app,
			JoinResponse response) {
		this.context = context;
		this.app = app;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		if (TNKManager.isInstalled(context, app.app_pkg)) {
			// Launch app.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setPackage(app.app_pkg);
			// startActivity can throw here; the exception is turned into a short toast instead of
			// reaching the caller.
			try {
				context.startActivity(i);
			} catch (Exception e) {
				Toast.makeText(context, ResString.cannot_run_app_auto,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Open Market
			TNKManager.openMarket(context, response.mkt_url);
		}
	}
}
