/*
 * Opens the "pts_framestyle" shop and checks that R.id.icon switches the first tab from 6
 * frame-style items to 6 icon-style items. The serverType and title of the first item show which
 * list was loaded. The test then re-sorts the second tab, calling onItemSelected directly after
 * setSelection so the reload happens, and expects 6 items, then 3 on the third tab.
 */
package com.telredex.app.pts.iconstyle;

import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TabHost;

import com.telredex.app.pts.R;
import com.telredex.app.pts.commontheme.RealTabHost;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.packet.pts.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The icon/frame style shop: its toggle picks the server type of every tab's list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class IconStyleShopTest {
	@Test
	public void iconAndFrameTogglesListEachStyle() throws Exception {
		standin.StandInServer.start();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		NaviCommon.openByType(main, "pts_framestyle", null, null, null);
		TabHost tabs = tabs(shop(main));
		assertEquals(6, count(tabs));
		assertEquals("pts_framestyle", ((ThemeItem) content(tabs).getAdapter().getItem(0)).serverType);
		assertEquals("Frame: Red Cat", ((ThemeItem) content(tabs).getAdapter().getItem(0)).title);
		tabs.getCurrentView().findViewById(R.id.icon).performClick();
		assertEquals(6, count(tabs));
		assertEquals("pts_iconstyle", ((ThemeItem) content(tabs).getAdapter().getItem(0)).serverType);
		assertEquals("Icon: Red Cat", ((ThemeItem) content(tabs).getAdapter().getItem(0)).title);

		tabs.setCurrentTab(1);
		// Waits for the tab's first load so it is finished before the sort starts another.
		count(tabs);
		Spinner sort = (Spinner) tabs.getCurrentView().findViewById(R.id.sorttype);
		sort.setSelection(2);
		((TabContentIconStylePop) tabs.getCurrentView()).onItemSelected(sort, null, 2, 2);
		assertEquals(6, count(tabs));
		tabs.setCurrentTab(2);
		assertEquals(3, count(tabs));
	}
}
