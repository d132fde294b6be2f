/*
 * Tests the cover shop opened through ThemeNavi. Setup opens it from a blank activity and keeps
 * the shop and its TabHost. openFirst waits for the list and taps the first thumbnail to reach
 * FacebookCoverDetailFragment. downloads() reads the server's count for cover 101 through ask(),
 * so the save test only holds if the first listed cover is id 101.
 */
package com.telredex.app.pts.cover;

import static com.telredex.app.pts.commontheme.ShopTestSupport.ask;
import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.commontheme.RealTabHost;
import com.telredex.app.pts.navi.ThemeNavi;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cover shop ThemeNavi opens: its list, a cover's detail, favourite and save. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FacebookCoverShopTest {
	private PhoneThemeShopFragActivity shop;
	private TabHost tabs;

	@Before
	public void open() throws Exception {
		standin.StandInServer.start();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		ThemeNavi.openFacebookCoverShop(main, null, null);
		shop = shop(main);
		tabs = tabs(shop);
	}

	private int downloads() throws Exception {
		return ask("fb_cover", "item_detail_info", "id", "101").get("downloadCount").getAsInt();
	}

	private FacebookCoverDetailFragment openFirst() throws Exception {
		count(tabs);
		ListView list = (ListView) content(tabs);
		// getView builds a new row bound to item 0; idling lets the navigation's fragment
		// transaction commit before getCurrentFragment is read.
		list.getAdapter().getView(0, null, list).findViewById(R.id.thumb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (FacebookCoverDetailFragment) shop.getCurrentFragment();
	}

	@Test
	public void coverDetailIsShownMarkedFavouriteAndSavedAfterTheAdWait() throws Exception {
		assertEquals(6, count(tabs));
		FacebookCoverDetailFragment detail = openFirst();
		// R.id.content becoming visible marks the detail's data as loaded; the maker name is read
		// only after that.
		waitFor(() -> detail.rootView.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		assertEquals("Studio Red", ((android.widget.TextView) detail.rootView.findViewById(R.id.makerName)).getText().toString());

		detail.rootView.findViewById(R.id.btn_favorite).performClick();
		assertEquals(detail.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());

		// Read before saving so the server's count can be compared afterwards.
		int downloads = downloads();
		detail.rootView.findViewById(R.id.btn_set_direct).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		// Advancing the looper clock by 6 s runs the delayed work that follows "download later";
		// the save then finishes in the background, hence the wait for the success toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		waitFor(() -> detail.getString(R.string.file_save_success).equals(ShadowToast.getTextOfLatestToast()));
		File folder = new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/wallpaper");
		assertTrue(folder.list().length > 0);
		// The server updates its count on its own schedule, so it is polled rather than read once.
		waitFor(() -> downloads() == downloads + 1);
	}

	@Test
	public void anUnknownCoverGoesBackInsteadOfSpinning() throws Exception {
		// Waiting for the list first keeps its load from running into the navigation below. Id 999
		// is not in the catalogue, and the detail must leave itself rather than stay current.
		count(tabs);
		Bundle args = new Bundle();
		args.putString("serverType", "fb_cover");
		args.putInt("themeId", 999);
		shop.getCurrentFragment().navigateTo(FacebookCoverDetailFragment.class, args);
		FacebookCoverDetailFragment detail = (FacebookCoverDetailFragment) shop.getCurrentFragment();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> shop.getCurrentFragment() != detail);
		assertNotSame(detail, shop.getCurrentFragment());
	}
}
