/*
 * Plain data: Gson writes and reads these fields by reflection, so renaming a field changes its
 * JSON key and lists stored under the old name no longer read back.
 */
package com.telredex.app.pts.commontheme;

/**
 * One tab of a shop: its tag, label, icons and the AbstractThemeListView class that builds its
 * content. Lists of these travel through Gson in the "tabHolder" argument of CommonThemesTab.
 */
public class TabInfo {
	public String tabId;
	public int textRes;
	public int iconRes;
	/** Holds the selected-state icon resource (CommonThemesTab passes it as the pressed/selected drawable). */
	public int iconSize;
	public String className;

	/**
	 * The arguments are stored unchanged, with no checks.
	 */
	public TabInfo(String tabId, int textRes, int iconRes, int iconSelRes, String className) {
		this.tabId = tabId;
		this.textRes = textRes;
		this.iconRes = iconRes;
		this.iconSize = iconSelRes;
		this.className = className;
	}
}
