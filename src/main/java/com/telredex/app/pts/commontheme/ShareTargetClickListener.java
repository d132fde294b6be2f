/*
 * Handles a tap on a share target whose list items are ResolveInfo entries. One specific messaging
 * package is routed to the fragment's own share dialog. Any other target gets a progress dialog,
 * and the share text is built on a new thread.
 */
package com.telredex.app.pts.commontheme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.telredex.app.pts.R;

class ShareTargetClickListener implements AdapterView.OnItemClickListener {

	final CommonThemesDetailFragment fragment;

	ShareTargetClickListener(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo info = (ResolveInfo) parent.getItemAtPosition(position);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// The flag is set before the branch, but the intent is used only on the thread path.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The package name comparison ignores case.
		if ("com.kakao.talk".equalsIgnoreCase(info.activityInfo.packageName)) {
			this.fragment.showShareDialog();
		} else {
			final ProgressDialog progressDialog = new ProgressDialog(this.fragment.getActivity());
			progressDialog.setMessage(this.fragment.getString(R.string.loading));
			progressDialog.show();
			// The builder makes blocking network calls, so it runs off the UI thread.
			new Thread(new ShareTextBuilder(this, progressDialog, shareIntent, info)).start();
		}
	}
}
