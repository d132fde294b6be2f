/*
 * Closes the point result screen by finishing its host activity, which must be the view's context.
 */
package com.telredex.app.ad.view;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AdGetPointView owner;

	CloseClickListener(AdGetPointView adGetPointView) {
		owner = adGetPointView;
	}

	@Override
	public void onClick(View v) {
		((Activity)owner.getContext()).finish();
	}
}
