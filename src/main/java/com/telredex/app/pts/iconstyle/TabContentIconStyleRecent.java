/*
 * Runs the recent-items tab for icon and frame styles with a single payment spinner; the sort
 * spinner from the shared layout is hidden. setupView selects the style from the fragment's
 * serverType argument and starts a request for the hot list. Later spinner changes and toggle
 * clicks send req item_list_recent_hot, item_list_recent_free or item_list_recent_pay for payment
 * positions 0, 1 and 2. Results go to RecentAdapterHandler and searches to RecentSelectionHandler,
 * and the selected toggle index decides the server type, grid columns and thumbnail height.
 */
package com.telredex.app.pts.iconstyle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Spinner;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.commontheme.TabContentRecent;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentIconStyleRecent extends TabContentRecent implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    Spinner paymentSpinner;
    /**
     * This class never assigns it; while it is null, loadTabContent does nothing and
     * getCommonGridView only changes columns.
     */
    ThemeAdapter gridAdapter;
    private Handler resultHandler = new RecentAdapterHandler(this);
    /**
     * Icon view at index 0 and frame view at index 1, added in setupView.
     */
    ArrayList styleViews = new ArrayList();
    /**
     * The id given at construction, reported by loadTabContent.
     */
    private String recentId;
    protected Handler searchHandler = new RecentSelectionHandler(this);

    public TabContentIconStyleRecent(Context context, String id) {
        super(context, id);
        recentId = id;
    }

    @Override
    public void setupView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.theme_content_iconstyle, this);
        FontHelper.applyFontToView(this, FontHelper.typeface);
        findViewById(R.id.sorttype).setVisibility(View.GONE);
        findViewById(R.id.search).setOnClickListener(
                new RecentMoreClickListener(this));
        FrameLayout container = (FrameLayout) findViewById(R.id.adapterview_container);
        setContentViewContainer(container);
        showContentView(getCommonGridView());

        paymentSpinner = (Spinner) findViewById(R.id.payment);
        paymentSpinner.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_textview,
                context.getResources().getStringArray(R.array.payment));
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        paymentSpinner.setAdapter(adapter);

        // View.post queues this runnable, so it runs after setupView returns.
        post(new RecentRefreshRunnable(this));

        styleViews.add(findViewById(R.id.icon));
        styleViews.add(findViewById(R.id.frame));
        View view;
        // The update clause runs after each body, so every toggle view gets this class as its
        // click listener.
        for (Iterator it = styleViews.iterator(); it.hasNext(); view
                .setOnClickListener(this)) {
            view = (View) it.next();
        }

        // Icon is selected by default. A serverType argument of pts_framestyle selects frame
        // instead, and a missing argument or key keeps icon.
        view = (View) styleViews.get(0);
        view.setSelected(true);
        Request request;
        Bundle data = getFragment().getArguments();
        if (data != null) {
            String serverType = data.getString("serverType");
            if (serverType == null) {
                serverType = "pts_iconstyle";
            }
            request = new Request(serverType);
            if ("pts_framestyle".equals(serverType)) {
                view = (View) styleViews.get(0);
                view.setSelected(false);
                view = (View) styleViews.get(1);
                view.setSelected(true);
            }
        } else {
            request = new Request("pts_iconstyle");
        }
        // The first load always asks for the hot list, whatever the payment spinner shows.
        request.params.put("req", "item_list_recent_hot");

        startLoading(request, getRequestResultHandler());
    }

    @Override
    public GridView getCommonGridView() {
        GridView gridView = super.getCommonGridView();
        int activeViewIdnex = 0;
        Iterator it;
        for (it = styleViews.iterator(); it.hasNext(); activeViewIdnex++) {
            View v = (View) it.next();
            if (v.isSelected())
                break;
        }

        if (activeViewIdnex == 0) {
            gridView.setNumColumns(1);
            if (gridAdapter != null)
                gridAdapter.setThumbHeight(110);
        } else {
            gridView.setNumColumns(4);
            if (gridAdapter != null)
                gridAdapter.setThumbHeight(50);
        }
        return gridView;
    }

    @Override
    public String getServerType() {
        int i;
        int len = 0;
        View as;
        for (Iterator it = styleViews.iterator(); it.hasNext(); len++) {
            as = (View) it.next();
            if (as.isSelected())
                break;
        }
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
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    @Override
    public void loadTabContent(String type) {
        if (gridAdapter != null) {
            saveRecentId(recentId);
            gridAdapter.setSelectedIds(getFavoriteList());
            setAdapterKeepScroll(getCommonGridView(), gridAdapter);
        }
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
    public void onClick(View v) {
        String serverType = null;
        for (Iterator it = styleViews.iterator(); it.hasNext();) {
            View as = (View) it.next();
            as.setSelected(false);
        }

        v.setSelected(true);
        String type;
        if (v.getId() == R.id.frame) {
            type = "pts_framestyle";
        } else {
            type = "pts_iconstyle";
        }
        serverType = type;
        Request req = new Request(serverType);
        String paymentenStr = "all";
        // Position 1 sends item_list_recent_free, 2 sends item_list_recent_pay, and 0 or any other
        // position sends the hot list, so the initial all value is always replaced.
        switch (paymentSpinner.getSelectedItemPosition()) {
            case 1:
                paymentenStr = "item_list_recent_free";
                break;
            case 2:
                paymentenStr = "item_list_recent_pay";
                break;
            case 0:
            default:
                paymentenStr = "item_list_recent_hot";
                break;
        }
        req.params.put("req", paymentenStr);
        startLoading(req, getRequestResultHandler());
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        FontHelper.applyFontToView(paymentSpinner,
                FontHelper.typeface);
        Request req = new Request(getServerType());
        String payOption = "item_list_recent_hot";
        switch (paymentSpinner.getSelectedItemPosition()) {
            case 1:
                payOption = "item_list_recent_free";
                break;
            case 2:
                payOption = "item_list_recent_pay";
                break;
        }
        req.params.put("req", payOption);
        startLoading(req, getRequestResultHandler());
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {

    }

    @Override
    public void saveRecentId(String keyword) {
        StatsReporter.sendServerEvent("id_recent", keyword);
    }
}
