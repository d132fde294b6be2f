/*
 * Gives the album art for one album as a drawable of size by size pixels. It falls back to a
 * bundled placeholder when ImageLoader has no bitmap.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ImageLoader;

/** Album art of the media list rows, scaled to size pixels; no_album_art when there is none. */
class AlbumArtCache {
	static Drawable getAlbumArt(Context context, int albumId, int size) {
		Bitmap art = ImageLoader.getInstance(context).loadAlbumArt(albumId);
		if (art == null) {
			return context.getResources().getDrawable(R.drawable.no_album_art);
		}
		// Scales to a square with filtering. Art that is not square is stretched rather than
		// cropped.
		return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(art, size, size, true));
	}
}
