/*
 * Shows ThemeItem thumbnails, each with a small icon chosen by category, plus point, "new" and VIP
 * markers. The constructor turns the tag string into a list of category names that lines up by
 * position with the items array. Rows reuse a MiniIconThumbHolder kept in the row's tag. Taps on
 * the thumbnail or mini icon climb two levels to that row and pass the row's category and item to
 * the ThemeFavoriteListener.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.pack.PackageIconMap;
import com.telredex.packet.pts.ThemeItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MiniIconThumbAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Holds Strings, read back with casts in getView and indexed by list position.
	 */
	private ArrayList tags = new ArrayList();
	private ThemeItem[] items;
	private Context context;
	private LayoutInflater inflater;
	private ThemeFavoriteListener listener;
	private ImageLoader imageLoader;
	private int thumbHeight;
	private Calendar calendar;
	private Date now;

	public MiniIconThumbAdapter(Context context, String tagString, ThemeItem[] items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		calendar = Calendar.getInstance();
		now = new Date();

		// "category1-tag1;category2-tag2;..." >> ["category1","category2",...]
		String[] token = tagString.split(";");

		for(String temp : token) {
			// Blank or whitespace-only segments, such as the middle one in "a-1;;b-2", are skipped
			// and take no position.
			if(temp.trim().length() == 0) continue;
			String[] temp2 = temp.split("-");
			// A segment without "-" is kept whole, because split then returns the segment itself.
			tags.add(temp2[0]);
		}

		// Must run after context is set, since it reads the display metrics.
		setThumbHeight(140);

		this.items = items;
	}

	public void setListener(ThemeFavoriteListener listener) {
		this.listener = listener;
	}

	public void setThumbHeight(int height) {
		int width = this.context.getResources().getDisplayMetrics().widthPixels;
		// Scales a height given for a 300-unit-wide layout to the screen: on a 1200-pixel-wide
		// screen, 1200 / 300 * 140 = 560. Only rows inflated after a call get the new height.
		this.thumbHeight = (int)(width / 300f * height);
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
		// A null array or an out-of-range position returns 0 instead of throwing.
		try {
			return items[position].id;
		} catch(Exception ex) {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MiniIconThumbHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.theme_thumbnail_with_mini_icon, null);
			FontHelper.applyFontToView(convertView, FontHelper.typeface);
			holder = new MiniIconThumbHolder();
			holder.miniIcon = (ImageView)convertView.findViewById(R.id.mini_icon);
			holder.miniIcon.setOnClickListener(this);
			holder.thumb = (ImageView)convertView.findViewById(R.id.thumb);
			holder.thumb.setOnClickListener(this);
			holder.thumb.getLayoutParams().height = thumbHeight;
			holder.pointBadge = (ImageView)convertView.findViewById(R.id.kong);
			holder.ribbon = convertView.findViewById(R.id.ribbon_new);
			holder.vipLogo = (ImageView)convertView.findViewById(R.id.vip_logo);
			convertView.setTag(holder);
		} else {
			holder = (MiniIconThumbHolder)convertView.getTag();
		}

		ThemeItem item = items[position];
		holder.item = item;
		// tags is read at the same position as items, so it needs at least as many entries as
		// there are items.
		holder.miniIcon.setImageResource(PackageIconMap.getIconResId((String)tags.get(position)));
		holder.category = (String)tags.get(position);
		if(item.point != null && item.point != 0)
			holder.pointBadge.setVisibility(View.VISIBLE);
		else
			holder.pointBadge.setVisibility(View.GONE);

		// An item modified at 10:00 yesterday, with the adapter built at 09:00 today, gives 10:00
		// today, which is later than now, so the ribbon shows.
		if (item.modifyDate != null) {
			calendar.setTimeInMillis(item.modifyDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			if(calendar.getTimeInMillis() > now.getTime()) {
				holder.ribbon.setVisibility(View.VISIBLE);
				holder.ribbon.bringToFront();
			} else {
				holder.ribbon.setVisibility(View.GONE);
			}
		}


		// Checked after the ribbon so that a VIP item hides the ribbon even when it is recent.
		if(item.vipTheme != null && item.vipTheme == true)
		{
			holder.vipLogo.setVisibility(View.VISIBLE);
			holder.ribbon.setVisibility(View.GONE);
		}
		else
		{
			holder.vipLogo.setVisibility(View.GONE);
		}


		if(item.serverType != null)
		{
			// Icon-style and icon-pack items show image1Url and every other type shows thumbUrl;
			// with a null serverType no image is loaded.
			if(item.serverType.equals("pts_iconstyle")||item.serverType.equals("iconpack"))
			{
				imageLoader.loadImage(holder.thumb, item.image1Url, true);
			}
			else
			{
				imageLoader.loadImage(holder.thumb, item.thumbUrl, true);
			}
		}



		return convertView;
	}

	@Override
	public void onClick(View v) {
		if(listener != null) {
			// the holder is the tag of the row two levels up
			MiniIconThumbHolder holder = (MiniIconThumbHolder)((View)v.getParent().getParent()).getTag();
			listener.onThumbClicked(holder.category, holder.item);
		}
	}

}
