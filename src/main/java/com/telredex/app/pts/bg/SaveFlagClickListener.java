/*
 * Dialog button listener that stores true under the given preference key and then dismisses the
 * dialog.
 */
package com.telredex.app.pts.bg;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SaveFlagClickListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;
    private final String key;
    final BGImageDetailFragment fragment;

    SaveFlagClickListener(BGImageDetailFragment fragment, SharedPreferences.Editor editor, String key) {
        this.fragment = fragment;
        this.editor = editor;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean(key, true);
        // commit() writes synchronously, so the flag is saved before the dialog closes.
        editor.commit();
        dialog.dismiss();
    }


}
