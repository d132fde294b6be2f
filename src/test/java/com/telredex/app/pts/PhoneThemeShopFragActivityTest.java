/*
 * Checks the activity that hosts a fragment named by its intent: cls_name gives the class, the
 * bundle gives its arguments, and the fragment sits in fragment_content below the ad bar. The
 * second test recreates the activity as a rotation would and checks that the restored fragment is
 * not joined by a second copy.
 */
package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhoneThemeShopFragActivityTest {
	@Test
	public void hostsTheNamedFragmentUnderTheAdBannerAndFinishesOnBack() throws Exception {
		ShellTestSupport.server();
		Bundle args = new Bundle();
		args.putString("serverType", "kt30");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneThemeShopFragActivity.class)
				.putExtra("cls_name", ThemeFragment.class.getName()).putExtra("bundle", args);
		PhoneThemeShopFragActivity shell = Robolectric.buildActivity(PhoneThemeShopFragActivity.class, intent).setup().get();
		assertNotNull(shell.mAdContainer);
		ThemeFragment fragment = shell.getCurrentFragment();
		// The activity's own reference and the fragment manager must hold the same instance.
		assertSame(fragment, shell.getSupportFragmentManager().findFragmentById(R.id.fragment_content));
		assertTrue(fragment.getArguments().getString("serverType").equals("kt30"));
		// the ad bar read the network order from the server and shows the adam banner
		AdContainer bar = shell.mAdContainer;
		// One child, and it must be adamView: the server's network order picks that network, and
		// no other view is added.
		ShellTestSupport.waitFor(() -> bar.getChildCount() == 1 && bar.getChildAt(0) == bar.adamView);

		shell.onBackPressed();
		assertTrue(shell.isFinishing());
	}

	@Test
	public void aRotatedShopShowsItsScreenOnce() throws Exception {
		ShellTestSupport.server();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		PhoneThemeShopActivity.startThemeShop(main);
		// startThemeShop is static and takes any Activity, so a bare one is enough, and the intent
		// it records is used to build the shop.
		ActivityController<PhoneThemeShopFragActivity> controller = Robolectric.buildActivity(PhoneThemeShopFragActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		PhoneThemeShopFragActivity shell = controller.get();
		// A single child after recreate; adding a new fragment on top of the restored one would
		// give two.
		assertEquals(1, ((ViewGroup) shell.findViewById(R.id.fragment_content)).getChildCount());
		assertSame(shell.getCurrentFragment(), shell.getSupportFragmentManager().findFragmentById(R.id.fragment_content));
	}
}
