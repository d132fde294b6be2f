/*
 * Posted runnable that focuses the EditText and then asks the input method manager to show the
 * soft keyboard for it as an implicit request.
 */
package com.telredex.app.pts.commontheme;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {

	final CommonThemesDetailFragment fragment;

	private final EditText text;

	ShowKeyboardRunnable(CommonThemesDetailFragment fragment, EditText text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		// Focus comes first, because the input method shows the keyboard for the focused view.
		this.text.requestFocus();
		((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.text, InputMethodManager.SHOW_IMPLICIT);
	}
}
