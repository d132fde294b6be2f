/*
 * Banner carousel built from an inflated layout holding a ViewPager and a dot container.
 * setBannerImages installs a BannerPagerAdapter, adds one dot per page and starts auto-scroll. The
 * package-private fields handler, autoScrollTask, currentIndex and imageCount are the state
 * BannerAutoScroll, BannerPageChangeListener and BannerTouchListener read and change. Every step
 * is posted on handler, so it runs on the thread that built the view.
 */
package com.telredex.app.pts.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.VipPacket;

public class BannerView extends FrameLayout {

    Context context;
    ViewPager viewPager;
    private DisplayMetrics displayMetrics;
    private LinearLayout dotContainer;
    /**
     * Created on the constructing thread, so posted tasks run on that thread's looper.
     */
    Handler handler = new Handler();
    int imageCount = 0;
    int currentIndex = 0;
    /**
     * The one instance posted and removed by BannerAutoScroll, BannerTouchListener and
     * setBannerImageScroll, so removeCallbacks here cancels whichever post is pending.
     */
    Runnable autoScrollTask = new BannerAutoScroll(this);

    private BannerPagerAdapter adapter;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        LayoutInflater.from(context).inflate(R.layout.vipzone_layout, this);
        // Runs after inflate because it looks up R.id.viewpager in the inflated layout.
        initViewPager();
        dotContainer = (LinearLayout) findViewById(R.id.minidot_container);
    }

    /**
     * true queues autoScrollTask after 5000 ms; false removes any pending post, stopping the
     * carousel.
     */
    public void setBannerImageScroll(boolean isRun){
        if(isRun){
            if(handler!=null) {
                handler.postDelayed(autoScrollTask, 5000);
            }
        }else{
            if(handler!=null){
                handler.removeCallbacks(autoScrollTask);
            }
        }
    }
    public void setBannerImages(final VipPacket.BANNER_LIST[] list) {
        adapter = new BannerPagerAdapter(this, list);

        viewPager.setAdapter(adapter);
        int count = adapter.getCount();

        //dot_container setting
        final LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams((int) (6 * displayMetrics.density), (int) (6 * displayMetrics.density));
        // Sizes are dp scaled by density: at density 2.0 each dot is 12 by 12 px with 10 px
        // margins on both sides.
        dotLayoutParams.rightMargin = (int) (5 * displayMetrics.density);
        dotLayoutParams.leftMargin = (int) (5 * displayMetrics.density);

        for (int i = 0; i < count; i++) {
            final View v = new View(context);
            v.setBackgroundResource(R.drawable.selector_minidot_yellow);
            // Only the first dot starts selected, matching page 0 shown after setAdapter.
            v.setSelected((i == 0));
            // Each dot gets its own params copied from dotLayoutParams, margins included.
            dotContainer.addView(v, new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) dotLayoutParams));
        }

        // Set before the first post, because BannerAutoScroll uses it as the wrap-around bound.
        imageCount = count;
        handler.postDelayed(autoScrollTask, 5000);
    }


    /**
     * Clears every dot, then selects the one at position; a position with no dot leaves all of
     * them cleared.
     */
    public void setSelectMinidot(int position) {

        if(dotContainer!=null) {
            final int childCount = dotContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                dotContainer.getChildAt(i).setSelected(false);
            }
            if (dotContainer.getChildAt(position) != null) {
                dotContainer.getChildAt(position).setSelected(true);
            }
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        viewPager.setOnTouchListener(new BannerTouchListener(this));
    }

}
