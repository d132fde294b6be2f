/*
 * Takes the reply to an OpenReporter post and does nothing in any callback, so outcomes are
 * neither logged nor passed on.
 */
package com.dalnetor.instore.comm;

import com.loopj.android.http.AsyncHttpResponseHandler;

class OpenReporterHandler extends AsyncHttpResponseHandler {
	final OpenReporter reporter;

	OpenReporterHandler(OpenReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String content) {
	}

	@Override
	public void onFailure(Throwable error, String content) {
	}

	@Override
	public void onFinish() {
	}
}
