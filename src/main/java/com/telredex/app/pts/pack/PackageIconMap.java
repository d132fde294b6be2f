/*
 * Maps short package keys to small drawable icons through one static table, filled once when the
 * class loads. getIconResId is the only lookup and answers 0 for any key the table lacks.
 */
package com.telredex.app.pts.pack;

import com.telredex.app.pts.R;

import java.util.HashMap;

public class PackageIconMap {
	/**
	 * Raw HashMap from key string to boxed drawable id. It is written only in the static block
	 * below, so after class loading lookups only read it.
	 */
	private static HashMap iconByPackage = new HashMap();

	static {
		iconByPackage.put("kt30",R.drawable.icon_mini_kt30);
		iconByPackage.put("ks", R.drawable.icon_mini_ks);
		iconByPackage.put("golauncher", R.drawable.icon_mini_golc_lc);
		iconByPackage.put("golocker", R.drawable.icon_mini_golc_lock);
		iconByPackage.put("gocontact", R.drawable.icon_mini_golc_contact);
		iconByPackage.put("gosms", R.drawable.icon_mini_golc_sms);
		iconByPackage.put("gowidget", R.drawable.icon_mini_golc_widget);
		iconByPackage.put("ptskeyboard", R.drawable.icon_mini_pts_keypad);
		iconByPackage.put("wizmemo", R.drawable.icon_mini_wizmemo);
		iconByPackage.put("flash", R.drawable.icon_mini_onetouch_flash);
		iconByPackage.put("dodol", R.drawable.icon_mini_dodol);
		iconByPackage.put("musicflip", R.drawable.icon_mini_music_flip);
		iconByPackage.put("vcontol", R.drawable.icon_mini_volume_control);
		iconByPackage.put("iconpack", R.drawable.icon_mini_iconpack);
		iconByPackage.put("twitter", R.drawable.icon_mini_twitter);
		iconByPackage.put("facebook", R.drawable.icon_mini_fb);
		iconByPackage.put("me2day", R.drawable.icon_mini_m2d);
		iconByPackage.put("mapl", R.drawable.icon_mini_mapl);
		iconByPackage.put("tt", R.drawable.icon_mini_tt);
		iconByPackage.put("ubar", R.drawable.icon_mini_ubar);
		iconByPackage.put("ptsdday", R.drawable.icon_mini_dday);
		iconByPackage.put("ptsmirror", R.drawable.icon_mini_mirror);
		iconByPackage.put("band", R.drawable.icon_mini_band);
		iconByPackage.put("ptsdirectcontact", R.drawable.icon_mini_barocall);
		iconByPackage.put("alsong", R.drawable.icon_mini_alsong);
		iconByPackage.put("ptsflash", R.drawable.icon_mini_ptsflash);
		iconByPackage.put("ptsbattery", R.drawable.icon_mini_battery);
		iconByPackage.put("ptsrealtimesearch", R.drawable.icon_mini_searchbar);
		iconByPackage.put("dodol_launcher", R.drawable.icon_mini_dodol_lc);
		iconByPackage.put("ptslocker", R.drawable.icon_mini_ptslock);
		iconByPackage.put("pts_iconstyle", R.drawable.icon_mini_iconst);
		// Two keys may share one drawable: the frame-style key reuses the icon-style image.
		iconByPackage.put("pts_framestyle", R.drawable.icon_mini_iconst);
		iconByPackage.put("dodol_calendar", R.drawable.icon_mini_dodolcalendar);
		iconByPackage.put("dodol_locker", R.drawable.icon_mini_dodollock);
		iconByPackage.put("plus_home", R.drawable.icon_mini_plushome);
		iconByPackage.put("som_note", R.drawable.icon_mini_somnote);
	}

	/**
	 * Returns the drawable id for a key, e.g. "band" gives R.drawable.icon_mini_band. An unknown
	 * or null key gives 0.
	 */
	public static int getIconResId(String packageName) {
		int result = 0;
		try {
			// A missing key makes get return null, and unboxing that null into int throws
			// NullPointerException. The empty catch swallows it, so result keeps its initial 0,
			// which Android never uses as a resource id.
			result = (Integer) iconByPackage.get(packageName);
		} catch (Exception e) {
		}

		return result;
	}
}
