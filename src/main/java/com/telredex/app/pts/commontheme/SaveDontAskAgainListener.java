/*
 * Dialog button handler that saves true under the given preference key with a synchronous commit
 * and then dismisses the dialog.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SaveDontAskAgainListener implements DialogInterface.OnClickListener {

	final CommonThemesDetailFragment fragment;

	private final SharedPreferences.Editor editor;

	private final String key;

	SaveDontAskAgainListener(CommonThemesDetailFragment fragment, SharedPreferences.Editor editor, String key) {
		this.fragment = fragment;
		this.editor = editor;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.editor.putBoolean(this.key, true);
		this.editor.commit();
		dialog.dismiss();
	}
}
