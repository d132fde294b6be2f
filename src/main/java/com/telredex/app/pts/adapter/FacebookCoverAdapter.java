/*
 * Shows an array of ThemeItem as cover thumbnails whose height is set to 310/850 of the screen
 * width, with either a VIP badge or a "new" ribbon on top. Rows are reused through a
 * FacebookCoverHolder kept in the row's tag. The click listener sits on the thumbnail rather than
 * the row, so onClick climbs to the parent view to read the holder and passes the adapter's
 * category name and the item to the FacebookCoverClickListener.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.ThemeItem;

import java.util.Calendar;
import java.util.Date;

public class FacebookCoverAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ThemeItem[] items;
	private FacebookCoverClickListener listener;
	private int thumbHeight;
	private Calendar calendar;
	/**
	 * Captured once in the constructor, so the ribbon test compares against the time the adapter
	 * was built, not the time a row is drawn.
	 */
	private Date now;
	private String categoryName;
	private int selectedPosition = -100;

	public FacebookCoverAdapter(Context context, String categoryName, ThemeItem[] items) {
		this.context = context;
		now = new Date();
		this.categoryName = categoryName;
		this.categoryName=categoryName;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);

		this.items = items;
		calendar = Calendar.getInstance();
		// On a 1080-pixel-wide screen this is 1080 * 310 / 850 ≈ 393.9, which the cast truncates
		// to 393.
		float temp = this.context.getResources().getDisplayMetrics().widthPixels * 310f / 850f;
		thumbHeight =(int)temp; 
	}

	public void setListener(FacebookCoverClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items.length;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FacebookCoverHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.theme_facebookcover_thumbnail, null);
			FontHelper.applyFontToView(convertView, FontHelper.typeface);
			holder = new FacebookCoverHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.thumb);
			// The height is applied only when a row is inflated; recycled rows keep it.
			holder.image.getLayoutParams().height = thumbHeight;
			holder.image.setOnClickListener(this);
			holder.ribbon = convertView.findViewById(R.id.ribbon_new);
			holder.vipBadge = convertView.findViewById(R.id.vip_theme);
			convertView.setTag(holder);
		} else {
			holder = (FacebookCoverHolder)convertView.getTag();
		}

		ThemeItem item = items[position];
		holder.item = item;
		holder.position = position;
		if(item.vipTheme)
		{
			holder.vipBadge.setVisibility(View.VISIBLE);
			// A VIP item shows only the badge; the ribbon is hidden even for a recent item.
			holder.ribbon.setVisibility(View.GONE);
		}
		else {//new ribbon
			holder.vipBadge.setVisibility(View.GONE);
			if (item.modifyDate != null) {
				// The shared calendar is reset from each item's date, so no earlier row's value
				// carries over. An item modified at 10:00 yesterday, with the adapter built at
				// 09:00 today, gives 10:00 today, which is later, so the ribbon shows.
				calendar.setTimeInMillis(item.modifyDate);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				if(calendar.getTimeInMillis() > now.getTime()) {
					holder.ribbon.setVisibility(View.VISIBLE);
					// Brought to front so the ribbon draws above the thumbnail.
					holder.ribbon.bringToFront();
				} else {
					holder.ribbon.setVisibility(View.GONE);
				}
			}
		}

		imageLoader.loadImage(holder.image, item.image1Url, true);
		Log.d("tag", "image1 Url " + item.image1Url);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if(listener != null) {
			// 미리보기
			FacebookCoverHolder thumbHolder = (FacebookCoverHolder)((View)v.getParent()).getTag();
			listener.onThumbClicked(categoryName, thumbHolder.item);
		}
	}

}
