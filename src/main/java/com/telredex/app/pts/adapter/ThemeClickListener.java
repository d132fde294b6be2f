/*
 * Callback that ThemePackageListAdapter invokes with the item behind a tapped row.
 */
package com.telredex.app.pts.adapter;

import com.telredex.packet.pts.ThemeItem;

public interface ThemeClickListener {
    void onItemClick(ThemeItem item);
}
