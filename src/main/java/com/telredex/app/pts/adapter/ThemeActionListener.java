/*
 * Callbacks from ThumbnailGridAdapter for a thumbnail tap, with its category, and for a favorite
 * toggle.
 */
package com.telredex.app.pts.adapter;

import com.telredex.packet.pts.ThemeItem;

public interface ThemeActionListener {
    void onThumbClicked(String category, ThemeItem item);

    void onFavoriteChanged(ThemeItem item, boolean checked);
}
