/*
 * Dialog button handler that closes the dialog and then passes its stored string, unchanged, to
 * the detail fragment's uninstallApp.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class StringActionListener implements DialogInterface.OnClickListener {
    final CommonThemesDetailFragment fragment;
    private final String value;
    
    StringActionListener(
            CommonThemesDetailFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.uninstallApp(value);
    }
}
