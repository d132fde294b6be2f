/*
 * Adds nothing to TabContentRecent: the constructor passes the context and tab id on, so the
 * parent does everything.
 */
package com.telredex.app.pts.iconpack;

import android.content.Context;

import com.telredex.app.pts.commontheme.TabContentRecent;

/**
 * Latest icon packs tab of the icon pack shop (server type "iconpack"): the common theme shop's tab.
 */
public class TabContentIconPackRecent extends TabContentRecent {

	public TabContentIconPackRecent(Context context, String tabId) {
		super(context, tabId);
	}
}
