/*
 * Image ad screen: a ViewPager driven by AdImagePagerAdapter and a row of mini dots, one per page
 * including the final next page, kept in step by AdPageChangeListener through setSelectMinidot.
 * The next button on the last page calls onClick, which reports completion, and context and
 * metrics are shared with the adapter for building its page views.
 */
package com.telredex.app.ad.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telredex.app.ad.ResDrawable;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.packet.iad.Packet.Ad;

public class AdImageView extends AdBaseView implements View.OnClickListener {
	private ViewPager viewPager;
	private AdImagePagerAdapter pagerAdapter;
	private LinearLayout dotContainer;

	DisplayMetrics metrics;
	Context context;

	public AdImageView(Context context, Ad ad) {
		super(context, ad);

		this.context = context;

		metrics = context.getResources().getDisplayMetrics();

		LayoutInflater.from(context).inflate(ResLayout.ad_image, this);

		// The pager must be set up before the dots, since the dot count comes from its adapter.
		initPager();

		dotContainer = (LinearLayout) this.findViewById(ResId.minidot_container);
		int count = pagerAdapter.getCount();
		// Dots are 10 dp square with a 20 dp right margin; each dot gets its own copy of these
		// params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(10*metrics.density), (int)(10*metrics.density));
		params.rightMargin = (int)(20*metrics.density);
		for(int i=0;i<count;i++) {
			View minidot = new View(context);
			minidot.setBackgroundResource(ResDrawable.selector_minidot);
			minidot.setSelected(i==0);
			dotContainer.addView(minidot, new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params));
		}
	}
	private void initPager() {
		viewPager = (ViewPager) findViewById(ResId.viewpager);
		viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
		pagerAdapter = new AdImagePagerAdapter(this, getAdData());
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Clears every dot, then selects one; index must be below the dot count, which matches the
	 * adapter's page count.
	 */
	public void setSelectMinidot(int index) {
		int count = dotContainer.getChildCount();

		for(int i=0;i<count;i++) {
			dotContainer.getChildAt(i).setSelected(false);
		}

		dotContainer.getChildAt(index).setSelected(true);
	}

	@Override
	public void onClick(View view) {
		// The listener is called without a null check, so one must be set before the last page is
		// reached.
		getOnAdCompletedListener().onAdCompleted(this);
	}

}
