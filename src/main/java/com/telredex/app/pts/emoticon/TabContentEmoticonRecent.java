/*
 * Shows a single-column list of recent stamps, with three tab views (hot, kong and vip) that
 * choose which recent list to request. setupView selects the hot tab, registers this view as click
 * listener on all three tabs and requests the hot list. onClick moves the selection to the tapped
 * tab and sends the matching request. Every reply goes to RecentHandler through requestHandler,
 * and gridAdapter, when set, is reattached on load.
 */
package com.telredex.app.pts.emoticon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.StampAdapter;
import com.telredex.app.pts.adapter.StampClickListener;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentEmoticonRecent extends AbstractThemeListView implements View.OnClickListener, StampClickListener {
	/**
	 * Holds the three tab views, so that onClick can clear the selection from every one of them.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	private Handler requestHandler = new RecentHandler(this);
	/**
	 * Stays null until set from outside this view; loadTabContent skips the grid while it is null.
	 */
	StampAdapter gridAdapter;
	private String recentId;
	public TabContentEmoticonRecent(Context context, String recentId) {
		super(context, recentId);
		this.recentId = recentId;		
	}
	public Handler getRequestResultHandler() {
		return requestHandler;
	}	
	@Override
	public void setupView(Context context) {
		LayoutInflater infl = LayoutInflater.from(context);
		infl.inflate(R.layout.theme_content_templete_recent, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		View v = findViewById(R.id.search);
		v.setOnClickListener(new RecentClickListener(this));
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());
		v = findViewById(R.id.hot);
		// The hot tab starts out selected, to match the first request sent below.
		v.setSelected(true);
		tabViews.add(v);
		tabViews.add(findViewById(R.id.kong));
		tabViews.add(findViewById(R.id.vip));
		for (Iterator iterator = tabViews.iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			view.setOnClickListener(this);
		}
		Request request = new Request(getServerType());
		request.params.put("req", "item_list_recent_hot");
		this.startLoading(request, getRequestResultHandler());
		
	}
	
	@Override
	public void onClick(View v) {		
		// Clearing every tab before selecting the tapped one leaves exactly one tab selected.
		for (Iterator iterator = tabViews.iterator(); iterator.hasNext();) {
			View vw = (View) iterator.next();
			vw.setSelected(false);
		}
		v.setSelected(true);
		// The view id picks the request: kong sends "item_list_recent_pay", vip sends
		// "item_list_recent_vip", and hot or any other id sends "item_list_recent_hot".
		String req = "item_list_recent_hot";
		Request request = new Request(getServerType());
		int id = v.getId();
		if (id == R.id.hot)
			req = "item_list_recent_hot";
		else if (id == R.id.kong)
			req = "item_list_recent_pay";
		else if (id == R.id.vip)
			req = "item_list_recent_vip";
		request.params.put("req", req);
		this.startLoading(request, getRequestResultHandler());
	}
	
	@Override
	public void loadTabContent(String id) {
		if (gridAdapter != null)
			setAdapterKeepScroll(getCommonGridView(), gridAdapter);
	}
	
	@Override
	public GridView getCommonGridView() {
		// Forces one column with no vertical spacing on each call.
		GridView grid = super.getCommonGridView();
		grid.setNumColumns(1);
		grid.setVerticalSpacing(0);
		return grid;
	}
	
}
