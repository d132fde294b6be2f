/*
 * Holds one item's download progress: the owning dialog, the theme item, a state that starts
 * READY, bytes written, a cancel flag and the target file.
 */
package com.telredex.app.pts.pack;

import com.telredex.packet.pts.ThemeItem;

import java.io.File;

public class DownloadEntry {

	final PackageDownloadDialog owner;

	ThemeItem item;

	DownloadState state;

	int bytesDone;

	boolean cancelled;

	File file;

	public DownloadEntry(PackageDownloadDialog owner, ThemeItem item) {
		this.owner = owner;

		state = DownloadState.READY;
		bytesDone = 0;
		cancelled = false;
		this.item = item;
	}

}
