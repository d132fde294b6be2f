/*
 * Shows a single-column list of popular stamps filtered by two spinners: one for payment and one
 * for the ranking period. setupView inflates the layout, fills both spinners from string arrays,
 * posts a PopResetRunnable and requests the overall ranking for all payment types. Any later
 * spinner selection builds a new request from the positions of both spinners. Every reply goes to
 * PopHandler through requestHandler. Each time the tab loads, the pop id is reported and
 * gridAdapter, if it has been set, is reattached.
 */
package com.telredex.app.pts.emoticon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Spinner;

import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.StampAdapter;
import com.telredex.app.pts.adapter.StampClickListener;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.Request;

public class TabContentEmoticonPop extends AbstractThemeListView
	implements AdapterView.OnItemSelectedListener, StampClickListener {
	
	/**
	 * Shared by the initial request and every request triggered by a spinner.
	 */
	private Handler requestHandler = new PopHandler(this);
	Spinner paymentSpinner, sortSpinner;
	/**
	 * While this is null, loadTabContent leaves the grid as it is.
	 */
	StampAdapter gridAdapter;
	private String popId;
	public TabContentEmoticonPop(Context context, String popId) {
		super(context, popId);
		this.popId = popId;
	}

	public Handler getRequestResultHandler() {
		return requestHandler;
	}
	

	@Override
	public void setupView(Context context) {
		LayoutInflater infl = LayoutInflater.from(context);
		infl.inflate(R.layout.theme_content_templete_pop, this);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		
		View v = findViewById(R.id.search);
		// The search view opens through PopClickListener.
		v.setOnClickListener(new PopClickListener(this));
		
		setContentViewContainer((FrameLayout) findViewById(R.id.adapterview_container));
		showContentView(getCommonGridView());

		paymentSpinner = (Spinner) findViewById(R.id.payment);
		paymentSpinner.setOnItemSelectedListener(this);
		
		ArrayAdapter<String> adapter_payment =
				new ArrayAdapter<String>(context, R.layout.spinner_textview, context.getResources().getStringArray(R.array.payment));
		// Both spinners show single-choice rows in their drop-downs but use the app's own text
		// view for the selected item.
		adapter_payment.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		paymentSpinner.setAdapter(adapter_payment);

		sortSpinner = (Spinner) findViewById(R.id.sorttype);
		sortSpinner.setOnItemSelectedListener(this);
		ArrayAdapter<String> adapter_sort =
				new ArrayAdapter<String>(context, R.layout.spinner_textview, context.getResources().getStringArray(R.array.sort_pop_theme));
		adapter_sort.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		sortSpinner.setAdapter(adapter_sort);
		
		// Posted to the view's queue, so it runs after setupView has returned.
		post(new PopResetRunnable(this));
		
		Request request = new Request(getServerType());
		// The first request asks for the total ranking with payment "all".
		request.params.put("req", "item_list_pop_total");
		request.params.put("payment", "all");
		this.startLoading(request, getRequestResultHandler());
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The typeface is reapplied to both spinners on every selection.
		FontHelper.applyFontToView(paymentSpinner, FontHelper.typeface);
		FontHelper.applyFontToView(sortSpinner, FontHelper.typeface);
		Request req = new Request(getServerType());
		String payment = "all";
		String sorttype = "item_list_pop_daily";
		int sel = paymentSpinner.getSelectedItemPosition();
		if (sel == 1)
			payment = "free";
		else if (sel == 2)
			payment = "paid";

		sel = sortSpinner.getSelectedItemPosition();
		if (sel == 1)
			sorttype = "item_list_pop_weekly";
		else if (sel == 2)
			sorttype = "item_list_pop_total";

		req.params.put("req", sorttype);
		req.params.put("payment", payment);
		this.startLoading(req, getRequestResultHandler());
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void loadTabContent(String id) {
		// The stats event is sent on every load, even when no adapter has been set yet.
		savePopId(this.popId);
		if (gridAdapter != null)
			setAdapterKeepScroll(getCommonGridView(), gridAdapter);
	}
	
	@Override
	public GridView getCommonGridView() {
		GridView grid = super.getCommonGridView();
		grid.setNumColumns(1);
		grid.setVerticalSpacing(0);
		return grid;
	}
	
	/**
	 * Reports the id to the server as an "id_pop" event.
	 */
	public void savePopId(String pop_id) {
		StatsReporter.sendServerEvent("id_pop", pop_id);
	}
}
