/*
 * Adds nothing to TabContentCategory: the constructor only passes the context and tab id on, so
 * the parent does all the loading.
 */
package com.telredex.app.pts.iconpack;

import android.content.Context;

import com.telredex.app.pts.commontheme.TabContentCategory;

/**
 * Icon pack categories tab of the icon pack shop (server type "iconpack"): the common theme shop's tab.
 */
public class TabContentIconPackCategory extends TabContentCategory {

	public TabContentIconPackCategory(Context context, String tabId) {
		super(context, tabId);
	}
}
