/*
 * Binds an array of CategoryItem to list rows that show either a full-width banner image or an
 * icon row with a title, thumbnail and item count. Rows are inflated once and reused through a
 * CategoryHolder kept in the row's tag, and every bind writes the current item into that holder,
 * so a click finds the item the row shows now. On a click the adapter first reports the category
 * name as a server event keyed by categoryKey and then passes the item to the
 * CategoryClickListener; with no listener set, clicks do nothing.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.CategoryItem;

public class CategoryAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private CategoryItem[] items;
	private CategoryClickListener listener;
	/**
	 * No setter assigns showThumbs, so it stays true and the thumbnail branch in getView always
	 * runs.
	 */
	private boolean showThumbs = true;
	private boolean showCounts = true;
	private String categoryKey;

	public CategoryAdapter(Context context, CategoryItem[] items, String categoryKey) {
		this.context = context;
		this.items = items;
		this.categoryKey = categoryKey;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
	}
	
	public void setListener(CategoryClickListener listener) {
		this.listener = listener;
	}
	
	public void setShowCounts(boolean value) {
		showCounts = value;
	}

	@Override
	public int getCount() {
		// A null array is reported as an empty list.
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
		CategoryHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.theme_category_list_item, null);
			FontHelper.applyFontToView(convertView, FontHelper.typeface);
			holder = new CategoryHolder();
			holder.bannerImage = (ImageView)convertView.findViewById(R.id.type_banner);
			holder.iconContainer = (LinearLayout)convertView.findViewById(R.id.type_icon);
			holder.iconImage = (ImageView)convertView.findViewById(R.id.image);
			holder.titleText = (TextView)convertView.findViewById(R.id.title);
			holder.countText = (TextView)convertView.findViewById(R.id.count);
			// The listener is attached only when the row is created; recycled rows keep it and
			// reach their current item through the tag.
			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder)convertView.getTag();
		}
		
		CategoryItem item = items[position];
		
		// A banner with no thumbUrl falls to the next branch and is not drawn as a banner. An item
		// that does not match the first branch is drawn as an icon row.
		if( "banner".equals(item.categoryType) && item.thumbUrl!=null) {
			// Both containers get a visibility in each branch because a recycled row may last have
			// shown the other layout.
			holder.bannerImage.setVisibility(ImageView.VISIBLE);
			holder.iconContainer.setVisibility(ImageView.GONE);
			imageLoader.loadImage(holder.bannerImage, item.thumbUrl, true);
		} else {
			holder.bannerImage.setVisibility(ImageView.GONE);
			holder.iconContainer.setVisibility(ImageView.VISIBLE);
		
			// Title, thumbnail and count are set only in the icon branch, since the banner branch
			// hides their container.
			holder.titleText.setText(item.name);
			if(showThumbs) {
				// Without a thumbUrl a bundled placeholder is set, which also replaces any image
				// left over from the recycled row.
				if(item.thumbUrl != null) 
					imageLoader.loadImage(holder.iconImage, item.thumbUrl);
				else
					holder.iconImage.setImageResource(R.drawable.icon_category);
				holder.iconImage.setVisibility(ImageView.VISIBLE);
			} else {
				holder.iconImage.setVisibility(ImageView.GONE);
			}
			
			if(showCounts) {
				holder.countText.setVisibility(TextView.VISIBLE);
				// An itemCount of 12 displays as "[12]".
				holder.countText.setText("[" + item.itemCount + "]");
			} else {
				holder.countText.setVisibility(TextView.GONE);
			}
		}
		holder.item = item;
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if(listener != null) {
			CategoryHolder holder = (CategoryHolder)v.getTag();
			// The event is sent before the listener runs, and only when a listener is set.
			saveLastCategory(holder.item.name);
			listener.onCategoryClick(holder.item);
		}
	}
	
	public void saveLastCategory(String name){
		// With categoryKey "theme" and a category named "Love", the event name is
		// "id_category/theme" and its value is "Love".
		StatsReporter.sendServerEvent("id_category/"+categoryKey, name);
	}
}
