package net.daum.adam.publisher.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import net.daum.adam.publisher.a.w;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The banner view loads a banner for a known client and fails with NO_AD for another. */
@RunWith(RobolectricTestRunner.class)
public class AdView2Test {
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void bannerLoadsOrFails() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicReference<String> result = new AtomicReference<String>();
		AdView2 view = new AdView2(activity);
		view.setOnAdLoadedListener(() -> result.set("loaded"));
		view.setOnAdFailedListener((code, status) -> result.set(code + "/" + status));
		view.setClientId("standin_adam_client");
		view.loadAd();
		waitFor(() -> result.get() != null);
		assertEquals("loaded", result.get());

		result.set(null);
		view.setClientId("unknown");
		view.loadAd();
		waitFor(() -> result.get() != null);
		assertEquals(w.NO_AD + "/200", result.get());
	}
}
