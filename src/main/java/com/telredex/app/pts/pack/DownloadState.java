package com.telredex.app.pts.pack;

/**
 * Only READY entries are picked up by the worker. Cancelled transfers end as ERROR.
 */
enum DownloadState {
	READY, DOWNLOADING, COMPLETED, ERROR
}
