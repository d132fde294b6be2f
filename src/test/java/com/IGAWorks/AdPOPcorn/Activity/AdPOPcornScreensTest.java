/*
 * Exercises the AdPOPcorn SDK under Robolectric against StandInServer. The tests cover opening the
 * offerwall and following a campaign to the bridge page, showing and clicking the popicon, and
 * claiming a campaign reward. Each test starts from a fresh activity with a fixed ANDROID_ID and
 * an initialised SDK. waitFor covers the replies the SDK gets over the network.
 */
package com.IGAWorks.AdPOPcorn.Activity;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDKVer2;
import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornFactory;
import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItem;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItemCallbackListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SdkRoutes;
import standin.StandInServer;

/** The AdPOPcorn SDK's own screens and rewards on the stand-in ad server, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class AdPOPcornScreensTest {
	private Activity activity;

	@Before
	public void create() throws Exception {
		StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before initAdPOPcorn so the SDK reads this value.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "adpopcorn-test");
		AdPOPcornLauncher.initAdPOPcorn(activity);
	}

	/**
	 * Returns the first view under root whose text contains text, or null, so it can serve as a
	 * waitFor condition.
	 */
	private static View find(View root, String text) {
		ArrayList<View> out = new ArrayList<View>();
		root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
		return out.isEmpty() ? null : out.get(0);
	}

	@Test
	public void offerwallListOpensTheEventPage() throws Exception {
		String id = AdPOPcornFactory.GetAdPOPcornSDK(activity, AdPOPcornFactory.GetAdPOPcornParameter()).getAdpopcornIdentifier();
		assertFalse(id.isEmpty());
		// Waits until the server has a tracking report before the offerwall is opened.
		waitFor(() -> SdkRoutes.reports.containsKey("tracking"));

		AdPOPcornLauncher.openOfferWall(activity);
		// Robolectric records started activities instead of launching them; the intent is taken
		// here and the activity is built by hand.
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApOfferwallActivity.class.getName(), list.getComponent().getClassName());
		ApOfferwallActivity offerwall = Robolectric.buildActivity(ApOfferwallActivity.class, list).setup().get();
		View decor = offerwall.getWindow().getDecorView();
		// The list fills asynchronously; a known row appearing means it has loaded.
		waitFor(() -> find(decor, "Daily Notes") != null);

		View row = find(decor, "Puzzle Garden");
		// The click listener sits on a row container, not on the text view, so the loop climbs
		// parents until it finds one.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Intent event = shadowOf(offerwall).getNextStartedActivity();
		assertEquals(ApBridgeActivity.class.getName(), event.getComponent().getClassName());
		assertTrue(event.getStringExtra("adpopcorn_link_url").contains("/adpopcorn/event?campaign=c101"));

		ApBridgeActivity bridge = Robolectric.buildActivity(ApBridgeActivity.class, event).setup().get();
		// The bridge asks to join through a dialog; confirming it queues work on the main looper,
		// which idle runs before the URL is checked.
		AlertDialog join = ShadowAlertDialog.getLatestAlertDialog();
		join.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The loaded page carries the campaign and the SDK identifier as usn.
		assertTrue(shadowOf(bridge.webView).getLastLoadedUrl().contains("campaign=c101&usn=" + id));
	}

	@Test
	public void popiconOpensTheEventPage() throws Exception {
		ImageView icon = new ImageView(activity);
		AdPOPcornLauncher.showPopicon(activity, icon);
		// The icon is filled asynchronously; both conditions holding means the image has arrived.
		waitFor(() -> icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
		icon.performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApBridgeActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("adpopcorn_link_url").contains("/adpopcorn/event?campaign=c101"));
		// The popicon's bridge intent carries the tracking id "default".
		assertEquals("default", page.getStringExtra("adpopcorn_bridge_trackingId"));
	}

	@Test
	public void completedCampaignRewardIsGivenOnce() throws Exception {
		AdPOPcornSDKVer2 sdk = AdPOPcornLauncher.getAdPOPcornSDKVer2(activity);
		String usn = sdk.getAdpopcornIdentifier();
		// Joins campaign c102 directly on the server, so a completed campaign is waiting for this
		// identifier; the pts.server property holds the server's base URL.
		new URL(System.getProperty("pts.server") + "/adpopcorn/join?campaign=c102&usn=" + usn).openStream().close();

		// AtomicReference holders let the anonymous listener, which may be called on another
		// thread, pass its results back to the test thread.
		AtomicReference<IAdPOPcornRewardItem[]> items = new AtomicReference<IAdPOPcornRewardItem[]>();
		AtomicReference<Boolean> given = new AtomicReference<Boolean>();
		// Client reward handling is switched on before the listener is registered and the request
		// made.
		sdk.activeClientReward(true);
		sdk.setRewardItemCallbackListener(new IAdPOPcornRewardItemCallbackListener() {
			public void onGetRewardInfo(boolean result, String message, IAdPOPcornRewardItem[] rewards) {
				items.set(rewards);
			}

			public void onDidGiveRewardItemResult(boolean result, String message, int code, String rtid) {
				given.set(result);
			}
		});
		sdk.tryToGetRewardItem();
		waitFor(() -> items.get() != null);
		// Exactly one reward, of quantity 50, is expected for c102.
		assertEquals(1, items.get().length);
		assertEquals(50, items.get()[0].getRewardQuantity());
		items.get()[0].didGiveRewardItem();
		waitFor(() -> given.get() != null);
		assertTrue(given.get());
		// A second claim of the same item must be refused: given is cleared so the wait below ends
		// only on the new answer, which must be false.
		items.get()[0].didGiveRewardItem();
		given.set(null);
		waitFor(() -> given.get() != null);
		assertFalse(given.get());
	}
}
