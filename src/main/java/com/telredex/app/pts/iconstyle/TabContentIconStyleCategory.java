/*
 * Runs the category tab for icon and frame styles: a category list comes first, then a grid of
 * themes. Two toggle views decide the server type, grid columns and thumbnail height through their
 * selection. Requests go through startLoading; CategoryHandler turns list and grid results into
 * adapters, and CategorySearchHandler handles searches. The shared state is styleViews, whose
 * first selected index (0 for icon, anything else for frame) is recomputed on every call, and the
 * cached categoryAdapter, which lets back navigation and tab reloads skip a new request.
 */
package com.telredex.app.pts.iconstyle;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.TabContentCategory;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentIconStyleCategory extends TabContentCategory implements
        View.OnClickListener {

    private Handler resultHandler = new CategoryHandler(this);
    /**
     * Icon view at index 0 and frame view at index 1; every selection check depends on that order.
     */
    ArrayList styleViews = new ArrayList();
    protected Handler searchHandler = new CategorySearchHandler(this);
    CategoryAdapter categoryAdapter; // 카테고리 리스트 캐싱
    /**
     * Starts as the server type given at construction; passed to CategoryAdapter and reported as
     * the stats id.
     */
    String categoryId;

    public TabContentIconStyleCategory(Context context, String serverType) {
        super(context, serverType);
        categoryId = serverType;
    }

    @Override
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    @Override
    public boolean handleBack() {
        View contentView = getCurrentContentView();
        if (isLoading() || contentView instanceof GridView) {
            cancelLoading();
            showList(categoryAdapter);
            return true;
        }
        return false;
    }

    @Override
    public void showList(CategoryAdapter adapter) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.theme_content_iconstyle_category, this);
        FontHelper.applyFontToView(this, FontHelper.typeface);
        FrameLayout container = (FrameLayout) findViewById(R.id.adapterview_container);
        setContentViewContainer(container);
        showContentView(getCommonListView());

        // Re-inflation replaces the toggle views, so the old selection index is read first. On the
        // first call the list is empty and icon (0) is selected; later calls keep the previous
        // choice, such as 1 for frame.
        int activeViewIdnex = 0;
        if (!styleViews.isEmpty()) {
            Iterator it = styleViews.iterator();
            while (it.hasNext()) {
                View v = (View) it.next();
                if (v.isSelected()) {
                    break;
                }
                activeViewIdnex++;
            }
        }
        // The old toggle views were removed by removeAllViews, so the list is refilled with the
        // newly inflated ones.
        styleViews.clear();
        styleViews.add(findViewById(R.id.icon));
        styleViews.add(findViewById(R.id.frame));
        ((View) styleViews.get(activeViewIdnex)).setSelected(true);
        Iterator it = styleViews.iterator();
        while (it.hasNext()) {
            View v = (View) it.next();
            v.setOnClickListener(this);
        }

        // With no cached adapter, a category_list request is made, and CategoryHandler caches its
        // result in categoryAdapter.
        if (adapter == null) {
            Request request = new Request(getServerType());
            request.params.put("req", "category_list");
            startLoading(request, getRequestResultHandler());
        } else {
            setAdapterKeepScroll(getCommonListView(), adapter);
        }
    }

    @Override
    public GridView getCommonGridView() {
        GridView gridView = super.getCommonGridView();

        int activeViewIdnex = 0;
        Iterator it = styleViews.iterator();
        while (it.hasNext()) {
            View v = (View) it.next();
            if (v.isSelected())
                break;
            activeViewIdnex++;
        }

        if (activeViewIdnex == 0) { // 아이콘
            gridView.setNumColumns(1);
            BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
            if (adapter != null && adapter instanceof ThemeAdapter) {
                ThemeAdapter themeAdapter = (ThemeAdapter) adapter;
                themeAdapter.setThumbHeight(110);
            }
        } else { // 프레임
            gridView.setNumColumns(4);
            BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
            if (adapter != null && adapter instanceof ThemeAdapter) {
                ThemeAdapter themeAdapter = (ThemeAdapter) adapter;
                themeAdapter.setThumbHeight(50);
            }
        }
        return gridView;
    }

    @Override
    public void search(String keyword) {
        if (getCurrentContentView() instanceof GridView) {
            Request req = new Request(getServerType());
            req.params.put("req", "search_item");
            req.params.put("keyword", keyword);
            startLoading(req, searchHandler);
        }
    }

    @Override
    public void loadTabContent(String type) {
        // The id is reported only when a category list is already cached.
        if (categoryAdapter != null) {
            saveCategoryId(categoryId);
        }
        showList(categoryAdapter);
    }

    @Override
    public void onClick(View v) {
        Iterator it = styleViews.iterator();
        while (it.hasNext()) {
            View as = (View) it.next();
            as.setSelected(false);
        }
        v.setSelected(true);
        Request request = new Request(getServerType());
        request.params.put("req", "category_list");
        startLoading(request, getRequestResultHandler());
    }

    @Override
    public String getServerType() {
        int i;

        int len = 0;
        Iterator it = styleViews.iterator();
        do {
            if (!it.hasNext())
                break;
            View as = (View) it.next();
            if (as.isSelected())
                break;
            len++;
        } while (true);

        if (len == 0) {
            i = 0;
        } else {
            i = 1;
        }

        if (i == 0) {
            return "pts_iconstyle";
        } else {
            return "pts_framestyle";
        }
    }

    @Override
    public String getServerUrl() {
        return UrlUtils.serverUrl(getServerType());
    }

    @Override
    public void saveCategoryId(String keyword) {
        StatsReporter.sendServerEvent("id_category", keyword);
    }
}
