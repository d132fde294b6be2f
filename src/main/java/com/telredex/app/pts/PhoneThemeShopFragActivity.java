/*
 * Hosts ThemeFragment screens in a single container and keeps its own stack of fragment tags
 * alongside the fragment back stack. changeFragment hides the current fragment, adds a new
 * instance under a unique tag and pushes that tag. onBackPressed pops the tag, shows the previous
 * fragment, passes the popped fragment's result when a target was set, and removes the popped
 * fragment. The tag stack is saved with instance state and restored in onCreate so
 * mCurrentFragment can be found again after recreation. Without saved state, it opens the class
 * named by "cls_name", or forwards certain intent actions to other screens and finishes.
 */
package com.telredex.app.pts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.analytics.sdk.AnalyticsSession;
import com.telredex.app.pts.bg.BGImageDetailFragment;
import com.telredex.app.pts.media.ThemeUtils;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.app.pts.navi.ThemeNavi;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

public class PhoneThemeShopFragActivity extends FragmentActivity {
	private ThemeFragment mCurrentFragment;
    private Stack mFragTagStack = new Stack();
    public static final int REQUEST_PICK_EMOTICON=4;
    private static int numberForUniqueTag=0;
    private boolean mLoadedInstore = false;
	public AdContainer mAdContainer;

	private void doShowInstore() {
	}

	private void doEndInstore() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeUtils.applyMainTheme(this);
		setContentView(R.layout.pts_fragment);
		mAdContainer = (AdContainer) findViewById(R.id.ad_container);
		// A layout without the ad container ends the activity before any fragment is created.
		if(mAdContainer == null) {
			Toast.makeText(this, R.string.not_found_ad, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		loadInstore();
        Intent intent = getIntent();
        String clsName = intent.getStringExtra("cls_name");
        Bundle args = intent.getBundleExtra("bundle");
        String action = intent.getAction();
        // Restoring comes first because the FragmentManager has already recreated the fragments,
        // so only the current reference is recovered, from the top tag, and no new fragment is
        // built from cls_name.
        if(savedInstanceState != null) {
        	ArrayList<String> tags = savedInstanceState.getStringArrayList("frag_tag_stack");
        	if(tags != null) {
        		mFragTagStack.addAll(tags);
        		if(!mFragTagStack.isEmpty()) {
        			mCurrentFragment = (ThemeFragment)getSupportFragmentManager().findFragmentByTag((String)mFragTagStack.peek());
        		}
        	}
        } else if(clsName != null) {
        	try {
        		String packageName = getPackageName();
        		Log.d("tag", "packageName " + packageName);
				Class fragCls = Class.forName(clsName);
	            changeFragment(fragCls, args);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
        } else {
        	if(action != null) {
        		// For GET_CONTENT, audio types open the sound theme shop and image types open the
        		// emoticon shop; other or missing types just finish.
        		if(action.equals(Intent.ACTION_GET_CONTENT)) {
        			String type = intent.getType();
        			if (type != null) {
        				if(type.startsWith("audio")) {
        					PhoneThemeShopActivity.startThemeShop(this);
        				} else if(type.startsWith("image")) {
        					ThemeNavi.openEmoticonShop(this, null, "0");
        				}
        			}
        		} else if(action.equals(Intent.ACTION_PICK)) {
        			String type = intent.getType();
        			if(type != null) {
        				if(type.startsWith("image")) {
        					ThemeNavi.openEmoticonShop(this, null, "0");
        				}
        			}
        		} else if(action.equals(Intent.ACTION_ATTACH_DATA)) {
					// ATTACH_DATA is the only action that keeps this activity open, because it
					// returns before the finish below.
					changeFragment(BGImageDetailFragment.class, null);
					return;
        		} else if(action.equals(Intent.ACTION_SET_WALLPAPER)) {
					NaviCommon.openBackground(this, "bg", null, null);
        		}

        		// Every other action finishes this activity right after starting its target
        		// screen.
        		finish();
        	}
        }
	}

	public void loadInstore() {
		if (!mLoadedInstore) {
			doShowInstore();
		}
	}
	
	public ThemeFragment getCurrentFragment() {
	    return mCurrentFragment;
	}
	
	public void changeFragment(Class c, Bundle bundle) {
		try {
    		// The static counter keeps tags distinct even for the same class, for example a first
    		// and second opening of one class end in 0 and 1.
    		String uniqueTag = c.getName() + (numberForUniqueTag++);


			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (mCurrentFragment != null) {
				ft.hide(mCurrentFragment);
			}


			// newInstance needs a public no-argument constructor; any failure here, including a
			// class that is not a ThemeFragment, is only printed.
			mCurrentFragment = (ThemeFragment)c.newInstance();
			mCurrentFragment.setArguments(bundle);
    		ft.add(R.id.fragment_content, mCurrentFragment, uniqueTag);
    		ft.addToBackStack((String)null);
    		ft.commit();
    		mFragTagStack.push(uniqueTag);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
	@Override
	public void onBackPressed () {
		// The current fragment can consume Back through shouldHandleBack, and then nothing below
		// runs.
		if (mCurrentFragment == null || !mCurrentFragment.shouldHandleBack()) {
			try {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				String popTag = (String)mFragTagStack.pop();
				ThemeFragment popedFragment = (ThemeFragment)fm.findFragmentByTag(popTag);
				// With a single tag, pop empties the stack and this peek throws
				// EmptyStackException, so Back on the last fragment finishes the activity.
				mCurrentFragment = (ThemeFragment)fm.findFragmentByTag((String)mFragTagStack.peek());
				ft.show(mCurrentFragment);
				// hasTarget is cleared before handleResult, so each result is delivered only once,
				// with the target request code, the popped fragment's requestCode and its
				// savedBundle.
				if (mCurrentFragment.hasTarget) {
					mCurrentFragment.hasTarget = false;
					mCurrentFragment.handleResult(mCurrentFragment.targetRequestCode, popedFragment.requestCode, popedFragment.savedBundle);
				}
				ft.remove(popedFragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				ft.commit();
			} catch (EmptyStackException e) {
				finish();
				return;
			}
			// Also lets the framework pop the back-stack entry that changeFragment recorded.
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stack is a Vector, so the copy keeps bottom-to-top order, and addAll in onCreate
		// rebuilds the stack in that same order.
		outState.putStringArrayList("frag_tag_stack", new ArrayList<String>(mFragTagStack));
	}

	@Override
	protected void onDestroy() {

		// Ads are stopped before super.onDestroy, while the container is still attached.
		if (mAdContainer != null) {
			mAdContainer.stopAds();
		}

		doEndInstore();
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, "YOUR_ANALYTICS_API_KEY");
    }

    @Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
