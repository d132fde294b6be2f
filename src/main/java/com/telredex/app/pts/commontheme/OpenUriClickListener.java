/*
 * Click listener bound to one Uri when it is built; each click passes that Uri and the owner
 * fragment's current activity to PtsUriHandler.handleUri.
 */
package com.telredex.app.pts.commontheme;

import android.net.Uri;
import android.view.View;

import com.telredex.app.pts.media.PtsUriHandler;

class OpenUriClickListener implements View.OnClickListener {
    OpenUriClickListener(CommonThemesDetailFragment owner, Uri u) {
        this.owner = owner;
        this.uri = u;
    }

    final CommonThemesDetailFragment owner;

    private final Uri uri;

    @Override
    public void onClick(View v) {
        PtsUriHandler.handleUri(this.owner.getActivity(), this.uri);

    }
}
