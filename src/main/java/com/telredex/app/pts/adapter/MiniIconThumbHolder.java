/*
 * Per-row cache of views plus the bound item and its category name, read back by onClick.
 */
package com.telredex.app.pts.adapter;

import android.view.View;
import android.widget.ImageView;

import com.telredex.packet.pts.ThemeItem;

final class MiniIconThumbHolder {
	ThemeItem item;
	ImageView miniIcon;
	ImageView thumb;
	ImageView pointBadge;
	ImageView vipLogo;
	String category;
	View ribbon;
}
