/*
 * Per-row view cache kept in the row's tag; item is rewritten on each bind so clicks see the shown
 * item.
 */
package com.telredex.app.pts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telredex.packet.pts.CategoryItem;

final class CategoryHolder {
	CategoryItem item;
	ImageView bannerImage;
	LinearLayout iconContainer;
	ImageView iconImage;
	TextView titleText;
	TextView countText;
}
