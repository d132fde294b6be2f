/*
 * Compact list adapter for theme package items. Each row shows a title, a thumbnail and a strip of
 * package icons, with a "new" ribbon for items modified within a day. It inflates the same layout
 * as the detail variant but hides its summary area. Views are recycled through a
 * ThemePackageViewHolder stored as the row tag, and a row tap passes the bound item to the
 * ThemeClickListener.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class ThemePackageListAdapter extends BaseAdapter implements View.OnClickListener {

	private ImageLoader thumbLoader;
	private LayoutInflater inflater;
	private Calendar calendar;
	private Date now;
	private Context context;
	private ThemeItem[] items;

	private ThemeClickListener listener;
	
	private int itemHeight;
	
	public void setListener(ThemeClickListener listener) {
		this.listener = listener;
	}
	
	public ThemePackageListAdapter(Context context, ThemeItem[] items) {
		super();
		this.items = items;
		this.context = context;
		
		calendar = Calendar.getInstance();
		// Set once in the constructor; every ribbon decision compares against this moment.
		now = new Date();
		
		inflater = LayoutInflater.from(context);
		thumbLoader = ImageLoader.getInstance(context);
		
		setItemHeight(110);
	}
	
	public void setItemHeight(int thumbHeight_dp) {
		// Converts a height given for a 300-unit-wide screen to pixels; for example, 110 on a 720
		// px screen gives 720/300*110 = 264 px. Rows already inflated keep their old height.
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
		// Unboxes ThemeItem.id, so every item needs a non-null id.
		return items[position].id.intValue();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ThemePackageViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.theme_package_list_item_with_summary, null);
			
			FontHelper.applyFontToView(view, FontHelper.typeface);

			holder = new ThemePackageViewHolder();
			holder.title = (TextView)view.findViewById(R.id.title);

			holder.thumb = (ImageView)view.findViewById(R.id.thumb);
			holder.thumb.getLayoutParams().height = itemHeight;
			holder.iconContainer = (LinearLayout)view.findViewById(R.id.mini_icon_container);
			
			holder.ribbonView = view.findViewById(R.id.ribbon_new);
			
			// Hiding the summary container turns the shared layout into the compact row.
			view.findViewById(R.id.summary_container).setVisibility(View.GONE);
			// Only the row view is clickable here, so onClick can read the holder directly from
			// the clicked view's tag.
			view.setOnClickListener(this);
			view.setTag(holder);
		}
		else {
			holder = (ThemePackageViewHolder)view.getTag();
		}
		
		ThemeItem item = items[position];
		holder.item = item;
		
		holder.title.setText(item.title);
		
		if (item.modifyDate != null) {
			// Shows the ribbon if adding one calendar day to modifyDate lands after now; for
			// example, a change made 12 hours before creation qualifies, one made two days before
			// does not.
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
		
		// Recycled rows must be emptied before this item's icons are added.
		holder.iconContainer.removeAllViews();
		if (item.stringExtra1 != null && item.stringExtra1.trim().length() != 0) {
			// Entries are ';'-separated and each one is cut at its first '-'; for example,
			// "ab-1;cd" yields codes "ab" and "cd", and empty entries are skipped.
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
		
		return view;
	}
	
	private int resolveIconRes(String packageCode) {
		return PackageIconMap.getIconResId(packageCode);		
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			ThemePackageViewHolder holder = (ThemePackageViewHolder)v.getTag();
			listener.onItemClick(holder.item);
		}
	}

}
