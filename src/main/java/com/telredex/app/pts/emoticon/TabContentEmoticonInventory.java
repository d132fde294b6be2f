/*
 * Shows the emoticon packages installed on the device as a row of icons, led by one extra icon
 * drawn from the "recently" resource, above a grid of the selected package's items. setupView must
 * run first, because it sets context, stampIconLayout and gridView. After that, every window
 * visibility change rebuilds the icon row through loadPackageIcons. loadPackageIcons selects a
 * package and fills the grid through showAppItems. showAppItems registers this view as the
 * IconLoadListener of each grid adapter. onDrawableLoaded passes the bitmap to a BitmapSaveTask,
 * and deliverFile hands a saved file to the caller or to a share chooser.
 */
package com.telredex.app.pts.emoticon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.IconSource;
import com.telredex.app.pts.PhoneThemeShopActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.BellIconAdapter;
import com.telredex.app.pts.adapter.IconLoadListener;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.storage.StampStore;
import com.telredex.app.pts.view.StampPrevIconView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class TabContentEmoticonInventory extends AbstractThemeListView implements IconLoadListener {
	private GridView gridView;
	private LinearLayout stampIconLayout;
	/**
	 * Stays null until setupView stores it. loadPackageIcons, showAppItems and uninstallPackage
	 * all use it.
	 */
	Context context;

	/**
	 * Points to the package icon currently highlighted. Every rebuild resets it.
	 */
	View selectedView = null;
	/**
	 * Taken from the launching intent's "package" extra. It is cleared after it first matches, so
	 * later rebuilds fall back to selecting the first package.
	 */
	private String packageFilter = null;
	ImageLoader themeManager;
	/**
	 * Sent to the stats server each time the tab is loaded.
	 */
	private String popId;

	public TabContentEmoticonInventory(Context context, String id) {
		super(context, id);
		this.popId = id;
		themeManager = ImageLoader.getInstance(context);
	}

	@Override
	public void setupView(final Context context) {
		this.context = context;
		
		Intent i = getFragment().getActivity().getIntent();
		if (i != null)
			packageFilter = i.getStringExtra("package");
		
		LayoutInflater infl = LayoutInflater.from(context);
		infl.inflate(R.layout.theme_content_stamp_inventory, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
				
		stampIconLayout = (LinearLayout) this.findViewById(R.id.stamp_icon_layout);
		gridView = (GridView) this.findViewById(R.id.gridview);
		
		ImageView v = (ImageView) this.findViewById(R.id.more_icon);
		v.setOnClickListener(new InventoryTabClickListener(this));
		
		ImageView imgCheck = (ImageView) findViewById(R.id.img_checkbox);				
		// The toggle image reflects the stamp_noty preference.
		if ((Boolean)BgProviderPrefs.getPref(this.context,"stamp_noty") || (Boolean)BgProviderPrefs.getPref(this.context,"stamp_noty")) {				
			imgCheck.setImageResource(R.drawable.toggle_on);
		} else {			
			imgCheck.setImageResource(R.drawable.toggle_off);
		}
		imgCheck.setOnClickListener(new StampNotyToggleListener(this, imgCheck));
		// When stamp_noty is on, the theme notification is shown as soon as the view is set up.
		if ((Boolean)BgProviderPrefs.getPref(getContext(),"stamp_noty")){
			PhoneThemeShopActivity.showThemeNotification(getContext());
		}
	}
	
	@Override
	public void loadTabContent(String id) {
		// Loading this tab only reports the id; the icons and the grid are filled by
		// onWindowVisibilityChanged.
		savePopId(this.popId);
	}

	
	private void loadPackageIcons() {
		// The row is rebuilt on every visibility change, so old icons must be removed first or
		// they would pile up.
		stampIconLayout.removeAllViews();

		selectedView = null;

		IconSource src = new IconSource(context);
		
		List<PackageInfo> packages = src.listPackages();
		StampPrevIconView recentIcon = new StampPrevIconView(context);
		recentIcon.setItemDrawable(context.getResources().getDrawable(R.drawable.stamp_icon_recently));
		recentIcon.setBackgroundColor(context.getResources().getColor(R.color.none));
		recentIcon.setOnClickListener(new TabSelectListener(this));
		stampIconLayout.addView(recentIcon);
		boolean first = false;
		for (PackageInfo pInfo : packages) {
			StampPrevIconView v = new StampPrevIconView(context);
			
			// The source has to be switched to each package before loadIcon, so each thumbnail
			// comes from its own package.
			src.selectPackage(pInfo.packageName);			

			Drawable d = src.loadIcon("icon_thumb", true);
			v.setItemDrawable(d);
			// Each icon's tag carries its package name.
			v.setTag(pInfo.packageName);
			// With packages A and B and a filter of B, A is selected on the first pass. B then
			// matches, so selectedView and the grid end on B.
			if (packageFilter != null && packageFilter.equals(pInfo.packageName)) {
				v.setBackgroundResource(R.drawable.popup_section_icon_sel);
				selectedView = v;
				showAppItems(packageFilter);
				packageFilter = null;
				first = true;
			}
			v.setOnClickListener(new TabTagClickListener(this));
			v.setOnLongClickListener(new TabLongClickListener(this));

			// With no filter match so far, the first package in the list is selected and its items
			// are shown.
			if (!first) {
				selectedView = v;
				v.setBackgroundResource(R.drawable.popup_section_icon_sel);
				showAppItems(pInfo.packageName);
				first = true;
			}
			stampIconLayout.addView(v);
		}
	}

	public void uninstallPackage(String packageName) {
		// Opens the system uninstall screen for a "package:" URI built from the given name.
		Uri packageURI = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstallIntent);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The row is rebuilt and the grid reloaded each time visibility changes, including when
		// the window is hidden.
		loadPackageIcons();
	}
	
	final void showAppItems(String packageName) {
		BellIconAdapter adapter;
		// A null package name lists the stamps in StampStore: the store is opened, pruned, read
		// and closed before the adapter is built. Any other name gives the adapter the package and
		// a null list.
		if (packageName == null) {
			StampStore store = new StampStore(context);
			store.open();
			store.pruneStamps();
			ArrayList stampItems = store.listStamps();
			store.close();
			adapter = new BellIconAdapter(context, packageName, stampItems);
		} else {
			adapter = new BellIconAdapter(context, packageName, null);
		}
		
		// Registering this view is what routes loaded drawables to onDrawableLoaded.
		adapter.setListener(this);
		gridView.setAdapter(adapter);
	}

	private boolean isPickAction() {
		String action = getFragment().getActivity().getIntent().getAction();
		return Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action);		
	}
	
	public void pickOrShareBitmap(Bitmap bitmap, String action) {
		BitmapSaveTask task = new BitmapSaveTask(this, bitmap, action);
		// The task runs with one null argument.
		task.execute(new Void[] { null });
	}


	public void deliverFile(String action, File file) {
		Activity a = getFragment().getActivity();
		
		String filePath;
		try {
			// Unlike the other tabs, a decoding failure here ends the call without delivering
			// anything.
			filePath = URLDecoder.decode(file.getAbsolutePath(), "utf-8");
		} catch (Exception e) {
			return;
		}
		Uri data = Uri.parse("file://" + filePath);
		// ACTION_PICK sets the URI on the launching intent and finishes with RESULT_OK.
		// ACTION_SEND opens a PNG share chooser with read permission.
		if (action.equals(Intent.ACTION_PICK)) {
			Intent it = a.getIntent();
			it.setData(data);
			a.setResult(Activity.RESULT_OK, it);
			a.finish();
		} else if (action.equals(Intent.ACTION_SEND)) {
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_STREAM, data);
			it.setType("image/png");
			it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				a.startActivity(Intent.createChooser(it, getResources().getString(R.string.share_image_using)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(a, R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns "<external storage>/data/<package name>/emoticon" as an absolute path.
	 */
	final String getEmoticonDir() {
		File sd = Environment.getExternalStorageDirectory();
		File data = new File(sd, "data/" + getContext().getPackageName() + "/emoticon");
		return data.getAbsolutePath();
	}

	@Override
	public void onDrawableLoaded(Drawable drawable) {
		if (isPickAction()) {
			// The drawable must be a BitmapDrawable, because it is cast to one to get the bitmap.
			pickOrShareBitmap(((BitmapDrawable) drawable).getBitmap(), Intent.ACTION_PICK);
		} else {
			pickOrShareBitmap(((BitmapDrawable) drawable).getBitmap(), Intent.ACTION_SEND);
		}
		
	}

	/**
	 * Reports the pop id to the server under the event name "id_pop".
	 */
	public void savePopId(String pop_id) {
		StatsReporter.sendServerEvent("id_pop", pop_id);
	}
}
