/*
 * Tests the "pts_stamp" shop opened through NaviCommon from a blank activity whose launch intent
 * sets the mode. With ACTION_PICK and an image type, tapping a stamp hands a file URI back and
 * finishes the shop; with ACTION_MAIN the shop just browses. Tab 0 is the stamp archive
 * (TabContentEmoticonInventory) and tabs 1 to 3 are server lists read with count(). The download
 * test registers the downloaded APK with the shadow package manager by hand, then checks that the
 * archive lists the new pack.
 */
package com.telredex.app.pts.emoticon;

import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.app.pts.commontheme.RealTabHost;
import com.telredex.app.pts.commontheme.TabContentCategory;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The emoticon shop (side menu item 13, or another app's image pick): stamps are picked, shared and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class EmoticonShopTest {
	// The shop built by open(); tests read its result, toasts, preferences and notifications.
	private Activity shop;

	@Before
	public void start() throws Exception {
		standin.StandInServer.start();
	}

	// launch is the opener's intent, yet the pick test reads its result from the shop, so the pick
	// mode is carried over by openByType.
	private TabHost open(Intent launch) {
		Activity main = Robolectric.buildActivity(Activity.class, launch).setup().get();
		NaviCommon.openByType(main, "pts_stamp", null, null, null);
		shop = shop(main);
		return tabs(shop);
	}

	@Test
	public void stampFromTheArchiveIsPickedForTheCallerAndKeptAsRecent() throws Exception {
		TabHost tabs = open(new Intent(Intent.ACTION_PICK).setType("image/*"));
		TabContentEmoticonInventory archive = (TabContentEmoticonInventory) tabs.getCurrentView();
		// the window comes into view (the archive lists the packs then); Robolectric leaves it GONE
		shop.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		// the recent-stamps icon, then the installed stamp packs (this app's own among them)
		LinearLayout packs = (LinearLayout) archive.findViewById(R.id.stamp_icon_layout);
		assertTrue(packs.getChildCount() >= 2);
		GridView stamps = (GridView) archive.findViewById(R.id.gridview);
		// The grid opens on the first installed pack, whose 4 stamps are shown.
		assertEquals(4, stamps.getAdapter().getCount());

		// Stamp 2 is returned as a file: URI that points at a file that now exists, with
		// RESULT_OK.
		stamps.getAdapter().getView(2, null, stamps).performClick();
		waitFor(() -> shop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
		Uri picked = shadowOf(shop).getResultIntent().getData();
		assertEquals("file", picked.getScheme());
		assertTrue(new File(picked.getPath()).isFile());

		// Child 0 lists recent stamps, which now holds just the one picked above.
		packs.getChildAt(0).performClick();
		assertEquals(1, stamps.getAdapter().getCount());

		// A long press asks to delete that pack; the app's own pack is refused with the
		// deleteFailure_baseTheme toast.
		packs.getChildAt(1).performLongClick();
		assertEquals(shop.getString(R.string.deleteFailure_baseTheme), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStampDownloadedThroughTheAdWaitIsSavedAndListedInTheArchive() throws Exception {
		TabHost tabs = open(new Intent(Intent.ACTION_MAIN));
		tabs.setCurrentTab(1);
		count(tabs);
		GridView recent = (GridView) content(tabs);
		recent.getAdapter().getView(0, null, recent).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommonThemesDetailFragment detail = (CommonThemesDetailFragment) ((PhoneThemeShopFragActivity) shop).getCurrentFragment();
		// The detail loads in the background, so its title view must exist before the download
		// button is used.
		waitFor(() -> detail.getView().findViewById(R.id.title) != null);
		detail.getView().findViewById(R.id.download).performClick();
		// the VIP popup of a free stamp: download later with the ad wait
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		// The 6 s of looper time covers the ad wait. The install intent is polled because the
		// download runs in the background; the one-element array lets the lambda store it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(shop).getNextStartedActivity()) != null);
		File apk = new File(install[0].getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/apk_download/stamp_701.apk"), apk);

		// the installer puts the stamp pack in; back in the archive, the pack is listed with its stamps
		PackageManager pm = shop.getPackageManager();
		// The APK is parsed and its source dirs are set to the file so getResourcesForApplication
		// can read its stamps. Those resources are registered under the package name before
		// installPackage adds the package.
		PackageInfo pack = pm.getPackageArchiveInfo(apk.getPath(), 0);
		pack.applicationInfo.sourceDir = pack.applicationInfo.publicSourceDir = apk.getPath();
		ShadowPackageManager.resources.put(pack.packageName, pm.getResourcesForApplication(pack.applicationInfo));
		shadowOf(pm).installPackage(pack);
		shadowOf(shop).receiveResult(install[0], Activity.RESULT_OK, null);
		shop.onBackPressed();
		tabs.setCurrentTab(0);
		// Tab 0 re-lists its packs only on the visibility change. The new pack is found by its
		// package-name tag and shows its 3 stamps.
		shop.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		LinearLayout packs = (LinearLayout) tabs.getCurrentView().findViewById(R.id.stamp_icon_layout);
		View listed = packs.findViewWithTag(pack.packageName);
		listed.performClick();
		assertEquals(3, ((GridView) tabs.getCurrentView().findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void stampNotificationFollowsItsToggle() throws Exception {
		TabHost tabs = open(new Intent(Intent.ACTION_MAIN));
		NotificationManager notes = (NotificationManager) shop.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each click flips the "stamp_noty" preference and posts or removes the one notification
		// with it.
		tabs.getCurrentView().findViewById(R.id.img_checkbox).performClick();
		assertEquals(Boolean.TRUE, BgProviderPrefs.getPref(shop, "stamp_noty"));
		assertEquals(1, shadowOf(notes).getAllNotifications().size());
		tabs.getCurrentView().findViewById(R.id.img_checkbox).performClick();
		assertEquals(Boolean.FALSE, BgProviderPrefs.getPref(shop, "stamp_noty"));
		assertEquals(0, shadowOf(notes).getAllNotifications().size());
	}

	@Test
	public void recentPopularAndCategoriesListStamps() throws Exception {
		TabHost tabs = open(new Intent(Intent.ACTION_MAIN));
		tabs.setCurrentTab(1);
		assertEquals(3, count(tabs));
		// Tab 1 has 3 stamps; R.id.kong narrows it to 1, "Teal wave".
		tabs.getCurrentView().findViewById(R.id.kong).performClick();
		assertEquals(1, count(tabs));
		assertEquals("Teal wave", ((ThemeItem) content(tabs).getAdapter().getItem(0)).title);

		tabs.setCurrentTab(2);
		assertEquals(1, count(tabs));
		((Spinner) tabs.getCurrentView().findViewById(R.id.sorttype)).setSelection(2);
		assertEquals(3, count(tabs));

		tabs.setCurrentTab(3);
		assertEquals(2, count(tabs));
		TabContentCategory categories = (TabContentCategory) tabs.getCurrentView();
		// Of the 2 categories, the first holds 1 stamp, "Pink smile".
		categories.onCategoryClick((CategoryItem) content(tabs).getAdapter().getItem(0));
		assertEquals(1, count(tabs));
		assertEquals("Pink smile", ((ThemeItem) content(tabs).getAdapter().getItem(0)).title);
	}
}
