/*
 * Caches a cover row's views, bound item and position; stored as the row view's tag.
 */
package com.telredex.app.pts.adapter;

import android.view.View;
import android.widget.ImageView;

import com.telredex.packet.pts.ThemeItem;

final class FacebookCoverHolder {
	ThemeItem item;
	ImageView image;
	View ribbon;
	View vipBadge;
	int position;
}
