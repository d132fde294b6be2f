/*
 * Adds nothing to TabContentFavorite: the constructor passes the context and tab id on, and the
 * parent does all the work.
 */
package com.telredex.app.pts.iconpack;

import android.content.Context;

import com.telredex.app.pts.commontheme.TabContentFavorite;

/**
 * Favourite icon packs tab of the icon pack shop (server type "iconpack"): the common theme shop's tab.
 */
public class TabContentIconPackFavorite extends TabContentFavorite {

	public TabContentIconPackFavorite(Context context, String tabId) {
		super(context, tabId);
	}
}
