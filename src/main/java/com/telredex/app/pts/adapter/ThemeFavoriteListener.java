/*
 * Same two callbacks as ThemeActionListener: a thumbnail tap with its category, and a favorite
 * change.
 */
package com.telredex.app.pts.adapter;

import com.telredex.packet.pts.ThemeItem;

public interface ThemeFavoriteListener {
    void onThumbClicked(String category, ThemeItem item);

    void onFavoriteChanged(ThemeItem item, boolean checked);
}
