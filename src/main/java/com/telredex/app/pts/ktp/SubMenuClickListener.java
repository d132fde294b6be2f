/*
 * Maps sub-menu rows to actions: row 0 saves to the gallery, and row 1 exports and reports back
 * through a SaveFinishHandler. Row 2 opens the saved list for a result with request code 5, and
 * row 3 calls recycleAll and clears frameUrl.
 */
package com.telredex.app.pts.ktp;

import android.content.Intent;

class SubMenuClickListener implements OnSubMenuClickListener {
	final KakaoProfileFragment fragment;
	
	SubMenuClickListener(KakaoProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSubMenuClick(int position) {
		switch (position) {
		case 0:
			fragment.workView.saveToGallery();
			break;
		case 1:
			fragment.workView.exportAsync(new SaveFinishHandler(this));
			break;
		case 2:
			fragment.startActivityForResult(new Intent(fragment.activity, SaveListActivity.class), 5);
			break;
		case 3:
			fragment.workView.recycleAll();
			fragment.frameUrl = null;
			break;
		}
	}

}
