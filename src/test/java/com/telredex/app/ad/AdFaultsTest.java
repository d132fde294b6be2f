/*
 * Checks two rules the point shop relies on: every encrypted password decrypts back to itself, and
 * the account buttons refuse to act while no one is signed in.
 */
package com.telredex.app.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TabHost;

import com.telredex.app.pts.commontheme.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rules the point shop rests on: saved passwords and the login check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AdFaultsTest extends AdTestSupport {
	@Test
	public void everySavedPasswordDecryptsBack() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// A thousand distinct inputs, pass0 to pass999, must each survive encrypt followed by
		// decrypt unchanged.
		for (int i = 0; i < 1000; i++) {
			String pw = "pass" + i;
			assertEquals(pw, PrefsAesHelper.decrypt(c, PrefsAesHelper.encrypt(c, pw)));
		}
	}

	@Test
	public void accountButtonsWithoutLoginAskToLogIn() throws Exception {
		// There is no signIn here, and startServer logs out. The withdrawal button on tab 1 must
		// therefore ask the user to log in.
		startServer();
		final AdsActivity a = Robolectric.buildActivity(AdsActivity.class).setup().get();
		((TabHost) a.findViewById(ResId.tabhost)).setCurrentTab(1);
		a.findViewById(ResId.btn_withdrawal).performClick();
		waitFor(() -> ShadowToast.showedToast(a.getString(ResString.need_login)));
	}
}
