/*
 * Applies a frame chosen in the side menu to the fragment's work view. A null view clears both
 * frameUrl and the frame. Otherwise the tag on the row's image is used as a URL, the bitmap is
 * fetched through imageSaver, and both the frame and frameUrl are set.
 */
package com.telredex.app.pts.ktp;

import android.graphics.Bitmap;
import android.view.View;

import com.telredex.app.pts.R;

class FrameSelectListener implements OnFrameSelectedListener {
	final KakaoProfileFragment fragment;
	
	FrameSelectListener(KakaoProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFrameSelected(View view) {
		if (view == null) {
			fragment.frameUrl = null;
			fragment.workView.setFrame(null);
		} else {
			String tag = (String) view.findViewById(R.id.img_menu).getTag();
			Bitmap bitmap = fragment.imageSaver.downloadBitmap(tag);
			fragment.frameUrl = tag;
			fragment.workView.setFrame(bitmap);
		}
	}

}
