/*
 * Loads one banner through AdView2 against StandInServer and waits until either listener reports
 * back. The failure listener records "code/status", so a failed load shows its code in the
 * assertion message instead of timing out silently.
 */
package net.daum.adam.publisher.ads;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The banner view loads a banner and tells its loaded listener. */
@RunWith(RobolectricTestRunner.class)
public class AdView2Test {

	@Test
	public void bannerLoads() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicReference<String> result = new AtomicReference<String>();
		AdView2 view = new AdView2(activity);
		view.setOnAdLoadedListener(() -> result.set("loaded"));
		view.setOnAdFailedListener((code, status) -> result.set(code + "/" + status));
		view.loadAd();
		waitFor(() -> result.get() != null);
		assertEquals("loaded", result.get());
	}
}
