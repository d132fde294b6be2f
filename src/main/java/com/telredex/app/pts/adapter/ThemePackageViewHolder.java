/*
 * Caches one compact row's views and the item bound to it, kept as the row's tag for reuse and for
 * click handling.
 */
package com.telredex.app.pts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telredex.packet.pts.ThemeItem;

final class ThemePackageViewHolder {
	TextView title;
	ImageView thumb;
	LinearLayout iconContainer;
	ThemeItem item;
	View ribbonView;
}
