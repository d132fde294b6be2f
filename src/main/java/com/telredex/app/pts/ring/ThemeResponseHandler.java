/*
 * Receives a fun-ring reply for TabContentAlarms and swaps in a fresh adapter chosen by the
 * reply's array type, with the owner as its listener. Any other object, null included, leaves the
 * list as it is.
 */
package com.telredex.app.pts.ring;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.FunSoriAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

/** Shows a fun-ring reply: the category list, or a list of sounds; a failed load changes nothing. */
class ThemeResponseHandler extends Handler {
	final TabContentAlarms owner;

	ThemeResponseHandler(TabContentAlarms owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof CategoryItem[]) {
			owner.categoryAdapter = new CategoryAdapter(owner.getContext(), (CategoryItem[]) msg.obj, owner.getServerType());
			owner.categoryAdapter.setListener(owner);
			owner.setAdapterKeepScroll(owner.getCommonListView(), owner.categoryAdapter);
		} else if (msg.obj instanceof ThemeItem[]) {
			// themeAdapter is what SettingsItemClickListener reads the selected sound from.
			owner.themeAdapter = new FunSoriAdapter(owner.getContext(), (ThemeItem[]) msg.obj);
			owner.themeAdapter.setListener(owner);
			owner.setAdapterKeepScroll(owner.getCommonListView(), owner.themeAdapter);
		}
	}
}
