/*
 * Grid adapter for theme thumbnails of one category, where each cell has a favorite toggle, a
 * point badge and a "new" ribbon. Favorite state comes from selectedIds, a list of ids that
 * getView binary-searches and onClick edits in place. Favorite toggles and thumbnail taps go to
 * the ThemeActionListener, taps together with the category. When limitedVisible is set, getCount
 * caps the number of cells for a preview.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.ThemeItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ThumbnailGridAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private Date now;
	private Calendar calendar;
	private String category;
	/**
	 * -100 means no size was chosen, so cells keep the ribbon size from the layout.
	 */
	private int ribbonSize = -100;
	
	private int thumbHeight;
	
	private ThemeItem[] items;
	/**
	 * Ascending Integer ids of favorite items. It is the caller's list, stored by reference, so
	 * onClick changes are visible to the caller.
	 */
	private ArrayList selectedIds;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

	private LayoutInflater inflater;
	
	private ImageLoader thumbLoader;
	private boolean showLimited = false;
	
	private ThemeActionListener listener;
	
	public void setListener(ThemeActionListener listener) {
		this.listener = listener;
	}
	
	public void setThumbHeight(int thumbHeight_dp) {
		thumbHeight = (int)((float)context.getResources().getDisplayMetrics().widthPixels/300f*thumbHeight_dp);
	}
	
	public ThumbnailGridAdapter(Context context,String ct, ThemeItem[] items, ArrayList selectedIds, boolean limitedVisible) {
		super();
		this.context = context;
		now = new Date();
		category = ct;
		// Must run after the context is assigned, because setThumbHeight reads display metrics
		// from it. "bg" gets 100 units and other categories 140; on a 1080 px screen that is 360
		// or 504 px.
		if(category.equals("bg"))
			setThumbHeight(100);
		else
			setThumbHeight(140);
		this.inflater = LayoutInflater.from(context);
		this.thumbLoader = ImageLoader.getInstance(context);
		calendar = Calendar.getInstance();
		
		this.items = items;
		this.selectedIds = selectedIds;
		showLimited = limitedVisible;
	}

	@Override
	public int getCount() {
		// With showLimited, "bg" shows at most 4 cells and other categories at most 6; for
		// example, 10 bg items give 4, while 3 give 3.
		if(showLimited){
			if (items == null) return 0;
			if(category.equals("bg")){
				if(items.length > 4)
					return 4;
			}
			else
				if(items.length > 6)
					return 6;		
		}
		
		if (items == null) return 0;
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return items[position].id.intValue();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ThumbnailGridViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.theme_vip_thumbnail_with_favorite, null);
			
			FontHelper.applyFontToView(view, FontHelper.typeface);
			
			holder = new ThumbnailGridViewHolder();
			holder.favoriteButton = (ImageView)view.findViewById(R.id.favorite);
			holder.favoriteButton.setOnClickListener(this);
			
			holder.thumb = (ImageView)view.findViewById(R.id.thumb);			
			holder.thumb.setOnClickListener(this);			
			holder.thumb.getLayoutParams().height = thumbHeight;
			holder.thumb.setScaleType(scaleType);
			
			holder.pointBadge = (ImageView)view.findViewById(R.id.kong);
			
			holder.ribbonView = view.findViewById(R.id.ribbon_new);
			if(ribbonSize!=-100){
				holder.ribbonView.getLayoutParams().width = ribbonSize;
				holder.ribbonView.getLayoutParams().height = ribbonSize;
			}
			view.setTag(holder);
		}
		else {
			holder = (ThumbnailGridViewHolder)view.getTag();
		}
		
		ThemeItem item = items[position];
		holder.item = item;
		
		if (selectedIds != null) {
			// The int id is boxed to Integer for the search, and a non-negative index means the
			// item is a favorite.
			holder.favoriteButton.setSelected(Collections.binarySearch(selectedIds, item.id.intValue()) >= 0);
		}
		
		// The badge shows only for a non-null, nonzero point.
		if (item.point != null && item.point != 0) {
			holder.pointBadge.setVisibility(View.VISIBLE);
		} else {
			holder.pointBadge.setVisibility(View.GONE);
		}
		
		if (item.modifyDate != null) {
			calendar.setTimeInMillis(item.modifyDate);
			calendar.add(Calendar.DATE, 1);
			// The ribbon shows while modifyDate plus one calendar day is after the adapter's
			// creation time.
			if (calendar.getTimeInMillis() > now.getTime()) {
				holder.ribbonView.setVisibility(View.VISIBLE);
				holder.ribbonView.bringToFront();
			} else {
				holder.ribbonView.setVisibility(View.GONE);
			}
		}
		
		thumbLoader.loadImage(holder.thumb, item.thumbUrl, true);
				
		return view;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			int id = v.getId();
			// Both the favorite button and the thumb sit two levels below the cell view that
			// carries the holder tag; this lookup depends on that nesting.
			ThumbnailGridViewHolder holder = (ThumbnailGridViewHolder)((View)v.getParent().getParent()).getTag();
			
			
			if (id == R.id.favorite) {
				// The button's own selected state decides the direction, and it is flipped before
				// the listener receives the new value.
				if (v.isSelected()) {
					v.setSelected(false);
					if (selectedIds != null) {
						// The Integer cast selects remove(Object), so the id is removed by value
						// rather than treated as an index.
						selectedIds.remove((Integer)holder.item.id.intValue());
					}
					listener.onFavoriteChanged(holder.item, false);
				}
				else {
					v.setSelected(true);
					if (selectedIds != null) {
						selectedIds.add((Integer)holder.item.id.intValue());
						// keep sorted for binarySearch in getView
						Collections.sort(selectedIds);
					}
					listener.onFavoriteChanged(holder.item, true);
				}
			}
			else if (id == R.id.thumb) {
				// Thumbnail taps pass this adapter's category along with the item.
				listener.onThumbClicked(category, holder.item);
			}
			
		}
	}

}
