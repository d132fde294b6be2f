/*
 * Popular-items tab for lockers: a grid filtered by two spinners, payment and sort order, with two
 * selector views, locker then icon, that choose the server type. setupView inflates the layout,
 * wires the search button, fills both spinners from string arrays and posts PopRefreshRunnable. A
 * selector click or a spinner change builds an item list request from both spinner positions and
 * sends it to the result handler, while search sends search_item to a separate handler. The
 * selected index maps 0 to ptslocker and any other index to pts_lockericon, and it also sets the
 * grid columns and thumb height.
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
import com.telredex.app.pts.commontheme.TabContentPop;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class TabContentLockerPop extends TabContentPop implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	
	/**
	 * Their selected positions become the payment and sort request parameters in onClick and
	 * onItemSelected.
	 */
	Spinner paymentSpinner3;
	Spinner sortSpinner3;
	
	
	/**
	 * Selector views with the locker view first, so index 0 means ptslocker.
	 */
	ArrayList popViews = new ArrayList();
	
	ThemeAdapter listAdapter;

	/**
	 * Item list results go to this handler and search results to searchHandler.
	 */
	private Handler popResultHandler = new PopResultHandler(this);

	protected Handler searchHandler = new PopSearchHandler(this);

	public TabContentLockerPop(Context context, String title) {
		super(context, title);
	}

	@Override
	public void setupView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.theme_content_locker,
				this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		
		findViewById(R.id.search).setOnClickListener(
				new PopClickListener(this));
		
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());
		// payment filter and sort order spinners
		paymentSpinner3 = (Spinner) findViewById(R.id.payment);
		// Both spinners share this listener, which reads both positions, so a change to either one
		// reloads with both filters.
		paymentSpinner3.setOnItemSelectedListener(this);
		
		
		ArrayAdapter<String> sa = new ArrayAdapter<String>(context,R.layout.spinner_textview, context.getResources().getStringArray(R.array.payment));
		
		sa.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		
		paymentSpinner3.setAdapter(sa);
		
		sortSpinner3 = (Spinner) findViewById(R.id.sorttype);
		sortSpinner3.setOnItemSelectedListener(this);
		
		
		sa = new ArrayAdapter<String>(context,R.layout.spinner_textview, context.getResources().getStringArray(R.array.sort_pop_theme));
		sa.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		
		sortSpinner3.setAdapter(sa);
		
		

		// post defers the refresh to a later turn of the UI thread, after setupView has returned.
		post(new PopRefreshRunnable(this));

		View lockTab = findViewById(R.id.locker);
		// The locker view starts selected, so the tab begins on ptslocker.
		lockTab.setSelected(true);
		popViews.add(lockTab);
		popViews.add(findViewById(R.id.icon));
		for (Iterator itor = popViews.iterator(); itor.hasNext();) {
			((View) itor.next()).setOnClickListener(this);
		}
		Request request = null;
		// The server type comes from the fragment's serverType argument and falls back to
		// ptslocker when the bundle or the key is missing.
		Bundle b = getFragment().getArguments();
		if (b != null){
			String svrType = b.getString("serverType");
			if (svrType == null)
				svrType = "ptslocker";
			request = new Request(svrType);
		}
		else{
			request = new Request("ptslocker");
		}
		request.params.put("req", "item_list_pop_total");		
		request.params.put("payment", "all");		
	}

	@Override
	public String getServerType() {
		int checkedIdx = 0;
		Iterator itor = popViews.iterator();
		while (itor.hasNext()) {
			View v = (View) itor.next();
			if (v.isSelected())
				break;
			++checkedIdx;
		}

		if (checkedIdx == 0) {
			return "ptslocker";
		} else {
			return "pts_lockericon";
		}
	}

	@Override
	public String getServerUrl() {
		return UrlUtils.serverUrl(getServerType());
	}

	@Override
	public GridView getCommonGridView() {
		GridView gridView = super.getCommonGridView();

		int checkedIdx = 0;
		Iterator itor = popViews.iterator();
		while (itor.hasNext()) {
			View v = (View) itor.next();
			if (v.isSelected())
				break;
			++checkedIdx;
		}

		// Sizing uses the listAdapter field rather than the grid's current adapter; with no
		// listAdapter only the column count changes.
		if (checkedIdx == 0) {
			gridView.setNumColumns(3);
			if(listAdapter != null) {
				listAdapter.setThumbHeight(140);
			}
		} else {
			gridView.setNumColumns(1);
			if(listAdapter != null) {
				listAdapter.setThumbHeight(110);
			}
		}

		return gridView;
	}

	@Override
	public Handler getRequestResultHandler() {
		return popResultHandler;
	}

	@Override
	public void loadTabContent(String selectedId) {
		// Favorite ids are refreshed before the adapter is reattached, and the scroll position is
		// kept.
		if (listAdapter != null) {
			listAdapter.setSelectedIds(getFavoriteList());

			setAdapterKeepScroll(getCommonGridView(), listAdapter);
		}
	}

	@Override
	public void search(String keyword) {

		if (getCurrentContentView() instanceof GridView) {

			String serverType = getServerType();
			Request packet = new Request(serverType);
			
			// Same column rule as getCommonGridView, applied before loading so the results appear
			// in the matching layout.
			final int gridCols = (serverType.equals("ptslocker")) ? 3 : 1;
			((GridView)getCurrentContentView()).setNumColumns(gridCols);
			
			packet.params.put("req", "search_item");
			packet.params.put("keyword", keyword);

			startLoading(packet, searchHandler);
		}
	}

	
	@Override
	public void onClick(View v) {

		for (Iterator itor = popViews.iterator(); itor.hasNext();) {
			((View) itor.next()).setSelected(false);
		}
		v.setSelected(true);
		// The type is taken from the clicked view's id, which gives the same answer as
		// getServerType for the two selectors.
		final String reqType = (v.getId() == R.id.icon) ? "pts_lockericon" : "ptslocker";
		
		Request request = new Request(reqType);
		String reqSort = "item_list_pop_daily";
		String reqPayment = "all";
		// Example: payment position 2 and sort position 1 send req item_list_pop_weekly with
		// payment paid; position 0 or any other keeps all and item_list_pop_daily.
		int pos = paymentSpinner3.getSelectedItemPosition();
		if (pos == 1)
			reqPayment = "free";
		else if (pos == 2)
			reqPayment = "paid";

		pos = sortSpinner3.getSelectedItemPosition();
		if (pos == 1)
			reqSort = "item_list_pop_weekly";
		else if (pos == 2)
			reqSort = "item_list_pop_total";
		request.params.put("req", reqSort);
		request.params.put("payment", reqPayment);

		startLoading(request, getRequestResultHandler());
	
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		FontHelper.applyFontToView(paymentSpinner3, FontHelper.typeface);
		FontHelper.applyFontToView(sortSpinner3, FontHelper.typeface);
		// Android also reports a spinner's initial selection after layout, so a load can start
		// here without any user input.
		Request request = new Request(getServerType());
		String reqSort = "item_list_pop_daily";
		String reqPayment = "all";
		int pos = paymentSpinner3.getSelectedItemPosition();
		if (pos == 1)
			reqPayment = "free";
		else if (pos == 2)
			reqPayment = "paid";

		pos = sortSpinner3.getSelectedItemPosition();
		if (pos == 1)
			reqSort = "item_list_pop_weekly";
		else if (pos == 2)
			reqSort = "item_list_pop_total";
		request.params.put("req", reqSort);
		request.params.put("payment", reqPayment);
		
		startLoading(request, getRequestResultHandler());
	}

	/**
	 * Losing the selection leaves the current results unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}


}
