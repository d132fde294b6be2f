/*
 * Runs the favorites tab for icon and frame styles. setupView builds the layout and the two toggle
 * views, then calls loadFavorites, and FavoriteHandler turns the result into a grid. The index of
 * the first selected toggle (0 for icon, otherwise frame) picks the server type, grid columns and
 * thumbnail height. A toggle click loads favorites again for the new style.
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
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.TabContentFavorite;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.network.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentIconStyleFavorite extends TabContentFavorite implements View.OnClickListener {

    private Handler resultHandler = new FavoriteHandler(this);
    /**
     * Icon view at index 0 and frame view at index 1; refilled on each setupView call.
     */
    private ArrayList styleViews;
    /**
     * The id given at construction, reported by loadTabContent.
     */
    private String favoriteId;

    public TabContentIconStyleFavorite(Context context, String id) {
        super(context, id);
        styleViews = new ArrayList();
        this.favoriteId = id;
    }

    @Override
    public void setupView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.theme_content_iconstyle_category, this);
        FontHelper.applyFontToView(this, FontHelper.typeface);
        FrameLayout container = (FrameLayout) findViewById(R.id.adapterview_container);
        setContentViewContainer(container);
        showContentView(getCommonListView());

        // The old selection index is read before the list is refilled with the newly inflated
        // views, so a frame choice (index 1) survives a rebuild. On the first call the list is
        // empty and icon is selected.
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
        styleViews.clear();

        styleViews.add(findViewById(R.id.icon));
        styleViews.add(findViewById(R.id.frame));
        ((View) styleViews.get(activeViewIdnex)).setSelected(true);
        Iterator it = styleViews.iterator();
        do {
            if (!it.hasNext())
                break;
            View v = (View) it.next();
            v.setOnClickListener(this);
        } while (true);

        loadFavorites();
    }

    @Override
    public GridView getCommonGridView() {
        GridView gridView = super.getCommonGridView();

        int activeViewIdnex = 0;
        Iterator it = styleViews.iterator();
        while (it.hasNext()) {
            View v = (View) it.next();
            if (v.isSelected()) {
                break;
            }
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
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    @Override
    public void onClick(View v) {
        Iterator it = styleViews.iterator();
        do {
            if (!it.hasNext())
                break;
            View as = (View) it.next();
            as.setSelected(false);
        } while (true);

        v.setSelected(true);

        loadFavorites();
    }

    @Override
    public void loadTabContent(String type) {
        saveCategoryId(favoriteId);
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
    public void saveCategoryId(String id) {
        StatsReporter.sendServerEvent("id_favorite", id);
    }
}
