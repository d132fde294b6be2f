/*
 * Caches one grid cell's views and its bound item, stored as the cell's tag so clicks can recover
 * the item.
 */
package com.telredex.app.pts.adapter;

import android.view.View;
import android.widget.ImageView;

import com.telredex.packet.pts.ThemeItem;

final class ThumbnailGridViewHolder {
	ImageView favoriteButton;
	ImageView thumb;
	ImageView pointBadge;
	View ribbonView;
	ThemeItem item;
}
