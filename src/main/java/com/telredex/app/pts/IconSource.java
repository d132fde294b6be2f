/*
 * Finds stamp packs by scanning all installed packages for a drawable named icon_thumb, then
 * serves drawables from one chosen pack. Call setPackageName before getIcon or getIconCount; until
 * a package resolves, those return null and 0. The chosen package's Resources are looked up once
 * and reused.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed stamp packs (this app included): packages that carry a drawable "icon_thumb";
 * a pack's stamps are its drawables "icon0".."iconN".
 */
public class IconSource {
	private final Context context;
	private String packageName;
	private Resources resources;

	public IconSource(Context context) {
		this.context = context;
	}

	public List<PackageInfo> getPackages() {
		List<PackageInfo> packs = new ArrayList<PackageInfo>();
		PackageManager pm = context.getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			try {
				// A package whose resources cannot be loaded throws and is skipped by the empty
				// catch, so one bad package does not stop the scan.
				if (pm.getResourcesForApplication(info.packageName).getIdentifier("icon_thumb", "drawable", info.packageName) != 0) {
					packs.add(info);
				}
			} catch (Exception e) {
			}
		}
		return packs;
	}

	public List<PackageInfo> listPackages() {
		return getPackages();
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
		// Resources are cleared first, so a null or unknown package leaves nothing from the
		// previous choice behind.
		resources = null;
		if (packageName != null) {
			try {
				resources = context.getPackageManager().getResourcesForApplication(packageName);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}

	public void selectPackage(String packageName) {
		setPackageName(packageName);
	}

	private int identifier(String name) {
		return resources == null ? 0 : resources.getIdentifier(name, "drawable", packageName);
	}

	/** The named drawable of the selected pack, or null (thumbnails and full icons are the same drawable). */
	public Drawable getIcon(String name, boolean thumb) {
		int id = identifier(name);
		return id == 0 ? null : resources.getDrawable(id);
	}

	public Drawable loadIcon(String name, boolean thumb) {
		return getIcon(name, thumb);
	}

	public int getIconCount() {
		int count = 0;
		// Counts consecutive names from icon0 and stops at the first gap: with icon0, icon1 and
		// icon3 present, the result is 2.
		while (identifier("icon" + count) != 0) {
			count++;
		}
		return count;
	}
}
