/*
 * List adapter that shows each ResolveInfo in items as a text row, with the app's label and a 40
 * dp icon on its left, both loaded through the PackageManager. Rows are inflated once and then
 * reused; only the icon and label are reset for each position.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private Context context;
	private PackageManager pm;
	/**
	 * Raw list whose elements must be ResolveInfo, because getView casts each one; a null list
	 * gives an empty adapter.
	 */
	private List items;
	private final int iconSize;
	
	public AppListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		pm = context.getPackageManager();
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 40 dp to pixels; for example, density 2.0 gives 80 px square icons.
		iconSize = (int)(density*40f);
	}

	@Override
	public int getCount() {
		if (items == null) return 0;
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView textView = null;
		if (view == null) {
			// Padding and font are applied only to newly inflated rows; recycled rows already have
			// them.
			textView = (TextView)LayoutInflater.from(context).inflate(R.layout.pts_simple_list_item, null);
			
			textView.setCompoundDrawablePadding((int)(context.getResources().getDisplayMetrics().density*20f));
			FontHelper.applyFontToView(textView, FontHelper.typeface);
		}
		else {
			textView = (TextView)view;
		}
		
		ResolveInfo info = (ResolveInfo)items.get(position);
        Drawable icon = info.loadIcon(pm);
        // Bounds are required because setCompoundDrawables draws with the drawable's current
        // bounds rather than its intrinsic size.
        icon.setBounds(0, 0, iconSize, iconSize);
        textView.setCompoundDrawables(icon, null, null, null);
        
        textView.setText(info.loadLabel(pm));
		
		return textView;
	}

}
