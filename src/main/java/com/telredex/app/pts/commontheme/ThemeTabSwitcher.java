/*
 * OnValueSelectedListener that makes the selected position the tab host's current tab.
 */
package com.telredex.app.pts.commontheme;

class ThemeTabSwitcher implements OnValueSelectedListener {
	
	final CommonThemesTab tab;

	ThemeTabSwitcher(CommonThemesTab tab) {
		this.tab = tab;
	}

	@Override
	public void onValueSelected(int position) {
		this.tab.tabHost.setCurrentTab(position);
	}
}
