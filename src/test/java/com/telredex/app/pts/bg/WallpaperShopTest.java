/*
 * Opens the wallpaper shop from a bare activity through NaviCommon.openBackground and walks its
 * tabs, reading item counts and first items through the ShopTestSupport helpers. The RealTabHost
 * shadows are configured for the tab host and its specs, so setCurrentTab changes the view the
 * helpers read. The category tab is stepped into one category and back with handleBack.
 */
package com.telredex.app.pts.bg;

import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.commontheme.RealTabHost;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallpaper shop the side menu's "bg" item opens, against the stand-in catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WallpaperShopTest {
	@Test
	public void tabsListRecentPopularCategoryAndThemeWallpapers() throws Exception {
		// The server is started inside the test because this class has no setup method.
		standin.StandInServer.start();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		NaviCommon.openBackground(main, "bg", null, null);
		TabHost tabs = tabs(shop(main));
		assertEquals(5, tabs.getTabWidget().getTabCount());
		// Tab 0 is the recent tab: a two-column grid of 4 items, led by item 303.
		assertTrue(tabs.getCurrentView() instanceof TabContentBGRecent);
		assertEquals(4, count(tabs));
		assertEquals(2, ((GridView) content(tabs)).getNumColumns());
		assertEquals(303, ((ThemeItem) content(tabs).getAdapter().getItem(0)).id.intValue());

		tabs.setCurrentTab(1);
		// today's most downloaded
		assertEquals(2, count(tabs));
		// Tab 1 holds 2 items, led by item 301.
		assertEquals(301, ((ThemeItem) content(tabs).getAdapter().getItem(0)).id.intValue());

		tabs.setCurrentTab(2);
		TabContentBGCategory category = (TabContentBGCategory) tabs.getCurrentView();
		assertEquals(2, count(tabs));
		assertTrue(content(tabs) instanceof ListView);
		// Opening the second category swaps the list of 2 for a grid of that category's single
		// item.
		category.onCategoryClick((CategoryItem) ((CategoryAdapter) content(tabs).getAdapter()).getItem(1));
		assertEquals(1, count(tabs));
		assertTrue(content(tabs) instanceof GridView);
		// handleBack returns true when it consumed the back step, and it restores the category
		// list of 2.
		assertTrue(category.handleBack());
		assertEquals(2, count(tabs));
		assertTrue(content(tabs) instanceof ListView);

		tabs.setCurrentTab(3);
		assertEquals(1, count(tabs));
		// Tab 3 is a list too, with one category named Evening.
		assertEquals("Evening", ((CategoryItem) content(tabs).getAdapter().getItem(0)).name);
	}
}
