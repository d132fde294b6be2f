/*
 * Closes the share dialog and builds an ACTION_SEND intent flagged for a new task. Its data URI
 * comes from the link helper, using the owner's activity, server type, current theme and the text
 * typed into the dialog. The owner fragment then launches the intent.
 */
package com.telredex.app.pts.commontheme;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.telredex.app.pts.media.KakaoLinkHelper;

class ShareClickListener implements View.OnClickListener {
    ShareClickListener(CommonThemesDetailFragment owner, Dialog dialog, EditText input) {
        this.owner = owner;
        this.dialog = dialog;
        this.input = input;
    }

    final CommonThemesDetailFragment owner;

    private final Dialog dialog;

    private final EditText input;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(KakaoLinkHelper.buildKakaoLinkUrl(this.owner.getActivity(), this.owner.serverType,
                this.owner.themeItem, this.input.getText().toString())));
        this.owner.launchIntent(intent);
    }
}
