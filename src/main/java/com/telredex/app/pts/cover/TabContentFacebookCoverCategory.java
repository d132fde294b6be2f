/*
 * Category tab for cover images. It shows the category list, requesting it from the server when no
 * adapter is held, and it runs keyword searches. List replies go to CategoryMessageHandler and
 * search replies go to CategoryThemeHandler. selectedCategory and needsRefresh are package fields
 * that drive handleBack, which returns from a search or a running load to the category list.
 */
package com.telredex.app.pts.cover;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.FacebookCoverClickListener;
import com.telredex.app.pts.commontheme.TabContentCategory;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.StatsReporter;
import com.telredex.packet.pts.Request;

public class TabContentFacebookCoverCategory extends TabContentCategory implements FacebookCoverClickListener {
    CategoryAdapter selectedCategory;
    boolean needsRefresh = false;
    private Handler resultHandler = new CategoryMessageHandler(this);
    protected Handler searchHandler = new CategoryThemeHandler(this);
    String categoryId;

    public TabContentFacebookCoverCategory(Context context, String serverType) {
        super(context, serverType);
        // The server type doubles as the category id sent with the stats event.
        categoryId = serverType;
    }

    @Override
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    @Override
    public void loadTabContent(String serverType) {
        saveCategoryId(categoryId);
        // With no adapter held, this only sends the stats event and draws nothing.
        if (selectedCategory != null) {
            showList(selectedCategory);
        }
    }

    @Override
    public void showList(CategoryAdapter adapter) {
        // The view is rebuilt from the template on every call, so any search results shown before
        // are dropped.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.theme_content_templete_category, this);
        FontHelper.applyFontToView(this, FontHelper.typeface);
        setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
        // A null adapter triggers a category_list request at level 1, answered through
        // getRequestResultHandler. Otherwise the held adapter is shown and the scroll position is
        // kept.
        if (adapter == null) {
            Request req = new Request(getServerType());
            req.params.put("req", "category_list");
            req.params.put("lvl", String.valueOf(1));
            startLoading(req, getRequestResultHandler());
        } else {
            setAdapterKeepScroll(getCommonListView(), adapter);
        }
        // Cleared so that handleBack stops consuming the back key once the list is showing.
        needsRefresh = false;
    }

    @Override
    public boolean handleBack() {
        // Back is consumed while a refresh is pending or a load is running; it then cancels the
        // load and redraws the category list, for example after a search.
        boolean consumed = needsRefresh || isLoading();
        if (consumed) {
            cancelLoading();
            showList(selectedCategory);
        }
        return consumed;
    }

    @Override
    public void search(String searchName) {
        Request request = new Request(getServerType());
        request.params.put("req", "search_item");
        request.params.put("keyword", searchName);
        startLoading(request, searchHandler);
    }    
    
    @Override    
    public void saveCategoryId(String serverType){
        StatsReporter.sendServerEvent("id_category", serverType);
    }
}
