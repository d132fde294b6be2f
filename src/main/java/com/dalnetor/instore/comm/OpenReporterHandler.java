package com.dalnetor.instore.comm;

import com.b.a.a.f;

class OpenReporterHandler extends f {
	final OpenReporter reporter;

	OpenReporterHandler(OpenReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(String content) {
	}

	@Override
	public void a(Throwable error, String content) {
	}

	@Override
	public void b() {
	}
}
