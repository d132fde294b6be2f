/*
 * Builds the detail view, then starts a ThemeLoadRunnable thread with the themeId argument; the
 * package-visible themeItem and makerProfile are shown through bindMakerProfile and
 * updateHighPayActArea. Buttons only toast until themeItem is set. Share builds its text on a
 * worker thread behind a progress dialog. Save and set pass a VIP / ad gate, and its VIP-time or
 * popup-limit branch calls loadRenewedVipTime, which acts at once or runs DownloadTask first. Both
 * actions write gifView.movieData to a file named after the theme id.
 */
package com.telredex.app.pts.svg;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ThemeFragment;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.media.MediaScanHelper;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * Detail screen of one GIF wallpaper (fragment arguments "serverType" and "themeId"): loads the
 * item and its maker, plays the GIF, shares a text with short links, and after the VIP / ad wait
 * saves the GIF to storage or sets it as the live wallpaper.
 */
public class GifImageDetailFragment extends ThemeFragment implements View.OnClickListener {
	ViewGroup rootView;
	ThemeItem themeItem;
	MakerProfile makerProfile;
	VipPacket.AD_LIST adList = null;
	GifMovieView gifView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.gif_image_detail, null);
		gifView = (GifMovieView) rootView.findViewById(R.id.gif_view);
		rootView.findViewById(R.id.btn_save).setOnClickListener(this);
		rootView.findViewById(R.id.btn_set_wallpaper).setOnClickListener(this);
		rootView.findViewById(R.id.btn_share).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.image_info)).setText(String.format(getResources().getString(R.string.bg_image_info),
				"unknown", "unknown", "unknown"));
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The progress view shows and the content hides while the themeId load runs on its own
			// thread.
			rootView.findViewById(R.id.prog).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.content).setVisibility(View.GONE);
			new Thread(new ThemeLoadRunnable(this, bundle.getInt("themeId"))).start();
		}
		return rootView;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Until the loaded item arrives, every button only shows the loading toast.
		if (themeItem == null) {
			Toast.makeText(getActivity(), R.string.loading, Toast.LENGTH_SHORT).show();
			return;
		}
		if (viewId == R.id.btn_share) {
			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setMessage(getString(R.string.loading));
			dialog.show();
			// The share text is built on a worker thread; ShareTextBuilder receives the open
			// progress dialog and the empty SEND intent.
			new Thread(new ShareTextBuilder(this, new StringBuilder(), dialog, new Intent(Intent.ACTION_SEND))).start();
			return;
		}
		// Save and set go through the same VIP / ad gate as the wallpaper detail.
		VipHelper vipHelper = new VipHelper();
		vipHelper.setOnPopupClickListener(new PopupClickListener(this, viewId));
		// Order matters: a VIP-only theme outside VIP time is refused before the VIP or
		// popup-count check. For example, a normal theme with its popups used up skips the ad
		// request and goes to loadRenewedVipTime.
		if (themeItem.vipTheme && !VipHelper.isVipServiceTime(getActivity())) {
			VipHelper.showDownloadErrorDialog(getActivity());
		} else if (VipHelper.isVipServiceTime(getActivity()) || VipHelper.isVipPopupCountOver(getActivity())) {
			loadRenewedVipTime(viewId);
		} else {
			// Otherwise the ad list is requested; AdListCallback gets vipHelper, whose popup
			// listener already holds viewId.
			VipHelper.requestAdList(getActivity(), 0, new AdListCallback(this, vipHelper));
		}
	}

	/** "Continue": acts at once in VIP time, otherwise after the ad wait. */
	void loadRenewedVipTime(int viewId) {
		if (VipHelper.isVipServiceTime(getActivity())) {
			if (viewId == R.id.btn_save) {
				saveImageToGallery();
			} else {
				setAsWallpaper();
			}
		} else {
			// Outside VIP time, the chosen action runs after DownloadTask, which receives viewId.
			new DownloadTask(this, viewId).execute(new String[]{""});
		}
	}

	/** "Service extended": shows the download-complete dialog. */
	void loadMakerProfile() {
		new DownloadCompleteTask(this).execute(new Void[]{null});
	}

	void updateHighPayActArea(Boolean vip) {
		ImageView vipTagView = (ImageView) rootView.findViewById(R.id.vip_tag);
		// A null flag counts as not VIP, so the tag is hidden.
		if (vip != null && vip) {
			vipTagView.setVisibility(View.VISIBLE);
			vipTagView.setImageResource(R.drawable.vip_coupon);
		} else {
			vipTagView.setVisibility(View.GONE);
		}
		// Brought to the front so the tag stays above overlapping views.
		vipTagView.bringToFront();
	}

	void bindMakerProfile() {
		if (makerProfile == null) {
			return;
		}
		ImageView img = (ImageView) rootView.findViewById(R.id.maker_image);
		if (makerProfile.imageUrl != null) {
			img.setTag(makerProfile.imageUrl);
			ImageLoader.getInstance(getActivity()).loadImage(img, makerProfile.imageUrl);
		} else {
			img.setImageResource(R.drawable.maker_photo_default);
		}
		((TextView) rootView.findViewById(R.id.makerName)).setText(makerProfile.name);
		TextView makerIntroduce = (TextView) rootView.findViewById(R.id.makerIntroduce);
		makerIntroduce.setSelected(true);
		makerIntroduce.setText(makerProfile.introduce);
		TextView makerHomepage = (TextView) rootView.findViewById(R.id.makerHomepage);
		if (makerProfile.homepage != null) {
			// Only values starting with "http" become clickable anchors; anything else is plain
			// text, and a null homepage leaves the view untouched.
			if (makerProfile.homepage.startsWith("http")) {
				makerHomepage.setMovementMethod(LinkMovementMethod.getInstance());
				makerHomepage.setText(Html.fromHtml("<a href=\"" + makerProfile.homepage + "\">" + makerProfile.homepage + "</a>"));
			} else {
				makerHomepage.setText(makerProfile.homepage);
			}
		}
	}

	private File writeGif(File dir) throws Exception {
		// One file per theme id, so saving the same theme again overwrites it.
		File file = new File(dir, "gif_wallpaper_" + themeItem.id + ".gif");
		FileUtils.writeByteArrayToFile(file, gifView.movieData);
		// DownloadCountRunnable starts only after the bytes are written; a failed write throws
		// first and skips it.
		new Thread(new DownloadCountRunnable(this, themeItem)).start();
		return file;
	}

	/** Saves the GIF under <external>/data/<package>/gif_wallpaper and has it scanned. */
	void saveImageToGallery() {
		try {
			// Any exception from the write or the scan ends in the fail toast instead of the
			// success toast.
			File file = writeGif(new File(Environment.getExternalStorageDirectory(), "data/" + getActivity().getPackageName() + "/gif_wallpaper"));
			MediaScanHelper.scanMedia(getActivity(), file.getAbsolutePath(), "image/gif");
			Toast.makeText(getActivity(), R.string.file_save_success, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(getActivity(), R.string.file_save_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/** Keeps the GIF for GifWallpaperService and offers that live wallpaper. */
	void setAsWallpaper() {
		Context context = getActivity();
		try {
			// Kept in app-private storage, and the service is pointed at it before the system
			// picker opens.
			GifWallpaperService.setSource(context, writeGif(context.getFilesDir()));
		} catch (Exception e) {
			Toast.makeText(context, R.string.file_save_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, GifWallpaperService.class));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If no activity handles the direct request, the general live-wallpaper chooser is
			// opened instead.
			startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		}
	}
}
