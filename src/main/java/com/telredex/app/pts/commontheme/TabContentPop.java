/*
 * Popular-themes tab content with two spinners. The payment spinner picks all, free or paid by
 * position, and the sort spinner picks daily, weekly or total. setupView requests the
 * "item_list_pop_total" list for all payments. Each spinner selection sends a new request built
 * from both positions, and PopThemeHandler receives the results. Constructing the view sends an
 * "id_pop" stats event.
 */
package com.telredex.app.pts.commontheme;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.Request;

public class TabContentPop extends AbstractThemeListView implements AdapterView.OnItemSelectedListener {

	/**
	 * Read by loadTabContent; it is not assigned anywhere in this class, so it stays null until
	 * set from outside.
	 */
	ThemeAdapter resultAdapter;
	Spinner paymentSpinner, sortSpinner;
	private Handler requestHandler = new PopThemeHandler(this);

	public TabContentPop(Context context, String tabId) {
		super(context, tabId);
		savePopId(tabId);
	}

	public Handler getRequestResultHandler() {
		return requestHandler;
	}

	@Override
	public void setupView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.theme_content_templete_pop, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		(findViewById(R.id.search)).setOnClickListener(new PopReloadClickListener(this));
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());

		paymentSpinner = (Spinner) findViewById(R.id.payment);
		paymentSpinner.setOnItemSelectedListener(this);
		ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(context, R.layout.spinner_textview, context.getResources().getStringArray(R.array.payment));
		paymentAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		paymentSpinner.setAdapter(paymentAdapter);

		sortSpinner = (Spinner) findViewById(R.id.sorttype);
		sortSpinner.setOnItemSelectedListener(this);
		ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(context, R.layout.spinner_textview, context.getResources().getStringArray(R.array.sort_pop_theme));
		sortAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		sortSpinner.setAdapter(sortAdapter);

		// PopRefreshRunnable runs later on the UI thread, after setupView returns.
		post(new PopRefreshRunnable(this));

		// This first request does not depend on the spinner positions.
		Request request = new Request(getServerType());
		request.params.put("req", "item_list_pop_total");
		request.params.put("payment", "all");
		startLoading(request, getRequestResultHandler());
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
		FontHelper.applyFontToView(paymentSpinner, FontHelper.typeface);
		FontHelper.applyFontToView(sortSpinner, FontHelper.typeface);

		// make request params
		String requestCommand = "item_list_pop_daily";
		String paymentOption = "all";
		int selectedPayment = paymentSpinner.getSelectedItemPosition();
		if (selectedPayment == 1) {
			paymentOption = "free";
		} else if (selectedPayment == 2) {
			paymentOption = "paid";
		}
		int selectedSort = sortSpinner.getSelectedItemPosition();
		if (selectedSort == 1) {
			requestCommand = "item_list_pop_weekly";
		} else if (selectedSort == 2) {
			requestCommand = "item_list_pop_total";
		}

		// request to server
		Request request = new Request(getServerType());
		request.params.put("req", requestCommand);
		request.params.put("payment", paymentOption);
		startLoading(request, getRequestResultHandler());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void loadTabContent(String tabId) {
		// Does nothing until resultAdapter is set. Then it refreshes the adapter's selected ids
		// from the current favorites before rebinding it to the shared grid, so favorites changed
		// elsewhere appear.
		if (resultAdapter != null) {
			resultAdapter.setSelectedIds(getFavoriteList());
			setAdapterKeepScroll(getCommonGridView(), resultAdapter);
		}
	}

	public void savePopId(String tabId) {
		StatsReporter.sendServerEvent("id_pop", tabId);
	}
}
