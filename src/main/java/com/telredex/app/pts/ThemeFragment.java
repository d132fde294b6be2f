/*
 * Base fragment for screens inside PhoneThemeShopFragActivity; it applies the shared typeface to
 * each created view and asks the host to swap fragments. navigateForResult records the target
 * request code before navigating, storeState keeps a request code and bundle, and handleResult and
 * shouldHandleBack are empty defaults for subclasses.
 */
package com.telredex.app.pts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telredex.app.pts.media.FontHelper;

public class ThemeFragment extends Fragment {

	public int requestCode = 0;
	public int targetRequestCode = -1;
	public boolean hasTarget = false;
	public Bundle savedBundle;

	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		FontHelper.applyFontToView(view, FontHelper.typeface);
		super.onViewCreated(view, savedInstanceState);
	}

	public void navigateTo(Class fragmentClass, Bundle args) {
		((PhoneThemeShopFragActivity) getActivity()).changeFragment(fragmentClass, args);
	}

	public void navigateForResult(Class fragmentClass, Bundle args, int targetRequestCode) {
		hasTarget = true;
		this.targetRequestCode = targetRequestCode;
		navigateTo(fragmentClass, args);
	}

	public void handleResult(int requestCode, int resultCode, Bundle data) {

	}

	public void storeState(int requestCode, Bundle data) {
		this.requestCode = requestCode;
		this.savedBundle = data;
	}

}
