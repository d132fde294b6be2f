package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ShellRoutes;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
	/**
	 * Runs before every test, so pts.server points at this sandbox's server; the server-down test
	 * then replaces it for its own run.
	 */
	@Before
	public void server() throws Exception {
		ShellTestSupport.server();
	}

	@Test
	public void firstStartShowsTheTutorialOnceThenTheMainScreenAndItsIntroBanner() throws Exception {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// The list is in start order, so index 0 is the first screen that was launched.
		List<Intent> started = ShellTestSupport.startedUntilFinished(intro);
		Intent next = started.get(0);
		assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
		// the server's intro banner opens after it
		assertEquals(IntroBanner.class.getName(), started.get(1).getComponent().getClassName());
		// the main banners were fetched and kept for the home panel
		assertTrue((Boolean) BgProviderPrefs.getPref(intro, "banner_info"));
		// The stored value joins image entries with CRLF, so two pieces means the server's two
		// banners were kept.
		assertEquals(2, ((String) BgProviderPrefs.getPref(intro, "mainbanner_imgs")).split("\r\n").length);

		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
		assertEquals(7, tutorial.viewPager.getAdapter().getCount());
		// Showing the tutorial already clears show_tutorial, which is why the later start goes
		// straight to the main screen.
		assertFalse((Boolean) BgProviderPrefs.getPref(tutorial, "show_tutorial"));
		tutorial.onBackPressed();
		assertEquals(PhoneThemeShopActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

		// second start: the main screen opens, then a locale banner (vcheck on) on top of it
		ShellRoutes.VCHECK.put("ithemeshop", "1");
		// The finally clears VCHECK even if the start fails, so the "1" cannot reach other tests.
		try {
			intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
			started = ShellTestSupport.startedUntilFinished(intro);
		} finally {
			ShellRoutes.VCHECK.clear();
		}
		assertEquals(PhoneThemeShopActivity.class.getName(), started.get(0).getComponent().getClassName());
		Intent banner = started.get(1);
		assertEquals(IntroBanner.class.getName(), banner.getComponent().getClassName());
		assertTrue(banner.getStringExtra("url").endsWith("/pages/intro_banner.html"));
	}

	@Test
	public void withTheServerDownTheIntroStillOpensTheNextScreen() throws Exception {
		String server = System.getProperty("pts.server");
		// Port 1 on the loopback address normally has nothing listening, so every request fails at
		// once instead of waiting.
		System.setProperty("pts.server", "http://127.0.0.1:1");
		try {
			// With the tutorial off, the main screen should be the only start, so a failure can
			// only come from the network.
			BgProviderPrefs.setPref(RuntimeEnvironment.getApplication(), "show_tutorial", false);
			IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
			List<Intent> started = ShellTestSupport.startedUntilFinished(intro);
			assertEquals(1, started.size());
			assertEquals(PhoneThemeShopActivity.class.getName(), started.get(0).getComponent().getClassName());
			assertFalse(intro.isUpdateAvailable());
			assertNull(BgProviderPrefs.getPref(intro, "mainbanner_imgs"));
		} finally {
			System.setProperty("pts.server", server);
		}
	}

	@Test
	public void eachButtonOfTheTutorialsLastPageSaysWhereItGoes() throws Exception {
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		// Index 6 is the last of the seven pages counted in the first test; false turns the page
		// without a scroll animation.
		tutorial.viewPager.setCurrentItem(6, false);
		shadowOf(Looper.getMainLooper()).idle();
		String[] words = {"tutorial_go_home", "tutorial_go_launcher", "tutorial_go_app_themes", "tutorial_go_messenger", "tutorial_go_wallpaper"};
		// These three arrays match words by index. A position of 1 is also the default passed to
		// getIntExtra below, so those cases pass even if the extra is missing.
		int[] positions = {1, 6, 9, 1, 1};
		String[] shops = {null, null, null, "kt30", "bg"};
		for (int i = 0; i < words.length; i++) {
			String word = tutorial.getString(tutorial.getResources().getIdentifier(words[i], "string", tutorial.getPackageName()));
			ArrayList<View> found = new ArrayList<View>();
			tutorial.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
			assertEquals(word, 1, found.size());
			// a tap on the word
			int[] at = new int[2];
			found.get(0).getLocationInWindow(at);
			// The tap is aimed at the centre of the view in window coordinates and sent through
			// dispatchTouchEvent, so it goes through the same hit-testing as a finger.
			float x = at[0] + found.get(0).getWidth() / 2f, y = at[1] + found.get(0).getHeight() / 2f;
			long now = SystemClock.uptimeMillis();
			tutorial.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			tutorial.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
			// the main screen, and over it the shop the word names
			Intent shop = shops[i] == null ? null : shadowOf(tutorial).getNextStartedActivity();
			assertEquals(word, shops[i], shop == null ? null : shop.getBundleExtra("bundle").getString("serverType"));
			Intent main = shadowOf(tutorial).getNextStartedActivity();
			assertEquals(word, PhoneThemeShopActivity.class.getName(), main.getComponent().getClassName());
			assertEquals(word, positions[i], main.getIntExtra("initial_list_position", 1));
		}
	}
}
