/*
 * Caches a stamp cell's views and bound item; stored as the cell view's tag for reuse and clicks.
 */
package com.telredex.app.pts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telredex.packet.pts.ThemeItem;

final class StampHolder {
	ThemeItem item;
	TextView price;
	TextView title;
	ImageView image;
	ImageView pointBadge;
	View ribbon;
	View vipBadge;
}
