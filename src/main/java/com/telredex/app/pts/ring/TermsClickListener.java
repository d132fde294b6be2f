/*
 * Terms link of BellstorePurchaseView; RingtoneUtils.showTerms does the work with the view's
 * context.
 */
package com.telredex.app.pts.ring;

import android.view.View;

/** Opens the bell-store terms. */
class TermsClickListener implements View.OnClickListener {
	final BellstorePurchaseView owner;

	TermsClickListener(BellstorePurchaseView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		RingtoneUtils.showTerms(owner.getContext());
	}
}
