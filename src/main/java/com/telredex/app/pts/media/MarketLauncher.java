/*
 * Opens any link in whichever installed app handles it. Every public method is another name for
 * openUrl, which builds a view intent from the text of the link. When no app can take the link,
 * the user sees a short toast and nothing else happens.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telredex.app.pts.R;

/**
 * Opens a store page or any other link (market://, http://, app schemes) in the app that handles
 * it.
 */
public class MarketLauncher {

	/**
	 * Parses the link with Uri.parse and sends an ACTION_VIEW intent.
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// A context that is not an Activity has no task of its own, so Android would refuse the
		// start without FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app matched the link; the user is told and the call returns normally.
			Toast.makeText(context, R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
		}
	}

	/** Opens a store page or other link (main screen, banners, market dialogs). */
	public static void launch(Context context, String url) {
		openUrl(context, url);
	}

	/** Opens a theme's preview or web download link. */
	public static void openLink(Context context, String url) {
		openUrl(context, url);
	}

	/** Opens a theme's outside link. */
	public static void openExternalLink(Context context, String url) {
		openUrl(context, url);
	}

	/** Opens the store page of a theme sold in the store. */
	public static void openMarketPage(Context context, String url) {
		openUrl(context, url);
	}

	/** Opens the store page where the app is rated. */
	public static void openMarketUrl(Context context, String url) {
		openUrl(context, url);
	}

	/** Opens the store page of an app a package needs. */
	public static void openMarket(Context context, String url) {
		openUrl(context, url);
	}
}
