/*
 * Background theme tab; it works like the category tab but requests category_list at level 2 and
 * sends results to ThemeTabHandler. showList inflates the layout afresh, then either starts the
 * request or shows the given adapter. Back from a grid or during loading cancels and reshows the
 * list from categoryAdapter, requesting it again if that is still null.
 */
package com.telredex.app.pts.bg;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.commontheme.TabContentCategory;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.Request;

public class TabContentBGTheme extends TabContentCategory {
	private Handler resultHandler = new ThemeTabHandler(this);
	String categoryId;
	CategoryAdapter categoryAdapter;

	public TabContentBGTheme(Context context, String categoryId) {
		super(context, categoryId);
		// The stats event is sent before categoryId is assigned, using the constructor argument
		// directly.
		StatsReporter.sendServerEvent("id_theme", categoryId);
		this.categoryId = categoryId;
	}

	@Override
	public GridView getCommonGridView() {
		GridView gridView = super.getCommonGridView();
		gridView.setNumColumns(2);
		return gridView;
	}

	@Override
	public void loadTabContent(String args) {
		// Reshows the list only once an adapter exists; the first load does nothing.
		if (categoryAdapter != null) {
			showList(categoryAdapter);
		}
	}

	@Override
	public Handler getRequestResultHandler() {
		return resultHandler;
	}

	@Override
	public void showList(CategoryAdapter adapter) {
		// Clears old children because the template is inflated into this view on every call.
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.theme_content_templete_category, TabContentBGTheme.this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		if (adapter == null) {
			// start loading
			Request request = new Request(getServerType());
			request.params.put("req", "category_list");
			request.params.put("lvl", String.valueOf(2));
			startLoading(request, getRequestResultHandler());
		} else {
			setAdapterKeepScroll(getCommonListView(), adapter);
		}
	}

	@Override
	public boolean handleBack() {
		// Going back from a theme grid or an unfinished load restores the level-2 list and
		// consumes the back press.
		if (getCurrentContentView() instanceof GridView || isLoading()) {
			cancelLoading();
			showList(categoryAdapter);
			return true;
		}
		return false;
	}
}
