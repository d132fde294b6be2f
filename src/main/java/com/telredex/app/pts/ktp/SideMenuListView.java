/*
 * Side menu list whose row clicks mean different things in each mode: in mode 0 they pick frames
 * with one highlighted selection, in mode 1 stickers, and in mode 3 sub-menu entries. Clicks in
 * other modes are ignored. loadMode stores the mode, clears the adapter and starts a
 * CategoryLoadTask for it. The constructor also builds removeButton, a text view wired to
 * ClearSelectionListener, and loads the sub-menu titles and the shared ImageLoader.
 */
package com.telredex.app.pts.ktp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.ThemeItem;

public class SideMenuListView extends ListView implements
		AdapterView.OnItemClickListener {
	private OnStickerSelectedListener stickerListener;
	private OnSubMenuClickListener subMenuListener;
	/**
	 * Set by loadMode; onItemClick uses it to choose which listener to notify.
	 */
	int mode;
	ThemeItem[] items;
	OnFrameSelectedListener frameListener;
	ImageLoader stickerRepository;
	static final int[] menuIcons = new int[] {
		R.drawable.menu_icon_01,
		R.drawable.menu_icon_02,
		R.drawable.menu_icon_03,
		R.drawable.menu_icon_04
	};
	/**
	 * Adapter position of the highlighted frame row, or -1 when none is highlighted;
	 * ClearSelectionListener also reads and resets it.
	 */
	int selectedPosition = -1;
	TextView removeButton;
	DisplayMetrics metrics;
	String[] subMenuTitles;
	
	public SideMenuListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.metrics = context.getResources().getDisplayMetrics();
		this.removeButton = new TextView(context);
		removeButton.setGravity(Gravity.CENTER);
		removeButton.setBackgroundResource(R.drawable.selector_classify_list_item3);
		removeButton.setTextColor(Color.BLACK);
		removeButton.setTextSize(16);
		removeButton.setText(R.string.remove_frame);
		removeButton.setOnClickListener(new ClearSelectionListener(this));
		stickerRepository = ImageLoader.getInstance(context);
		this.subMenuTitles = context.getResources().getStringArray(R.array.array_ktp_sub_menu);
		setOnItemClickListener(this);
	}

	public SideMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SideMenuListView(Context context) {
		this(context, (AttributeSet)null);
	}
	
	public void loadMode(int mode)
	  {
	    this.mode = mode;
	    // Clearing the adapter empties the list before the task for the new mode starts.
	    setAdapter(null);
	    CategoryLoadTask loadTask = new CategoryLoadTask(this, mode, this);
	    loadTask.execute(new Void[] { null });
	  }
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (mode)
	      {
	      default:
	    	  break;
	      case 0:
	        // Tapping the highlighted row again deselects it: the selection goes to -1, the frame
	        // listener gets null, and the highlight is removed.
	        if (position == selectedPosition) {
	          selectedPosition = -1;
	          if (frameListener != null)
	            frameListener.onFrameSelected(null);
	          view.setBackgroundColor(0);
	        } else {
	          // Otherwise the old highlight is cleared first, so at most one frame row is
	          // coloured. For example, with row 2 selected, tapping row 4 uncolours row 2 and
	          // selects row 4.
	          if (selectedPosition != -1) {
	            View selectedView = getChildAt(selectedPosition);
	            if (selectedView != null) {
	              selectedView.setBackgroundColor(0);
	            }
	          }
	          selectedPosition = position;
	          if (frameListener != null)
	            frameListener.onFrameSelected(view);
	          view.setBackgroundColor(-1600085856);
	        }
	        break;
	      // Sticker rows keep no selection, so every tap is reported again, including repeated
	      // taps on the same row.
	      case 1:
	        if (stickerListener != null)
	          stickerListener.onStickerSelected(view);
	        break;
	      case 3:
	        if (subMenuListener != null)
	          subMenuListener.onSubMenuClick(position);
	        break;
	      }
	}
	
	public void setOnFrameSelectedListener(OnFrameSelectedListener listener)
	  {
	    this.frameListener = listener;
	  }

	  public void setOnStickerSelectedListener(OnStickerSelectedListener listener)
	  {
	    this.stickerListener = listener;
	  }

	  public void setOnSubMenuClickListener(OnSubMenuClickListener listener)
	  {
	    this.subMenuListener = listener;
	  }
}
