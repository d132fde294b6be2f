/*
 * Shows a cancellable wait dialog holding an ad progress view before the background work starts.
 * The view's completion callbacks go to WaitDialogCallback, and the dialog's cancel goes to
 * CancelListener. Both listeners read this task's fragment, dialog and progressView.
 */
package com.telredex.app.pts.bg;

import android.os.AsyncTask;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.R;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.DialogBuilder;

class AdWaitTask extends AsyncTask<String, Integer, String> {
	final BGImageDetailFragment fragment;
	/**
	 * dialog and progressView are package-visible so the two listeners can reach them. Both stay
	 * null until onPreExecute runs.
	 */
	PubDialog dialog;
	AdProgressView progressView;
	private final int adIndex;

	AdWaitTask(final BGImageDetailFragment fragment, final int adIndex) {
		this.fragment = fragment;
		this.adIndex = adIndex;
	}

	protected String loadAdInBackground(final String... params) {
		return null;
	}

	@Override
	protected String doInBackground(final String... params) {
		return loadAdInBackground(params);
	}

	// declared here so that CancelListener in this package can call it
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		final DialogBuilder builder = new DialogBuilder(fragment.getActivity());
		builder.setTitle(R.string.waiting_download);
		progressView = new AdProgressView(fragment.getActivity());
		// adIndex is passed into the callback so that completion opens the matching ad. The dialog
		// itself is only created after this wiring.
		progressView.setOnWaitCompleteListener(new WaitDialogCallback(this, adIndex));
		builder.setCustomView(progressView);
		dialog = builder.create();
		dialog.setOnCancelListener(new CancelListener(this));
		dialog.show();
	}
}
