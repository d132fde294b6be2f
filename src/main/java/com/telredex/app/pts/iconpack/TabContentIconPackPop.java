/*
 * Adds nothing to TabContentPop: the constructor passes the context and tab id on, so the parent
 * does everything.
 */
package com.telredex.app.pts.iconpack;

import android.content.Context;

import com.telredex.app.pts.commontheme.TabContentPop;

/**
 * Popular icon packs tab of the icon pack shop (server type "iconpack"): the common theme shop's tab.
 */
public class TabContentIconPackPop extends TabContentPop {

	public TabContentIconPackPop(Context context, String tabId) {
		super(context, tabId);
	}
}
