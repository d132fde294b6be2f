/*
 * Runs the popular-items tab for icon and frame styles, filtered by a payment spinner and a sort
 * spinner. setupView inflates the layout, wires the spinners and toggle views, and selects the
 * style named by the fragment's serverType argument. A spinner change or toggle click builds a
 * request whose req is the daily, weekly or total list and whose payment is all, free or paid.
 * PopHandler stores the resulting adapter in gridAdapter, and searches go to PopItemsHandler. The
 * selected toggle index decides the server type, grid columns and thumbnail height.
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
import com.telredex.app.pts.commontheme.TabContentPop;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentIconStylePop extends TabContentPop implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private Handler resultHandler = new PopHandler(this);
    /**
     * Icon view at index 0 and frame view at index 1, added in setupView.
     */
    ArrayList styleViews;
    Spinner paymentSpinner2;
    Spinner sortSpinner2;
    /**
     * Set by PopHandler and null until the first list arrives. While it is null, loadTabContent
     * does nothing and getCommonGridView only changes columns.
     */
    ThemeAdapter gridAdapter;
    protected Handler searchHandler = new PopItemsHandler(this);
    /**
     * The id given at construction, reported by loadTabContent.
     */
    private String popId;

    public TabContentIconStylePop(Context context, String id) {
        super(context, id);
        styleViews = new ArrayList();
        popId = id;
    }

    @Override
    public void setupView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.theme_content_iconstyle, this);
        FontHelper.applyFontToView(this, FontHelper.typeface);
        findViewById(R.id.search).setOnClickListener(
                new PopMoreClickListener(this));
        setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
        showContentView(getCommonGridView());

        // Positions 0, 1 and 2 of this spinner map to all, free and paid in onClick and
        // onItemSelected.
        paymentSpinner2 = (Spinner) findViewById(R.id.payment);
        paymentSpinner2.setOnItemSelectedListener(this);
        int resId = R.layout.spinner_textview;
        String payItems[] = context.getResources().getStringArray(
                R.array.payment);
        ArrayAdapter adapter = new ArrayAdapter(context, resId, payItems);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        paymentSpinner2.setAdapter(adapter);

        // Positions 0, 1 and 2 of this spinner map to the daily, weekly and total lists in onClick
        // and onItemSelected.
        sortSpinner2 = (Spinner) findViewById(R.id.sorttype);
        sortSpinner2.setOnItemSelectedListener(this);
        String sortItems[] = context.getResources().getStringArray(
                R.array.sort_pop_theme);
        adapter = new ArrayAdapter(context, resId, sortItems);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        sortSpinner2.setAdapter(adapter);

        // View.post queues this runnable on the view's message queue, so it runs after setupView
        // returns.
        post(new PopRefreshRunnable(this));

        styleViews.add(findViewById(R.id.icon));
        styleViews.add(findViewById(R.id.frame));
        Iterator it = styleViews.iterator();
        do {
            if (!it.hasNext())
                break;
            View v = (View) it.next();
            v.setOnClickListener(this);
        } while (true);

        // Icon is selected by default. A serverType argument of pts_framestyle moves the selection
        // to frame, and a missing argument or key keeps icon.
        View view = (View) styleViews.get(0);
        view.setSelected(true);
        Bundle data = getFragment().getArguments();
        Request request = null;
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

        request.params.put("req", "item_list_pop_total");
        request.params.put("payment", "all");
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
    public GridView getCommonGridView() {
        GridView gridView = super.getCommonGridView();

        int activeViewIdnex = 0;
        Iterator it = styleViews.iterator();
        do {
            if (!it.hasNext())
                break;
            View v = (View) it.next();
            if (v.isSelected())
                break;
            activeViewIdnex++;
        } while (true);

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
    public Handler getRequestResultHandler() {
        return resultHandler;
    }

    @Override
    public void loadTabContent(String type) {
        if (gridAdapter != null) {
            savePopId(popId);
            gridAdapter.setSelectedIds(getFavoriteList());
            setAdapterKeepScroll(getCommonGridView(), gridAdapter);
        }
    }

    @Override
    public void search(String keyword) {
        if (getCurrentContentView() instanceof GridView) {
            String serverType = getServerType();
            Request req = new Request(serverType);
            int numColumns;
            if ("pts_iconstyle".equals(serverType)) {
                numColumns = 1;
            } else {
                numColumns = 4;
            }
            ((GridView) getCurrentContentView()).setNumColumns(numColumns);
            req.params.put("req", "search_item");
            req.params.put("keyword", keyword);
            startLoading(req, searchHandler);
        }
    }

    @Override
    public void onClick(View v) {
        String serverType = null;
        Iterator it = styleViews.iterator();
        do {
            if (!it.hasNext())
                break;
            View as = (View) it.next();
            as.setSelected(false);
        } while (true);

        v.setSelected(true);
        String type;
        if (v.getId() == R.id.frame) {
            type = "pts_framestyle";
        } else {
            type = "pts_iconstyle";
        }

        serverType = type;
        Request req = new Request(serverType);
        String grpOption = "item_list_pop_daily";
        String payOption = "all";
        // Payment position 1 gives free, 2 gives paid, and anything else gives all.
        switch (paymentSpinner2.getSelectedItemPosition()) {
            case 1:
                payOption = "free";
                break;
            case 2:
                payOption = "paid";
                break;
        }
        // Sort position 1 gives the weekly list, 2 gives the total list, and anything else gives
        // daily. For example, payment 2 with sort 1 sends req item_list_pop_weekly and payment
        // paid.
        switch (sortSpinner2.getSelectedItemPosition()) {
            case 1:
                grpOption = "item_list_pop_weekly";
                break;
            case 2:
                grpOption = "item_list_pop_total";
                break;
            case 0:
                grpOption = "item_list_pop_daily";
                break;
        }
        req.params.put("req", grpOption);
        req.params.put("payment", payOption);
        startLoading(req, getRequestResultHandler());
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        FontHelper.applyFontToView(paymentSpinner2,
                FontHelper.typeface);
        FontHelper.applyFontToView(sortSpinner2,
                FontHelper.typeface);
        Request req = new Request(getServerType());
        String grpOption = "item_list_pop_daily";
        String paymentenStr = "all";
        switch (paymentSpinner2.getSelectedItemPosition()) {
            case 1:
                paymentenStr = "free";
                break;
            case 2:
                paymentenStr = "paid";
                break;
        }
        switch (sortSpinner2.getSelectedItemPosition()) {
            case 1:
                grpOption = "item_list_pop_weekly";
                break;
            case 2:
                grpOption = "item_list_pop_total";
                break;
            case 0:
                grpOption = "item_list_pop_daily";
                break;
        }
        req.params.put("req", grpOption);
        req.params.put("payment", paymentenStr);
        startLoading(req, getRequestResultHandler());
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {

    }

    @Override
    public void savePopId(String keyword) {
        StatsReporter.sendServerEvent("id_pop", keyword);
    }
}
