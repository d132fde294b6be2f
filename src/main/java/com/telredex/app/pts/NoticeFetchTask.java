/*
 * Fetches the one-line notice text in the background and then shows or hides the tab on the UI
 * thread. The first CRLF-separated line becomes the tab's text. The whole array goes to
 * NoticeClickListener, which uses the second line as its link.
 */
package com.telredex.app.pts;

import android.os.AsyncTask;
import android.view.View;

import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Country;

class NoticeFetchTask extends AsyncTask<Void, Void, String> {
	final NoticeUnderTab tab;

	NoticeFetchTask(NoticeUnderTab tab) {
		this.tab = tab;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchNotice(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showNotice(result);
	}

	protected String fetchNotice(Void[] noArgs) {
		try {
			String uri = UrlUtils.server("http://203.0.113.1:201")
					+ "/public/main" + Country.CURRENT_COUNTRY
					+ "/singleLineBanner" + "/info.txt";
			final String infoText = UrlUtils.fetchText(uri);
			// Blank text, text starting with //, or any exception all count as no notice, and the
			// null result hides the tab.
			if (infoText != null && infoText.trim().length() != 0
					&& !infoText.startsWith("//")) {
				return infoText;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	protected void showNotice(String result) {
		if (result != null) {
			final String lines[] = result.split("\r\n");
			tab.textView.setText(lines[0]);
			tab.textView.setSelected(true);
			tab.clickArea.setOnClickListener(new NoticeClickListener(this, lines));
			tab.setVisibility(View.VISIBLE);
		} else {
			tab.setVisibility(View.GONE);
		}
		super.onPostExecute(result);
	}
}
