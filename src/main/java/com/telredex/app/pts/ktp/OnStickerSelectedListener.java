/*
 * Callback that receives the tapped row view when the side menu is showing stickers.
 */
package com.telredex.app.pts.ktp;

import android.view.View;

public interface OnStickerSelectedListener {
	void onStickerSelected(View view);
}
