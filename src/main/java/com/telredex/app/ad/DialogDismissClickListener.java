/*
 * View click handler bound to one dialog; each click calls dismiss on it and does nothing else.
 */
package com.telredex.app.ad;

import android.app.Dialog;
import android.view.View;

/**
 * 다이얼로그를 닫는 이벤트 리스너.
 */
class DialogDismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DialogDismissClickListener(Dialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
