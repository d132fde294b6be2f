/*
 * Shows recent themes in a grid that switches between the "ptslocker" and "pts_iconstyle" kinds
 * through two tab views and filters by a payment spinner. The selected view in tabViews2 decides
 * everything downstream: getServerType, getCommonGridView and RecentSearchHandler all derive their
 * choice from the index of the first selected view. Each load goes through startLoading with a
 * Request whose "req" parameter names the list. List results return to RecentResultHandler, which
 * stores the adapter in themeAdapter. Keyword results return to RecentSearchHandler.
 */
package com.telredex.app.pts.ptslocker;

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
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentLockerRecent extends TabContentRecent implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Package-private so RecentRefreshRunnable can restyle it. Its position selects the list: 1 is
     * free, 2 is pay, and anything else is hot.
     */
    Spinner paymentSpinner;

    /**
     * Holds the locker view, then the icon view. That order maps position 0 to "ptslocker" and any
     * later position to "pts_iconstyle".
     */
    ArrayList tabViews2 = new ArrayList();

    private Handler resultHandler = new RecentResultHandler(this);

    protected Handler searchHandler = new RecentSearchHandler(this);

    /**
     * Adapter from the latest list result, set by RecentResultHandler. It is null until the first
     * result arrives, so readers check it first.
     */
    ThemeAdapter themeAdapter;

    public TabContentLockerRecent(Context context, String title) {
        super(context, title);
    }

    @Override
    public void setupView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.theme_content_locker, this);
        FontHelper.applyFontToView(this, FontHelper.typeface);

        View sort = findViewById(R.id.sorttype);
        sort.setVisibility(GONE);

        View search = findViewById(R.id.search);
        search.setOnClickListener(new RecentClickListener(this));

        FrameLayout adapterContainer = (FrameLayout) findViewById(R.id.adapterview_container);
        setContentViewContainer(adapterContainer);

        showContentView(getCommonGridView());

        paymentSpinner = (Spinner) findViewById(R.id.payment);
        paymentSpinner.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_textview, context.getResources().getStringArray(R.array.payment));
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        paymentSpinner.setAdapter(adapter);

        // Apply the font to the spinner once it has been laid out
        post(new RecentRefreshRunnable(this));

        View locker = findViewById(R.id.locker);
        // Locker is the default tab, so the type helpers start out answering "ptslocker" with
        // three columns.
        locker.setSelected(true);

        tabViews2.add(locker);
        tabViews2.add(findViewById(R.id.icon));

        for (Iterator iter = tabViews2.iterator(); iter.hasNext();) {
            ((View) iter.next()).setOnClickListener(this);
        }

        // The request defaults to "ptslocker". Fragment arguments may name another serverType, and
        // a missing one falls back to the default. For "pts_iconstyle" the selection moves to the
        // icon tab so later type lookups match the request.
        Request req1 = new Request("ptslocker");
        Bundle args = getFragment().getArguments();
        if (args != null) {
            String serverType = args.getString("serverType");
            req1 = new Request(serverType != null ? serverType : "ptslocker");

            if ("pts_iconstyle".equals(serverType)) {
                ((View) tabViews2.get(0)).setSelected(false);
                ((View) tabViews2.get(1)).setSelected(true);
            }
        }

        // The first load always asks for the hot list, whatever the spinner shows.
        req1.params.put("req", "item_list_recent_hot");
        startLoading(req1, getRequestResultHandler());
    }

    @Override
    public GridView getCommonGridView() {
        // Besides returning the grid, this sets its column count and the stored adapter's thumb
        // height from the selected tab. Locker (index 0) gives 3 columns and 140. Icon (index 1),
        // or index 2 when nothing is selected, gives 1 column and 110.
        GridView common = super.getCommonGridView();
        int index = 0;
        for (Iterator iter = tabViews2.iterator(); iter.hasNext();) {
            if (((View) iter.next()).isSelected()) break;
            index++;
        }
        if (index == 0) {
            common.setNumColumns(3);
            if (themeAdapter != null) themeAdapter.setThumbHeight(140);
        } else {
            common.setNumColumns(1);
            if (themeAdapter != null) themeAdapter.setThumbHeight(110);
        }
        return common;
    }

    @Override
    public String getServerType() {
        // Uses the same scan as getCommonGridView. Index 0 means "ptslocker". Index 1, or 2 when
        // nothing is selected, means "pts_iconstyle".
        int index = 0;
        for (Iterator iter = tabViews2.iterator(); iter.hasNext();) {
            if (((View) iter.next()).isSelected()) break;
            index++;
        }

        if (index == 0) {
            return "ptslocker";
        } else {
            return "pts_iconstyle";
        }
    }

    @Override
    public String getServerUrl() {
        // The URL follows the selected tab, so switching tabs switches servers.
        return UrlUtils.serverUrl(getServerType());
    }

    @Override
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    @Override
    public void loadTabContent(String tabTitle) {
        // tabTitle is unused. This re-marks favorites on the existing adapter and re-installs it,
        // and does nothing before the first result has arrived.
        if (themeAdapter != null) {
            themeAdapter.setSelectedIds(getFavoriteList());
            setAdapterKeepScroll(getCommonGridView(), themeAdapter);
        }
    }

    @Override
    public void search(String keyword) {
        // Searches only while a grid is showing, and sends results to searchHandler rather than
        // resultHandler.
        if (getCurrentContentView() instanceof GridView) {
            Request req = new Request(getServerType());
            req.params.put("req", "search_item");
            req.params.put("keyword", keyword);
            startLoading(req, searchHandler);
        }
    }

    @Override
    public void onClick(View v) {
        // Serves the two tab views; the search view has its own listener. Clearing every tab
        // before selecting v keeps at most one tab selected, which the index scans rely on.
        for (Iterator iter = tabViews2.iterator(); iter.hasNext();) {
            ((View) iter.next()).setSelected(false);
        }
        v.setSelected(true);

        String serverType = "ptslocker";
        // The type comes from the clicked view's id. It agrees with getServerType because v was
        // just selected.
        if (v.getId() == R.id.icon) serverType = "pts_iconstyle";

        Request request = new Request(serverType);
        String req = "item_list_recent_hot";
        // Spinner position picks the list: 0 is hot, 1 is free and 2 is pay. For example, position
        // 2 on the icon tab requests "item_list_recent_pay" with type "pts_iconstyle".
        int index = paymentSpinner.getSelectedItemPosition();
        if (index == 1) {
            req = "item_list_recent_free";
        } else if (index == 2) {
            req = "item_list_recent_pay";
        }
        request.params.put("req", req);

        startLoading(request, getRequestResultHandler());
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Reapplies the typeface on each selection, then reloads the current tab's list with the
        // new payment filter.
        FontHelper.applyFontToView(paymentSpinner, FontHelper.typeface);

        Request request = new Request(getServerType());
        String req = "item_list_recent_hot";
        int index = paymentSpinner.getSelectedItemPosition();
        if (index == 1) {
            req = "item_list_recent_free";
        } else if (index == 2) {
            req = "item_list_recent_pay";
        }
        request.params.put("req", req);

        startLoading(request, getRequestResultHandler());
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
