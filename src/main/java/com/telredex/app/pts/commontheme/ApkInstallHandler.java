/*
 * Handles a message whose obj is the path of a downloaded APK. It shows the fragment's rate prompt
 * and stores the archive's package info on the fragment. It then asks the system to open the file
 * as a package archive and registers the download for the fragment's theme item. The fragment must
 * be attached, because the package manager, toast and download registration all use its activity.
 */
package com.telredex.app.pts.commontheme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ThemeDownloader;

import java.io.File;

class ApkInstallHandler extends Handler {

	final CommonThemesDetailFragment fragment;

	ApkInstallHandler(CommonThemesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.showRatePrompt();
		File file = new File((String) msg.obj);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		try {
			PackageManager pkg = fragment.getActivity().getPackageManager();
			fragment.selectedPackageInfo = pkg.getPackageArchiveInfo(file.getAbsolutePath(), 0);
		} catch (Exception e) {
		}
		try {
			// Request code 102 lets the fragment recognize the installer's result. If no activity
			// can handle the package-archive type, a short toast is shown instead.
			fragment.startActivityForResult(i, 102);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
		}

		ThemeDownloader.registerDownload(fragment.getActivity(), fragment.themeItem);
	}
}
