/*
 * Handles the positive button of the terms dialog. It reads the owner view's mode, track and
 * parent dialog, and starts either a purchase or a repeat download through RingtoneUtils.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;
import android.view.View;

/**
 * The user agreed to the terms: in purchase mode the chosen part is bought through carrier
 * billing; in "set" mode (a bought track) the store's setting page is opened and the track is
 * downloaded again with its key.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final BellstorePurchaseView owner;
	private final View termsView;
	private final int carrier;
	private final String phone;

	ConfirmClickListener(BellstorePurchaseView owner, View termsView, int carrier, String phone) {
		this.owner = owner;
		this.termsView = termsView;
		this.carrier = carrier;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.purchaseMode) {
			// Stores the returned progress dialog on the owner so the purchase view can close it
			// later.
			owner.progressDialog = RingtoneUtils.purchaseRingtone(owner.getContext(), owner.parentDialog, owner.track, owner.getPlayPart(), phone, carrier);
		} else {
			// Opens the carrier's page first; the track is then fetched again with its stored
			// download key.
			owner.loadPurchaseUrl(carrier);
			RingtoneUtils.downloadRingtone(owner.getContext(), owner.parentDialog, owner.track, owner.track.downloadKey);
		}
	}
}
