/*
 * Adds a sticker to the work view, using the tag on the tapped row's image as its URL. It shows a
 * toast when the bitmap cannot be fetched, and another when addSticker refuses the sticker with
 * the limit-of-five message.
 */
package com.telredex.app.pts.ktp;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.telredex.app.pts.R;

class StickerSelectListener implements OnStickerSelectedListener {
	final KakaoProfileFragment fragment;
	
	StickerSelectListener(KakaoProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStickerSelected(View view) {
		String url = (String) view.findViewById(R.id.img_menu).getTag();
		Bitmap bitmap = fragment.imageSaver.downloadBitmap(url);
		if (bitmap == null)
			Toast.makeText(fragment.activity, R.string.cant_get_image, Toast.LENGTH_SHORT).show();
		else {
			boolean added = fragment.workView.addSticker(bitmap);
			if (!added)
				Toast.makeText(fragment.activity, R.string.sticker_limit_5, Toast.LENGTH_SHORT).show();
		}
	}

}
