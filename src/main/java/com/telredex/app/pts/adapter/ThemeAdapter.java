/*
 * Binds an array of ThemeItem rows to recycled thumbnail views and routes clicks on each row's
 * favorite button and thumbnail to a ThemeFavoriteListener. getView inflates a row once, caches
 * its child views in a ThumbnailViewHolder kept as the view tag, then on every bind sets the
 * favorite state, point badge, new and VIP ribbons and image. onClick gets that holder back from
 * the clicked view and, for favorites, edits selectedIds in place so later binds match the toggle.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.ThemeItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ThemeAdapter extends BaseAdapter implements OnClickListener {

	private Context context;
	private String category;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private ThemeFavoriteListener listener;
	/**
	 * Fixed when the adapter is built, so the new ribbon compares against this moment rather than
	 * the time of each bind.
	 */
	private Date today;
	/**
	 * One Calendar reused by every getView call for the date arithmetic.
	 */
	private Calendar calendar; 
	private ThemeItem[] items;
	private int thumbHeight;
	/**
	 * Must stay sorted ascending, since getView looks ids up with binary search; onClick sorts
	 * after each add.
	 */
	private ArrayList selectedIds;
	/**
	 * -100 means keep the ribbon size from the layout; any other value becomes both width and
	 * height, only for rows inflated after it is set.
	 */
	private int ribbonSize = -100;
	public void setRibbonSize(int ribbonSize) {
		this.ribbonSize = ribbonSize;
	}
	
	private ScaleType scaleType = ScaleType.FIT_XY;
	
	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}
	
	public void setListener(ThemeFavoriteListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedIds(ArrayList selectedIds) {
		this.selectedIds = selectedIds;
	}
	
	public ThemeAdapter(Context context, String category, ThemeItem[] items, ArrayList selectedIdsList) {
		super();
		this.context = context;
		this.today = new Date();
		this.category = category;
		// 일단 default 140
		setThumbHeight(140);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance(context);
		this.calendar = Calendar.getInstance();
		this.items = items;
		this.selectedIds = selectedIdsList;
	}
	
	public void setThumbHeight(int thumbHeight) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales a height meant for a 300-pixel-wide screen to the real width: on a 1080-pixel
		// display, 140 becomes 1080 / 300 * 140 = 504. Only rows inflated after the call use it,
		// and the constructor calls it only after context is set.
		this.thumbHeight = (int) (metrics.widthPixels / 300.0f * thumbHeight);
	}
	
	public int getCount() {
		if (this.items == null) return 0;
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return items[position].id.intValue();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailViewHolder holder;
		//먼저 view가 있는지 확인하고..
		if (convertView == null) {
			//없으면 만든다고.. 
			convertView = inflater.inflate(R.layout.theme_thumbnail_with_favorite, null);
			FontHelper.applyFontToView(convertView, FontHelper.typeface);
			//holder 준비하고.
			holder = new ThumbnailViewHolder();
			holder.favoriteButton = (ImageView) convertView.findViewById(R.id.favorite);
			holder.favoriteButton.setOnClickListener(this);
			holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
			holder.thumb.setOnClickListener(this);
			//높이 조정...이라능
			holder.thumb.getLayoutParams().height = thumbHeight;
			holder.thumb.setScaleType(scaleType);
			holder.pointBadge = (ImageView) convertView.findViewById(R.id.kong);
			holder.ribbonView = convertView.findViewById(R.id.ribbon_new);
			if (ribbonSize != -100) {
				holder.ribbonView.getLayoutParams().width = ribbonSize;
				holder.ribbonView.getLayoutParams().height = ribbonSize;
			}
			holder.ribbonImage = (ImageView) convertView.findViewById(R.id.vip_logo);
			convertView.setTag(holder);
		} else {
			//있는거면 여기로 들어오고.. 
			holder = (ThumbnailViewHolder) convertView.getTag();
		}
		ThemeItem item = items[position];
		holder.item = item;
		// With no selection list, the button keeps whatever state the recycled view had.
		if (selectedIds != null) {
			holder.favoriteButton.setSelected((Collections.binarySearch(selectedIds, item.id.intValue()) >= 0));
		}
		if (item.point != null && item.point != 0) {
			holder.pointBadge.setVisibility(View.VISIBLE);
		} else {
			holder.pointBadge.setVisibility(View.GONE);
		}
		if (item.modifyDate != null) {
			calendar.setTimeInMillis(item.modifyDate);
			//modify +1 한 날이 today보다 크면 new
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			// Example: a theme modified yesterday at 10:00, with the adapter built today at 09:00,
			// gives today 10:00, which is later than 09:00, so the ribbon shows.
			if (calendar.getTimeInMillis() > today.getTime()) {
				holder.ribbonView.setVisibility(View.VISIBLE);
				holder.ribbonView.bringToFront();
			} else {
				holder.ribbonView.setVisibility(View.GONE);
			}
		}
		// Runs after the new check, so a VIP theme hides the new ribbon and shows the VIP image
		// instead.
		if (item.vipTheme != null && item.vipTheme) {
			holder.ribbonImage.setVisibility(View.VISIBLE);
			holder.ribbonView.setVisibility(View.GONE);
		} else {
			holder.ribbonImage.setVisibility(View.GONE);
		}
		// 여기서 이미지 노출은 된다고. 
		imageLoader.loadImage(holder.thumb, item.thumbUrl, true);
		return convertView;
	}

	public void onClick(View v) {
		if (listener != null) {
			int id = v.getId();
			// Both clickable views sit two levels below the row root that carries the holder tag,
			// so the layout nesting must keep that depth.
			ThumbnailViewHolder holder = (ThumbnailViewHolder) ((View) v.getParent().getParent()).getTag();
			if (id == R.id.favorite) {
				//즐겨찾기 처리. 
				if (v.isSelected()) {
					// 기존에 즐겨찾기 되어있었으니 이제 뺀다. 
					v.setSelected(false);
					if (selectedIds != null) {
						// Integer.valueOf makes this remove the matching id rather than the
						// element at that index.
						selectedIds.remove(Integer.valueOf(holder.item.id.intValue()));
					}
					listener.onFavoriteChanged(holder.item, false);
				} else {
					// 이제 새롭게 넣는다. 
					v.setSelected(true);
					if (selectedIds != null) {
						selectedIds.add(Integer.valueOf(holder.item.id.intValue()));
						Collections.sort(selectedIds);
					}
					listener.onFavoriteChanged(holder.item, true);
				}
			} else if (id == R.id.thumb) {
				// bg의 thumb을 클릭한 거임. 
				listener.onThumbClicked(category, holder.item);
			}
		}
	}
}
