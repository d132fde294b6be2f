/*
 * Background category tab showing level-1 categories in a list. showList inflates the layout into
 * this view afresh each time. If no adapter is given, it starts a category_list request whose
 * result CategoryResultHandler stores in categoryAdapter; otherwise it shows the adapter. Back
 * from a grid or during loading cancels the request and returns to the category list.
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

public class TabContentBGCategory extends TabContentCategory {
	private Handler resultHandler = new CategoryResultHandler(this);
	String categoryId;
	CategoryAdapter categoryAdapter;

	public TabContentBGCategory(Context context, String id) {
		super(context, id);
		categoryId = id;
		// Reports the category id as a stats event each time a tab is constructed.
		StatsReporter.sendServerEvent("id_category", id);
	}

	@Override
	public GridView getCommonGridView() {
		GridView gridView = super.getCommonGridView();
		// Every caller that gets the grid through this method sees two columns.
		gridView.setNumColumns(2);
		return gridView;
	}

	@Override
	public void loadTabContent(String args) {
		// Does nothing until an adapter has arrived; after that, reloading reshows the cached
		// list.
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
		// The template is inflated into this view on every call, so old children are removed
		// first.
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.theme_content_templete_category, TabContentBGCategory.this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		if (adapter == null) {
			// start loading
			Request request = new Request(getServerType());
			request.params.put("req", "category_list");
			request.params.put("lvl", String.valueOf(1));
			// Results go to the handler returned above, not one passed in by the caller.
			startLoading(request, getRequestResultHandler());
		} else {
			setAdapterKeepScroll(getCommonListView(), adapter);
		}
	}

	@Override
	public boolean handleBack() {
		// A grid here means a category's themes are shown; going back reshows the category list,
		// or requests it again if no adapter arrived yet.
		if (getCurrentContentView() instanceof GridView || isLoading()) {
			cancelLoading();
			showList(categoryAdapter);
			return true;
		}
		return false;
	}
}
