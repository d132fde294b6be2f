/*
 * Field set for one thumbnail cell: the same views as ThumbnailGridViewHolder plus a separate
 * ribbon ImageView.
 */
package com.telredex.app.pts.adapter;

import android.view.View;
import android.widget.ImageView;

import com.telredex.packet.pts.ThemeItem;

final class ThumbnailViewHolder {
    ImageView favoriteButton;
    ImageView thumb;
    ImageView pointBadge;
    ImageView ribbonImage;
	View ribbonView;
    ThemeItem item;
}
