/*
 * Dialog button handler that closes the dialog and opens an app chooser for composing an email to
 * the fixed contact address, with a fixed subject and an empty body.
 */
package com.telredex.app.ad;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ContactMailListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	ContactMailListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		final Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
		it.putExtra(Intent.EXTRA_SUBJECT, "[콕알샵 문의]");
		it.putExtra(Intent.EXTRA_TEXT, "");
		this.activity.startActivity(Intent.createChooser(it, this.activity.getString(ResString.contact)));
	}
}
