/*
 * List adapter for theme package items. Each row shows a title, a thumbnail, a strip of package
 * icons, a summary and a detail button, and items modified within a day get a "new" ribbon. Views
 * are recycled through a ThemePackageDetailViewHolder stored as each row's tag. Both a row click
 * and a detail button click report the bound item to the ThemeDetailClickListener.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.pack.PackageIconMap;
import com.telredex.packet.pts.ThemeItem;

import java.util.Calendar;
import java.util.Date;

public class ThemePackageDetailAdapter extends BaseAdapter implements View.OnClickListener {

	private ThemeDetailClickListener listener;
	
	private ImageLoader thumbLoader;
	private LayoutInflater inflater;
	private Calendar calendar;
	/**
	 * Captured once in the constructor, so the ribbon test compares against the time the adapter
	 * was created, not the time a row is drawn.
	 */
	private Date now;
	private Context context;
	private ThemeItem[] items;
	
	private int itemHeight;

	public void setListener(ThemeDetailClickListener listener) {
		this.listener = listener;
	}
	
	public ThemePackageDetailAdapter(Context context, ThemeItem[] items) {
		super();
		this.items = items;
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		thumbLoader = ImageLoader.getInstance(context);
		
		calendar = Calendar.getInstance();
		now = new Date();
		
		setItemHeight(110);
	}
	
	public void setItemHeight(int thumbHeight_dp) {
		// Scales a height given for a 300-unit-wide screen to the real width; for example, 110 on
		// a 1080 px screen gives 1080/300*110 = 396 px. Only rows inflated after the call use the
		// new value.
		itemHeight = (int)((float)context.getResources().getDisplayMetrics().widthPixels/300f*thumbHeight_dp);
	}
	
	@Override
	public int getCount() {
		if (items == null) return 0;
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids come from ThemeItem.id unboxed to int, so every item needs a non-null id.
		return items[position].id.intValue();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ThemePackageDetailViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.theme_package_list_item_with_summary, null);
			
			FontHelper.applyFontToView(view, FontHelper.typeface);
			
			holder = new ThemePackageDetailViewHolder();
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.thumb = (ImageView)view.findViewById(R.id.thumb);
			// The height is set only at inflation, so recycled rows keep the height they were
			// created with.
			holder.thumb.getLayoutParams().height = itemHeight;
			holder.iconContainer = (LinearLayout)view.findViewById(R.id.mini_icon_container);
			holder.summary = (TextView)view.findViewById(R.id.summary);
			holder.detailButton = (Button)view.findViewById(R.id.detail);
			holder.detailButton.setOnClickListener(this);
			holder.ribbonView = view.findViewById(R.id.ribbon_new);
			view.setOnClickListener(this);
			view.setTag(holder);
		}
		else {
			holder = (ThemePackageDetailViewHolder)view.getTag();
		}
		
		ThemeItem item = items[position];
		holder.item = item;
		
		holder.title.setText(item.title);
		
		if (item.modifyDate != null) {
			// The ribbon shows while modifyDate plus one calendar day is later than now. For
			// example, an item modified 20 hours before creation shows it; one modified 30 hours
			// before hides it.
			calendar.setTimeInMillis(item.modifyDate);
			calendar.add(Calendar.DATE, 1);
			if (calendar.getTimeInMillis() > now.getTime()) {
				holder.ribbonView.setVisibility(View.VISIBLE);
				holder.ribbonView.bringToFront();
			} else {
				holder.ribbonView.setVisibility(View.GONE);
			}
		}
		
		thumbLoader.loadImage(holder.thumb, item.image1Url, true);
		
		// Clearing is needed because a recycled row still holds the icons of its previous item.
		holder.iconContainer.removeAllViews();
		if (item.stringExtra1 != null && item.stringExtra1.trim().length() != 0) {
			// stringExtra1 holds ';'-separated entries, and the code used is the part before the
			// first '-'. For example, "ab-1;;cd-2" gives icons for "ab" and "cd", and the empty
			// middle entry is skipped.
			String[] packages = item.stringExtra1.split(";");
			for (String s : packages) {
				if (s.length() != 0) {
					int iconResId = resolveIconRes(s.split("-")[0]);
					ImageView iconView = new ImageView(context);
					iconView.setImageResource(iconResId);
					iconView.setPadding(1, 1, 1, 1);
					holder.iconContainer.addView(iconView);
				}
			}
		}
		
		holder.summary.setText(item.stringExtra3);
		
		return view;
	}
	
	private int resolveIconRes(String packageCode) {
		return PackageIconMap.getIconResId(packageCode);		
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are ignored.
		if (listener != null) {
			// The detail button sits three parents below the row view that carries the holder tag,
			// so its holder is found by climbing; a row click carries the tag itself. This depends
			// on the layout's nesting.
			ThemePackageDetailViewHolder holder = (v.getId() == R.id.detail) ? (ThemePackageDetailViewHolder)((View)v.getParent().getParent().getParent()).getTag() : (ThemePackageDetailViewHolder)v.getTag();
			listener.onDetailClick(holder.item);
		}
	}

}
