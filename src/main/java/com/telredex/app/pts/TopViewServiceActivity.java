/*
 * Activity for choosing stamp images: a row of source icons (a "recent" entry, then one per
 * package from IconSource) above a grid showing the selected source's stamps. loadStamps binds a
 * BellIconAdapter that reports loaded drawables back through onDrawableLoaded, which saves the
 * bitmap with SaveBitmapTask. deliverFile turns a saved file into a file URI and either returns it
 * to the caller for ACTION_PICK or opens a share chooser for ACTION_SEND. A toggle row shows the
 * "stamp_noty" preference.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telredex.app.pts.adapter.BellIconAdapter;
import com.telredex.app.pts.adapter.IconLoadListener;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.storage.StampStore;
import com.telredex.app.pts.view.StampPrevIconView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class TopViewServiceActivity extends Activity implements IconLoadListener {
	private GridView gridView;
	private LinearLayout iconLayout;
	private ImageView stampButton;
	private ImageView shareButton;
	/**
	 * The highlighted source icon; it is not private, so the click listeners in the package can
	 * reach it.
	 */
	View selectedView = null;
	/**
	 * When it is non-null during populateIcons, the package with this name is highlighted and
	 * loaded, and the field is then cleared.
	 */
	private String pendingPackage = null;
	ImageLoader imageManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_stamp_noty);
		imageManager = ImageLoader.getInstance(TopViewServiceActivity.this);

		gridView = (GridView) findViewById(R.id.stamp_top_gridview);
		iconLayout = (LinearLayout) findViewById(R.id.stamp_icon_layout);
		stampButton = (ImageView) findViewById(R.id.btn_stamp);
		shareButton = (ImageView) findViewById(R.id.btn_stamp_share);

		populateIcons();

		stampButton.setOnClickListener(new StampButtonClickListener(this));

		shareButton.setOnClickListener(new ShareButtonClickListener(this));

		LinearLayout cbCheck = (LinearLayout) findViewById(R.id.cbCheck);
		final ImageView imgCheckbox = (ImageView) findViewById(R.id.img_checkbox);

		// getPref returns Object, so this relies on the stored value being a Boolean.
		boolean showStamp = (Boolean) BgProviderPrefs.getPref(this, "stamp_noty");
		if (showStamp) {
			imgCheckbox.setImageResource(R.drawable.toggle_on);
		} else {
			imgCheckbox.setImageResource(R.drawable.toggle_off);
		}

		cbCheck.setOnClickListener(new CheckboxClickListener(this, imgCheckbox));

	}

	private void populateIcons() {

		// Clearing first lets populateIcons run again without adding duplicate icons.
		iconLayout.removeAllViews();

		IconSource iconSource = new IconSource(this);

		List<PackageInfo> pkgs = iconSource.getPackages();
		boolean found = false;
		// The "recent" entry always comes first and has no package tag.
		StampPrevIconView recentItem = new StampPrevIconView(this);
		recentItem.setItemDrawable(getResources().getDrawable(R.drawable.stamp_icon_recently));
		recentItem.setBackgroundColor(getResources().getColor(R.color.none));
		recentItem.setOnClickListener(new RecentClickListener(this));
		iconLayout.addView(recentItem);

		for (PackageInfo pkg : pkgs) {

			StampPrevIconView item = new StampPrevIconView(this);

			// IconSource is switched to each package before its thumbnail is loaded.
			iconSource.selectPackage(pkg.packageName);
			Drawable d = iconSource.loadIcon("icon_thumb", true);

			item.setItemDrawable(d);
			// The package name is kept as the tag for the click listener.
			item.setTag(pkg.packageName);

			if (pendingPackage != null && pendingPackage.equals(pkg.packageName)) {
				item.setBackgroundResource(R.drawable.popup_section_icon_sel);
				selectedView = item;
				loadStamps(pendingPackage);
				found = true;
				pendingPackage = null;
			}

			item.setOnClickListener(new StampItemClickListener(this));

			// The first package reached with nothing selected yet is highlighted and loaded, so
			// without pendingPackage the first package is the default.
			if (!found) {
				selectedView = item;
				item.setBackgroundResource(R.drawable.popup_section_icon_sel);

				loadStamps(pkg.packageName);
				found = true;
			}

			iconLayout.addView(item);
		}
	}

	void loadStamps(String pkg) {
		BellIconAdapter adapter;
		// A null package means the recent list: the store is opened, pruned, read and closed
		// before the adapter gets the list; a named package is passed with a null list.
		if (pkg == null) {
			StampStore store = new StampStore(this);
			store.open();
			store.pruneStamps();
			ArrayList stamps = store.listStamps();
			store.close();
			adapter = new BellIconAdapter(TopViewServiceActivity.this, pkg, stamps);
		} else {
			adapter = new BellIconAdapter(TopViewServiceActivity.this, pkg, null);
		}
		// This activity is the listener, so drawables loaded by the adapter arrive in
		// onDrawableLoaded.
		adapter.setListener(this);

		gridView.setAdapter(adapter);

	}

	public void saveBitmap(Bitmap b, String pick) {
		// Saving runs in an AsyncTask; pick carries the intent action that decides how the file is
		// delivered.
		new SaveBitmapTask(TopViewServiceActivity.this, b, pick).execute(new Void[] { null });
	}

	@Override
	public void onDrawableLoaded(Drawable d) {
		// The drawable must be a BitmapDrawable; a bitmap loaded through this path is always
		// shared with ACTION_SEND.
		saveBitmap(((BitmapDrawable) d).getBitmap(), Intent.ACTION_SEND);
	}

	final String getEmoticonDir() {
		File sdPath = Environment.getExternalStorageDirectory();
		return new File(sdPath, "data/" + this.getPackageName() + "/emoticon").getAbsolutePath();
	}

	public void deliverFile(String param, File file) {
		String filePath;
		try {
			// The path is URL-decoded first, so "%20" becomes a space; if decoding throws, nothing
			// is delivered.
			filePath = URLDecoder.decode(file.getAbsolutePath(), "utf-8");
		} catch (Exception ex) {
			return;
		}
		Uri uri = Uri.parse("file://" + filePath);

		// For ACTION_PICK, the launching intent is reused as the result carrying the URI, and the
		// activity finishes.
		if (param.equals(Intent.ACTION_PICK)) {
			Intent r = getIntent();
			r.setData(uri);
			setResult(RESULT_OK, r);
			finish();
		} else if (param.equals(Intent.ACTION_SEND)) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_STREAM, uri);
			i.setType("image/png");
			// The read grant goes with the stream URI; if no app can take the share, a toast is
			// shown instead.
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				startActivity(Intent.createChooser(i, getResources().getString(R.string.share_image_using)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(TopViewServiceActivity.this, R.string.not_found_processable_activity, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
