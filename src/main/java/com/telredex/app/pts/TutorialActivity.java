/*
 * Shows the tutorial images as full-screen ViewPager pages and clears show_tutorial as soon as the
 * screen is created, so leaving early still counts as seen.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

/**
 * First-run tutorial: seven pages in a ViewPager (TutorialPagerAdapter); the last one links to the
 * shops. Once shown it is not shown again at start.
 */
public class TutorialActivity extends Activity {
	int[] pageImages = { R.drawable.tutorial_page1, R.drawable.tutorial_page2, R.drawable.tutorial_page3, R.drawable.tutorial_page4,
			R.drawable.tutorial_page5, R.drawable.tutorial_page6, R.drawable.tutorial_page7 };
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewPager = new ViewPager(this);
		viewPager.setAdapter(new TutorialPagerAdapter(this));
		setContentView(viewPager);
		BgProviderPrefs.setPref(this, "show_tutorial", false);
	}

	@Override
	public void onBackPressed() {
		// The extra defaults to true, so unless the caller passes false, pressing back opens
		// PhoneThemeShopActivity before this screen closes.
		if (getIntent().getBooleanExtra("launch_pts_when_back_press", true)) {
			startActivity(new Intent(this, PhoneThemeShopActivity.class));
		}
		super.onBackPressed();
	}
}
