/*
 * Dialog button handler that closes the dialog first and then asks the owning detail fragment to
 * start its download through startDownload.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;

class FragmentActionListener implements DialogInterface.OnClickListener {
    final CommonThemesDetailFragment fragment;
    
    FragmentActionListener(CommonThemesDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.startDownload();
    }
}
