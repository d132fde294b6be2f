/*
 * Callback that ThemePackageDetailAdapter invokes with the item of a tapped row or detail button.
 */
package com.telredex.app.pts.adapter;

import com.telredex.packet.pts.ThemeItem;

public interface ThemeDetailClickListener {
    void onDetailClick(ThemeItem item);
}
