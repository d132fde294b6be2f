package com.telredex.app.pts.ptslocker;

import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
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

/** The locker shop (side menu "ptslocker"): its locker / locker-icon toggle picks the server of each tab's list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LockerShopTest {
	// Casts the current list's first adapter item to ThemeItem and assumes at least one item is
	// present, which is why every call follows a count check.
	private static String typeOfFirst(TabHost tabs) {
		return ((ThemeItem) content(tabs).getAdapter().getItem(0)).serverType;
	}

	@Test
	public void lockerAndLockerIconTogglesListEachServer() throws Exception {
		// The server must run before the shop opens, because the first tab's list is asserted
		// non-empty right away.
		standin.StandInServer.start();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		NaviCommon.openByType(main, "ptslocker", null, null, null);
		TabHost tabs = tabs(shop(main));
		assertTrue(tabs.getCurrentView() instanceof TabContentLockerRecent);
		assertTrue(count(tabs) > 0);
		assertEquals("ptslocker", typeOfFirst(tabs));
		// Locker items show three to a row, and after the toggle the icon-style list drops to one
		// column, so the toggle changes the layout as well as the source.
		assertEquals(3, ((GridView) content(tabs)).getNumColumns());
		tabs.getCurrentView().findViewById(R.id.icon).performClick();
		assertTrue(count(tabs) > 0);
		assertEquals("pts_iconstyle", typeOfFirst(tabs));
		assertEquals(1, ((GridView) content(tabs)).getNumColumns());

		// On the second tab the same toggle yields "pts_lockericon" items rather than
		// "pts_iconstyle", so what it switches to depends on the tab.
		tabs.setCurrentTab(1);
		tabs.getCurrentView().findViewById(R.id.icon).performClick();
		assertTrue(count(tabs) > 0);
		assertEquals("pts_lockericon", typeOfFirst(tabs));

		tabs.setCurrentTab(2);
		assertTrue(count(tabs) > 0);
		// The category tab carries its server type on the view itself, and its toggle is the frame
		// rather than the icon.
		assertEquals("ptslocker", ((TabContentLockerCategory) tabs.getCurrentView()).getServerType());
		tabs.getCurrentView().findViewById(R.id.frame).performClick();
		assertTrue(count(tabs) > 0);
		assertEquals("pts_lockericon", ((TabContentLockerCategory) tabs.getCurrentView()).getServerType());
	}
}
