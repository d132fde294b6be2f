/*
 * Takes request results on the handler's thread and installs them in the category tab. A
 * CategoryItem array becomes a CategoryAdapter shown in the list view; a ThemeItem array becomes a
 * ThemeAdapter shown in the grid. Both use the tab as item listener and keep the scroll position.
 */
package com.telredex.app.pts.bg;

import android.os.Handler;
import android.os.Message;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

class CategoryResultHandler extends Handler {
	final TabContentBGCategory category;

	CategoryResultHandler(TabContentBGCategory category) {
		this.category = category;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof CategoryItem[]) {
			CategoryItem[] info = (CategoryItem[]) msg.obj;
			if (info != null) {
				// Kept in the tab's field so loadTabContent and handleBack can show the list again
				// without a new request.
				category.categoryAdapter = new CategoryAdapter(category.getContext(), info, category.categoryId);
				category.categoryAdapter.setListener(category);
				category.setAdapterKeepScroll(category.getCommonListView(), category.categoryAdapter);
			}
		} else if (msg.obj instanceof ThemeItem[]) {
			ThemeItem[] info = (ThemeItem[]) msg.obj;
			if (info != null) {
				ThemeAdapter adapter = new ThemeAdapter(category.getContext(), category.getServerType(), info, category.getFavoriteList());
				adapter.setListener(category);
				category.setAdapterKeepScroll(category.getCommonGridView(), adapter);
			}
		}
	}
}
