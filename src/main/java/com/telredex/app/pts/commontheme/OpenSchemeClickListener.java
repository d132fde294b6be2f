/*
 * Adds nothing: the scheme is passed as OpenMarketClickListener's second constructor argument, and
 * all click behaviour comes from that class.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;

/**
 * Opens the app that handles the given scheme (for example somnote://themelist); a failure is
 * reported with a toast.
 */
class OpenSchemeClickListener extends OpenMarketClickListener {

	OpenSchemeClickListener(CommonThemesDetailFragment fragment, String scheme, Activity activity) {
		super(fragment, scheme, activity);
	}
}
