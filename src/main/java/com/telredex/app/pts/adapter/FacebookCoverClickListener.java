/*
 * Receives the adapter's category name and the cover item whose thumbnail was tapped.
 */
package com.telredex.app.pts.adapter;

import com.telredex.packet.pts.ThemeItem;

public interface FacebookCoverClickListener {
	public void onThumbClicked(String category, ThemeItem item);
}
