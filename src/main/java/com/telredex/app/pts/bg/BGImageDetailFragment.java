/*
 * Shows one background image in one of two modes and acts on it. With fragment arguments, it loads
 * a theme by id on a worker thread. Without them, it shows a local image named by the activity's
 * intent data. The direct set, save, share, favorite and contact-attach buttons go through
 * onClick, which routes them by VIP status and popup count straight to handleButtonAction, through
 * an ad wait, or through an ad-list request; the three wallpaper buttons skip that gate. The set
 * panel counts as open whenever wallpaperView's mode is other than -1, and toggleLayoutMode,
 * shouldHandleBack and the direct-set button all read or write that mode.
 */
package com.telredex.app.pts.bg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ThemeFragment;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class BGImageDetailFragment extends ThemeFragment implements View.OnClickListener {
	ViewGroup rootView;
	ThemeItem themeItem;
	ImageLoader imageCache;
	MakerProfile makerProfile;
	/**
	 * Its wallpaper mode doubles as the panel state: -1 means closed, 0 is the mode chosen on
	 * opening, and any value other than -1 counts as open.
	 */
	BGImageSetterView wallpaperView;

	/**
	 * Set only for a local image; onActivityResult reads a null value here to know that sharePath
	 * is a written copy it may delete.
	 */
	String imagePath;
	/**
	 * Assigned in onCreate(Bundle) before the view is built, so every later use of activity assumes that
	 * callback has already run.
	 */
	android.support.v4.app.FragmentActivity activity;

	private ScrollView directSetScroll;
	private Button directSetButton;
	private ViewGroup imageInfoContainer;

	LinearLayout wallLayout;
	CheckBox scrollableCheckBox;

	/**
	 * Path handed to the last share or contact-attach intent: either imagePath itself or a file
	 * written by saveWallpaperBitmap.
	 */
	private String sharePath;
	VipPacket.AD_LIST adList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.bg_image_detail, null);

		imageCache = ImageLoader.getInstance(getActivity());
		directSetScroll = (ScrollView) rootView.findViewById(R.id.direct_set_layout_scroll);
		directSetScroll.setScrollbarFadingEnabled(false);

		directSetButton = (Button) rootView.findViewById(R.id.btn_set_direct);
		directSetButton.setOnClickListener(this);

		Button button = (Button) rootView.findViewById(R.id.btn_save);
		button.setOnClickListener(this);

		((Button) rootView.findViewById(R.id.btn_share)).setOnClickListener(this);

		Button favoriteButton = (Button) rootView.findViewById(R.id.btn_favorite);
		favoriteButton.setOnClickListener(this);

		((Button) rootView.findViewById(R.id.btn_set_contact)).setOnClickListener(this);

		imageInfoContainer = (ViewGroup) rootView.findViewById(R.id.image_info_container);

		// On a Japanese default locale the two button labels shrink to 12, in the scaled-pixel
		// unit that setTextSize(float) uses.
		if (Locale.getDefault().equals(Locale.JAPAN)) {
			directSetButton.setTextSize(12);
			favoriteButton.setTextSize(12);
		}

		scrollableCheckBox = (CheckBox) rootView.findViewById(R.id.chkbox_scrollable);

		wallLayout = (LinearLayout) rootView.findViewById(R.id.wall_set_layout);
		// Each child of wallLayout is taken as an ImageView mode button; its listener gets the
		// child count and its own index, and every button starts dimmed at alpha 100 of 255.
		int count = wallLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView modeButton = (ImageView) wallLayout.getChildAt(i);
			modeButton.setOnClickListener(new WallpaperModeClickListener(this, count, i));
			modeButton.setAlpha(100);
		}

		rootView.findViewById(R.id.btn_set_wallpaper).setOnClickListener(this);
		rootView.findViewById(R.id.btn_set_wallpaper_anotherapps).setOnClickListener(this);
		rootView.findViewById(R.id.btn_set_dodolcover_wallpaper).setOnClickListener(this);

		Bundle bundle = getArguments();
		TextView imageInfo = (TextView) rootView.findViewById(R.id.image_info);

		wallpaperView = (BGImageSetterView) rootView.findViewById(R.id.img_detail_image);
		wallpaperView.setClickable(true);

		// Arguments mean theme mode: the info line is filled with three "unknown" placeholders,
		// and the content comes from loadTheme.
		if (bundle != null) {
			String byImageDate = String.format(getResources().getString(R.string.bg_image_info),
				"unknown", "unknown", "unknown");

			imageInfo.setText(byImageDate);
			wallpaperView.setOnClickListener(new FullScreenUrlClickListener(this));

			loadTheme(bundle.getInt("themeId"));
		} else {
			imageInfo.setVisibility(View.GONE);
			rootView.findViewById(R.id.prog).setVisibility(View.GONE);
			Intent intent = activity.getIntent();

			try {
				imagePath = getPathFromUri(intent.getData());
				wallpaperView.setOnClickListener(new FullScreenPathClickListener(this));

				Bitmap bitmap = imageCache.decodeFile(new File(imagePath));
				wallpaperView.setImageBitmap(bitmap);

				favoriteButton.setEnabled(false);
				favoriteButton.setTextColor(Color.GRAY);

				button.setEnabled(false);
				button.setTextColor(Color.GRAY);
			} catch (Exception e) {
				Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
			}
		}

		return rootView;
	}

	/**
	 * Fills the maker block from makerProfile and does nothing while it is null; the photo falls
	 * back to a default drawable when there is no image URL.
	 */
	final void updateMakerInfo() {
		if (makerProfile != null) {
			ImageView img = (ImageView) rootView.findViewById(R.id.maker_image);

			if (makerProfile.imageUrl != null) {
				img.setTag(makerProfile.imageUrl);
				imageCache.loadImage(img, makerProfile.imageUrl);
			} else {
				img.setImageResource(R.drawable.maker_photo_default);
			}

			((TextView) rootView.findViewById(R.id.makerName)).setText(makerProfile.name);

			TextView makerIntroduce = (TextView) rootView.findViewById(R.id.makerIntroduce);
			makerIntroduce.setSelected(true);
			makerIntroduce.setText(makerProfile.introduce);

			TextView makerHomepage = (TextView) rootView.findViewById(R.id.makerHomepage);

			if (makerProfile.homepage != null) {
				// A homepage starting with "http" becomes a clickable anchor through Html and
				// LinkMovementMethod; any other string is shown as plain text, and a null homepage
				// leaves the field unchanged.
				if (makerProfile.homepage.startsWith("http")) {
					makerHomepage.setMovementMethod(LinkMovementMethod.getInstance());
					String homepageUrl = "<a href=\"" + makerProfile.homepage + "\">" + makerProfile.homepage + "</a>";
					makerHomepage.setText(Html.fromHtml(homepageUrl));
				} else {
					makerHomepage.setText(makerProfile.homepage);
				}
			}
		}
	}

	/**
	 * Shows the progress indicator and hides the content, then fetches the theme on a new thread
	 * through LoadDetailRunnable.
	 */
	private void loadTheme(int id) {
		rootView.findViewById(R.id.prog).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.content).setVisibility(View.GONE);

		new Thread(new LoadDetailRunnable(this, id)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	/**
	 * Resolves a content URI to a file path by reading MediaStore's DATA column from the first row
	 * of the query; the cursor is closed before returning.
	 */
	public String getPathFromUri(Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String result = cursor.getString(column_index);
		cursor.close();
		return result;
	}

	/**
	 * Opening (true) hides the image info, sets mode 0 and shows the set panel; closing reverses
	 * this and sets mode -1, the value handleButtonAction and shouldHandleBack test.
	 */
	private void toggleLayoutMode(boolean direct) {
		if (direct) {
			imageInfoContainer.setVisibility(View.GONE);
			if (wallpaperView != null) {
				wallpaperView.setWallpaperMode(0);
			}

			directSetScroll.setVisibility(View.VISIBLE);
		} else {
			imageInfoContainer.setVisibility(View.VISIBLE);
			if (wallpaperView != null) {
				wallpaperView.setWallpaperMode(-1);
			}
			directSetScroll.setVisibility(View.GONE);
		}
	}

	/** Closes (false) or opens (true) the set panel with its wallpaper buttons. */
	void enableButtons(boolean enable) {
		toggleLayoutMode(enable);
	}

	/**
	 * Writes the bitmap under external storage at data/<package name>/wallpaper, creating the
	 * folders first if they are missing, and returns the File that ImageLoader.saveBitmap reports.
	 */
	File saveWallpaperBitmap(Bitmap bitmap) {
		File directory = new File(
			Environment.getExternalStorageDirectory(),
			"data/" + getActivity().getPackageName() + "/wallpaper");

		if (!directory.exists()) {
			directory.mkdirs();
		}
		return imageCache.saveBitmap(bitmap, directory.getAbsolutePath());
	}

	private void handleButtonAction(int buttonId) {
		// stats
		try {
			StatsReporter.sendServerEvent("bg_content_setting", themeItem.serverType);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (buttonId == R.id.btn_set_direct) {
			if (wallpaperView == null) {
				Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show();
				return;
			}

			// In mode -1, opening the panel dims every mode button, lights the first at full alpha
			// 255, selects mode 0 and locks the scrollable box checked; any other mode closes the
			// panel.
			if (wallpaperView.getWallpaperMode() == -1) {
				toggleLayoutMode(true);

				int count = wallLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					ImageView modeButton = (ImageView) wallLayout.getChildAt(i);
					modeButton.setAlpha(100);
				}

				ImageView compensationImage = (ImageView) wallLayout.getChildAt(0);
				compensationImage.setAlpha(255);

				wallpaperView.setWallpaperMode(0);
				scrollableCheckBox.setEnabled(false);
				scrollableCheckBox.setChecked(true);
			} else {
				toggleLayoutMode(false);
			}
		} else if (buttonId == R.id.btn_save) {
			if (themeItem != null) {
				StatsReporter.sendServerEvent("bg_content_save", themeItem.serverType);
			}

			// Without a theme item nothing is saved and a loading toast is shown; otherwise a
			// progress dialog stays up while SaveImageRunnable works on its own thread.
			if (themeItem == null) {
				Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show();
				return;
			}
			ProgressDialog progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString(R.string.saving));
			progressDialog.show();

			new Thread(new SaveImageRunnable(this, progressDialog)).start();
		} else if (buttonId == R.id.btn_share) {
			if (themeItem != null) {
				StatsReporter.sendServerEvent("bg_content_share", themeItem.serverType);
			}

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// A local image is shared straight from its path. A theme image is first written to a
			// file, and that file is removed in onActivityResult(int,int,Intent) after request 101 returns.
			if (themeItem == null) {
				sharePath = imagePath;
			} else {
				Bitmap bitmap = ((BitmapDrawable) wallpaperView.getDrawable()).getBitmap();
				File file = saveWallpaperBitmap(bitmap);
				sharePath = file.getAbsolutePath();
			}
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sharePath));
			intent.setType("image/jpeg");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.share_image_using));
			startActivityForResult(chooser, 101);
		} else if (buttonId == R.id.btn_favorite) {
			try {
				// Adds the theme id to the "favorite" table under "bg" only if it is not already
				// there, so a second tap shows the already-added toast instead of writing a
				// duplicate row; any database failure is ignored.
				FavoriteStore database = new FavoriteStore(getActivity(), "themesFavorite.db");
				if (!database.exists("favorite", "bg", themeItem.id)) {
					database.insertRow("favorite", "bg", themeItem.id.intValue());
					Toast.makeText(getActivity(), R.string.favorite_added, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), R.string.already_added, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				// do nothing
			}
		} else if (buttonId == R.id.btn_set_contact) {
			if (themeItem != null) {
				StatsReporter.sendServerEvent("bg_content_call", themeItem.serverType);
			}

			// Uses the same path choice as sharing, but offers the image through
			// ACTION_ATTACH_DATA and starts it without a result request.
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			if (themeItem == null) {
				sharePath = imagePath;
			} else {
				Bitmap bitmap = ((BitmapDrawable) wallpaperView.getDrawable()).getBitmap();
				File file = saveWallpaperBitmap(bitmap);
				sharePath = file.getAbsolutePath();
			}
			Uri uri = Uri.parse("file://" + sharePath);
			intent.putExtra("mimeType", "image/jpeg");
			intent.setDataAndType(uri, "image/jpeg");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			boolean isInstalledContactsPackage = false;

			PackageManager packageManager = activity.getPackageManager();
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

			// Looks for "com.android.contacts" anywhere in each resolved activity's class name. On
			// a match the intent is pinned to that package; otherwise a toast warns, the unpinned
			// intent is tried, and a missing handler is only logged.
			for (ResolveInfo resolveInfo : resolveInfos) {
				String packageName = resolveInfo.activityInfo.name;
				if (packageName.contains("com.android.contacts")) {
					isInstalledContactsPackage = true;
					break;
				}
			}

			if (isInstalledContactsPackage) {
				intent.setPackage("com.android.contacts");
				startActivity(intent);
			} else {
				Toast.makeText(activity, R.string.cannot_find_contacts_app, Toast.LENGTH_SHORT).show();

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * In VIP service time the action runs at once; otherwise it is handed, with its button id, to
	 * AdWaitTask.
	 */
	private void handleVipAction(int buttonId) {
		if (VipHelper.isVipServiceTime(getActivity())) {
			handleButtonAction(buttonId);
		} else {
			AdWaitTask showTask = new AdWaitTask(this, buttonId);
			showTask.execute("");
		}
	}

	/** "Continue" in the VIP popup: acts at once in VIP time, otherwise after the ad wait. */
	void download(int buttonId) {
		handleVipAction(buttonId);
	}

	/** The ad wait is over: runs the button's action. */
	void goAdActivity(int buttonId) {
		handleButtonAction(buttonId);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// The three wallpaper buttons act at once, with no VIP or ad step.
		if (viewId == R.id.btn_set_wallpaper) {
			setWallpaperAsync(viewId);
			return;
		} else if (viewId == R.id.btn_set_wallpaper_anotherapps) {
			startOtherAppsWallpaper();
			return;
		} else if (viewId == R.id.btn_set_dodolcover_wallpaper) {
			startDodolcoverWallpaper();
			return;
		}

		// for vip
		VipHelper vipHelper = new VipHelper();
		vipHelper.setOnPopupClickListener(new VipPopupListener(this, viewId));

		// A local image has no theme item and goes straight to handleVipAction. For a theme, a VIP
		// theme outside VIP time gets an error dialog. In VIP time, or once the popup count is
		// over, handleVipAction runs. Otherwise an ad list is requested, and AdListHandler gets
		// the VipHelper whose popup listener carries this button id.
		if (themeItem == null) {
			handleVipAction(viewId);
		} else {
			if (themeItem.vipTheme && !VipHelper.isVipServiceTime(getActivity())) {
				VipHelper.showDownloadErrorDialog(getActivity());
			} else if (VipHelper.isVipServiceTime(getActivity())) {
				handleVipAction(viewId);
			} else {
				if (VipHelper.isVipPopupCountOver(getActivity())) {
					handleVipAction(viewId);
				} else {
					// get ad list
					AdListHandler handler = new AdListHandler(this, vipHelper);
					VipHelper.requestAdList(getActivity(), 0, handler);
				}
			}
		}
	}

	final void fetchAdData() {
		DownloadCompleteTask downloadTask = new DownloadCompleteTask(this);
		downloadTask.execute(new Void[]{null});
	}

	/**
	 * bringToFront keeps the tag drawn above its siblings in the parent.
	 */
	void setVipTagVisible(boolean visible) {
		ImageView vipTagView = (ImageView) rootView.findViewById(R.id.vip_tag);

		if (visible) {
			vipTagView.setVisibility(View.VISIBLE);
			vipTagView.setImageResource(R.drawable.vip_coupon);
		} else {
			vipTagView.setVisibility(View.GONE);
		}
		vipTagView.bringToFront();
	}

	/**
	 * Shows the toast, then opens the store details page for the cover app package; on a device
	 * with no store handler nothing further happens.
	 */
	final void openMarketPage(int toastResId) {
		Toast.makeText(activity, toastResId, Toast.LENGTH_SHORT).show();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.campmobile.cover"));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ignore) {
		}
	}

	private void startDodolcoverWallpaper() {
		// 128 is PackageManager.GET_META_DATA; the lookup serves only as an install check, and a
		// NameNotFoundException sends the user to the store page instead.
		int flags = 128;
		PackageManager packageManager = activity.getPackageManager();

		try {
			packageManager.getApplicationInfo("com.campmobile.cover", flags);
		} catch (PackageManager.NameNotFoundException ignore) {
			openMarketPage(R.string.toast_dodolcover_install);
			return;
		}

		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();

		new Thread(new ShareCoverRunnable(this, progressDialog)).start();
	}

	private void startOtherAppsWallpaper() {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();

		new Thread(new ShareAttachRunnable(this, progressDialog)).start();
	}

	@SuppressLint("NewApi")
	public void setWallpaperAsync(int viewId) {
		SetWallpaperTask wallpaperTask = new SetWallpaperTask(this, viewId);
		wallpaperTask.execute(new Void[]{null});
	}

	public void downloadTheme(ThemeItem item) {
		new Thread(new DownloadCountRunnable(this, item)).start();
	}

	@Override
	public boolean shouldHandleBack() {
		boolean accepted = false;
		if (wallpaperView != null && wallpaperView.getWallpaperMode() != -1) {
			toggleLayoutMode(false);
			accepted = true;
		}
		return accepted;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			// sharePath delete
			if (sharePath != null && imagePath == null) {
				File imageFile = new File(sharePath);
				if (imageFile != null && imageFile.exists()) {
					imageFile.delete();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private String getAppVersionName() {
		// Falls back to "unknown" when the package info cannot be read, so the rate key below is
		// still well formed.
		String versionName = "unknown";
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	final void showRateDialog() {
		SharedPreferences preferences = activity.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// The key carries the version name, so a rating flag stored for one version does not hide
		// the dialog in the next.
		String rateKey = "KEY_RATED_AT_VERSION_" + getAppVersionName();

		boolean notRated = (preferences.getBoolean(rateKey, false) == false);
		if (notRated) {
			// show popup with the 0.1 probability, otherwise don't show popup
			final int NUM_OF_RATE_DIALOG_CASE = 10;
			// nextInt(10) + 1 yields 1 to 10, and only 4 shows the dialog, so an unrated version
			// sees it on about one call in ten.
			int randomIntRange = new Random(SystemClock.uptimeMillis()).nextInt(NUM_OF_RATE_DIALOG_CASE - 1 + 1) + 1;
			int randomIntAnswer = 4;
			boolean shouldNotShow = (randomIntRange != randomIntAnswer) ? true : false;
			if (shouldNotShow) {
				return;
			}

			// The rate and don't-show-until-next-version buttons get the same editor and
			// per-version key; the next-time button gets only this fragment.
			new AlertDialog.Builder(activity)
				.setTitle(R.string.rate_app)
				.setMessage(R.string.rate_app_summary)
				.setPositiveButton(R.string.go_for_rate,
					new RateClickListener(this, editor, rateKey))
				.setNegativeButton(R.string.next_time,
					new DismissFragmentClickListener(this))
				.setNeutralButton(R.string.dont_show_until_next_version,
					new SaveFlagClickListener(this, editor, rateKey))
				.create().show();
		}
	}
}
