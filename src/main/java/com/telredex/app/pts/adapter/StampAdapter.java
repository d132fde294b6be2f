/*
 * Shows ThemeItem stamps as cells with an image, title, price text and point, "new" and VIP
 * markers. Cells reuse a StampHolder kept in the cell's tag. The whole cell is the click target,
 * so onClick reads the holder straight from the clicked view and passes the adapter's category
 * name and the item to the StampClickListener.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.ThemeItem;

import java.util.Calendar;
import java.util.Date;

public class StampAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ThemeItem[] items;
	private StampClickListener listener;
	/**
	 * -100 means no size override: the ribbon keeps its layout size unless thumbSize holds another
	 * value.
	 */
	private int thumbSize = -100;
	private String categoryName;
	private Date now;
	private Calendar calendar;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
	

	public StampAdapter(Context context, String categoryName, ThemeItem[] items) {
		this.context = context;
		now = new Date();
		this.categoryName = categoryName;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		calendar = Calendar.getInstance();
		this.items = items;
	}

	public void setListener(StampClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The array must be non-null.
		return items.length;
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
		StampHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.theme_stamp_adapter_layout,null);
			FontHelper.applyFontToView(convertView, FontHelper.typeface);
			holder = new StampHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.stamp_adaptet_image);
			holder.title = (TextView)convertView.findViewById(R.id.stamp_adapter_title);
			holder.price = (TextView)convertView.findViewById(R.id.stamp_adapter_price);
			holder.pointBadge = (ImageView)convertView.findViewById(R.id.kong);
			// Attached only when the cell is created; recycled cells keep the listener and reach
			// their current item through the tag.
			convertView.setOnClickListener(this);
			holder.ribbon = convertView.findViewById(R.id.ribbon_new);
			if(thumbSize != -100){
				holder.ribbon.getLayoutParams().width = thumbSize;
				holder.ribbon.getLayoutParams().height = thumbSize;
			}
			holder.vipBadge = convertView.findViewById(R.id.vip_logo);
			convertView.setTag(holder);
		} else {
			holder = (StampHolder)convertView.getTag();
		}
		
		ThemeItem item = items[position];
		holder.item = item;
		
		// The badge shows only for a non-null, nonzero point.
		if(item.point != null && item.point != 0)
			holder.pointBadge.setVisibility(View.VISIBLE);
		else
			holder.pointBadge.setVisibility(View.GONE);
		
		if (item.modifyDate != null) {
			calendar.setTimeInMillis(item.modifyDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			// An item modified at 10:00 yesterday, with the adapter built at 09:00 today, gives
			// 10:00 today, which is later than now, so the ribbon shows.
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
			holder.vipBadge.setVisibility(View.VISIBLE);
			holder.ribbon.setVisibility(View.GONE);
		}
		else
		{
			holder.vipBadge.setVisibility(View.GONE);
		}
		
		if(item.title!=null) {
			holder.title.setText(item.title);
		}
		
		// Same test as the badge: a point of 300 shows "300", while null or 0 shows the free label
		// from the string resource.
		if(item.point != null && item.point != 0) {
			holder.price.setText(String.valueOf(item.point));
		}else{
			holder.price.setText(R.string.free);
		}

		imageLoader.loadImage(holder.image, item.thumbUrl, true);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if(listener != null) {
			// The cell root is the clicked view, and its tag is the holder set in getView.
			StampHolder holder = (StampHolder)v.getTag();
			listener.onThumbClicked(categoryName, holder.item);
		}
	}
}
