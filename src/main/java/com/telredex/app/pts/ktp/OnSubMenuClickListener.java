/*
 * Callback that receives the tapped row position when the side menu is showing its sub-menu
 * entries.
 */
package com.telredex.app.pts.ktp;

public interface OnSubMenuClickListener {
	void onSubMenuClick(int pos);
}
