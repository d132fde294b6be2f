/*
 * Caches one row's views and the item it currently shows, so getView avoids repeated lookups and
 * onClick can recover the bound item.
 */
package com.telredex.app.pts.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telredex.packet.pts.ThemeItem;

final class ThemePackageDetailViewHolder {
	TextView title;
	ImageView thumb;
	LinearLayout iconContainer;
	TextView summary;
	Button detailButton;
	ThemeItem item;
	View ribbonView;
}
