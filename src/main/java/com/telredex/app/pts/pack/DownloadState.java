package com.telredex.app.pts.pack;

/**
 * Only READY entries are picked up by the worker. Cancelled transfers also end as COMPLETED.
 */
enum DownloadState {
	READY, DOWNLOADING, COMPLETED, ERROR
}
