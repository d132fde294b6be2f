/*
 * Maps theme keys to the string resource ids of their display names. The table is filled once in
 * the static initializer and only read afterward. getThemeName looks up the key and resolves the
 * id through the given context, so the text follows that context's resources.
 */
package com.telredex.app.pts.network;

import android.content.Context;

import com.telredex.app.pts.R;

import java.util.HashMap;

public class ThemeNameMap {
	/**
	 * Every key here is also a name that UrlUtils.serverUrl resolves. Not every serverUrl name has
	 * an entry here; font, for example, does not.
	 */
	private static HashMap<String, Integer> names = new HashMap<String, Integer>();
	static {
		names.put("bg", R.string.wallpaper);
		names.put("kt30", R.string.kakaotalk30_theme);
		names.put("ks", R.string.kakaostory_theme);
		names.put("pack", R.string.packset_theme);
		names.put("golauncher", R.string.golauncher);
		names.put("golocker", R.string.lock_theme);
		names.put("gocontact", R.string.contact_theme);
		names.put("gosms", R.string.sms_theme);
		names.put("gowidget", R.string.widget);
		names.put("ptskeyboard", R.string.pts_keypad);
		names.put("wizmemo", R.string.wizmemo);
		names.put("flash", R.string.onetouch_flash);
		names.put("dodol", R.string.dodol);
		names.put("musicflip", R.string.music_flip);
		names.put("vcontol", R.string.volume_control);
		names.put("iconpack", R.string.icon_pack);
		names.put("twitter", R.string.twitter);
		names.put("facebook", R.string.facebook);
		names.put("me2day", R.string.me2day);
		names.put("mapl", R.string.mapl_theme);
		names.put("tt", R.string.tictoc_theme);
		names.put("ubar", R.string.ubar_deco);
		names.put("ptsdday", R.string.pts_dday_theme);
		names.put("ptsmirror", R.string.pts_mirror_theme);
		names.put("band", R.string.band_theme);
		names.put("ptsdirectcontact", R.string.pts_direct_contact);
		names.put("alsong", R.string.alsong);
		names.put("ptsflash", R.string.pts_flash);
		names.put("ptsbattery", R.string.pts_battery);
		names.put("ptsrealtimesearch", R.string.pts_realtime_search);
		names.put("dodol_launcher", R.string.dodol_launcher_theme);
		names.put("ptslocker", R.string.pts_locker);
		names.put("pts_iconstyle", R.string.iconstyle);
		// Some keys share a resource: pts_framestyle uses the same one as pts_iconstyle, and
		// dodol_locker uses plus_home's. A display name therefore need not point back to a single
		// key.
		names.put("pts_framestyle", R.string.iconstyle);
		names.put("dodol_calendar", R.string.dodol_calendar);
		names.put("dodol_locker", R.string.plus_home);
		names.put("gif_wallpaper", R.string.gif_wallpaper);
		names.put("plus_home", R.string.plus_home);
		names.put("fb_cover", R.string.facebook_cover);
		names.put("som_note", R.string.somnote);
	}

	public static String getThemeName(final Context context, final String key) {
		final Integer id = names.get(key);
		// Unknown or null keys give null; getThemeName(context, "font") returns null, while "bg"
		// gives the wallpaper string.
		String value = null;
		if(id != null) {
			value = context.getString(id.intValue());
		}
		return value;
	}
}
