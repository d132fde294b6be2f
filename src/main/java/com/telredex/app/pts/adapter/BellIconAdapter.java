/*
 * Fills a grid of ImageViews with drawables from an IconSource: one cell per StampRecord when a
 * record list is given, or one cell per index named "icon0", "icon1", ... when the list is null.
 * Each cell gets an IconClickListener that reads the cell's tag back, loads the icon again, hands
 * it to the registered IconLoadListener and records the choice through saveIcon. The IconSource is
 * shared by all cells, and its package name is changed for each record row, so it holds whatever
 * the last bound or clicked row set.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telredex.app.pts.IconSource;
import com.telredex.app.pts.storage.StampRecord;
import com.telredex.app.pts.storage.StampStore;

import java.util.ArrayList;

public class BellIconAdapter extends BaseAdapter {
	ArrayList items = null;
	String dataKey;
	private Context context;
	IconSource store;
	IconLoadListener listener;

	public BellIconAdapter(Context context, String dataKey, ArrayList items) {
		this.context = context;
		this.dataKey = dataKey;
		store = new IconSource(context);
		// Until a record row overrides it, icons are looked up under dataKey.
		store.setPackageName(this.dataKey);
		this.items = items;
	}
	
	public void setListener(IconLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		Log.d("tag", "count = " + store.getIconCount());
		// With a list, the count is its size even when it is empty; only a null list falls back to
		// the source's icon count.
		return items != null ? items.size() : store.getIconCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			image = new ImageView(context);
			 
			  image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			  image.setPadding(10, 10, 10, 10);
		} else {
			image = (ImageView)convertView;
		}
		
		// with a record list the icons come from each record's package, otherwise by index
		if (items != null) {
			StampRecord item = (StampRecord) items.get(position);
			store.setPackageName(item.packageName);
			image.setTag(item);
			image.setImageDrawable(store.getIcon(item.name, true));
		} else { 
			// Position 3 gives the name "icon3", which is also the tag that IconClickListener
			// reads back as a String.
			String icon = "icon" + position;
			image.setTag(icon);
			image.setImageDrawable(store.getIcon(icon, true));
		}
		
		image.setClickable(true);
		image.setOnClickListener(new IconClickListener(this));
                  
		return image;
	}
	
	final void saveIcon(String packageName, String iconName) {
		StampStore store = new StampStore(context);
        store.open();
        StampRecord record = new StampRecord(store);
        record.packageName = packageName;
        record.name = iconName;
        
        // A result other than -1 is treated as an existing row with the same package and name,
        // which is deleted so the insert below leaves one fresh entry instead of a duplicate.
        long stampId = store.findIndex(record.packageName, record.name);
        
        if (stampId != -1L) {
        	store.deleteStamp(stampId);
        }
        
        store.insertStamp(record);
        store.close();
 	}

}
