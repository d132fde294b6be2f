/*
 * Lists ThemeItem titles in rows, each with a bar of edit, play and set-as buttons that is shown
 * only on the one selected row. Tapping a row's click area hides the bar on the previous
 * selection, shows it on the tapped row and records that position. getView re-applies the
 * selection on every bind, so recycled rows keep just one bar open while scrolling. The button
 * callbacks carry no item; the adapter exposes the chosen row through getSelectedPosition.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.ThemeItem;

public class FunSoriAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ThemeItem[] items;
	private FunSoriListener listener;

	public FunSoriAdapter(Context context, ThemeItem[] items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setListener(FunSoriListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return items[position].id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunSoriHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.fun_sori_item, null);
			FontHelper.applyFontToView(convertView, FontHelper.typeface);
			holder = new FunSoriHolder();
			holder.title = (TextView)convertView.findViewById(R.id.fun_sori_item_text);
			holder.container = (ViewGroup)convertView.findViewById(R.id.fun_sori_item_btn_container);
			
			// One adapter instance handles all four targets, and onClick tells them apart by view
			// id.
			convertView.findViewById(R.id.item_click_area).setOnClickListener(this);
			convertView.findViewById(R.id.fun_sori_item_btn_edit).setOnClickListener(this);
			convertView.findViewById(R.id.fun_sori_item_btn_play).setOnClickListener(this);
			convertView.findViewById(R.id.fun_sori_item_btn_set_as).setOnClickListener(this);
			
			convertView.setTag(holder);
			// The click area carries the holder as well, because onClick receives that child view
			// rather than the row.
			convertView.findViewById(R.id.item_click_area).setTag(holder);
		} else {
			holder = (FunSoriHolder)convertView.getTag();
		}
		
		ThemeItem item = items[position];
		
		holder.title.setText(item.title);
		holder.item = item;
		holder.position = position;
		// Set on every bind because a recycled row may still show the bar it had for another
		// position.
		holder.container.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		if(position == selectedPosition)
			selectedView = convertView.findViewById(R.id.item_click_area);
		
		return convertView;
	}
	
	private View selectedView;
	/**
	 * -1 means nothing is selected, as positions start at 0.
	 */
	private int selectedPosition = -1;
	
	private FunSoriHolder getSelectedHolder() {
		// The tag of the selected click area is the holder set in getView.
		return selectedView == null ? null : (FunSoriHolder)selectedView.getTag();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.fun_sori_item_btn_edit:
			if(listener != null) listener.onEditClick();
			break;
		case R.id.item_click_area:
			FunSoriHolder holder = getSelectedHolder();
			// The previous bar is hidden first, so only one bar is open at a time.
			if(holder != null) 
				holder.container.setVisibility(View.GONE);
			holder = (FunSoriHolder)v.getTag();
			holder.container.setVisibility(View.VISIBLE);
			selectedView = v;
			// Tapping the third row stores 2.
			selectedPosition = holder.position;
			break;
		case R.id.fun_sori_item_btn_play:
			if(listener != null) listener.onPlayClick();
			break;
		case R.id.fun_sori_item_btn_set_as:
			if(listener != null) listener.onSetAsClick();
			break;
		}
		
		
	}

	public void clearSelection() {
		FunSoriHolder holder = getSelectedHolder();
		// Position and view are reset together, only when a selected view exists.
		if(holder != null) {
			holder.container.setVisibility(View.GONE);
			selectedPosition = -1;
			selectedView = null;
		}
		
	}

}
