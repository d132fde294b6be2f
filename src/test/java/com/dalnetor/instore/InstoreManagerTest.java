/*
 * Tests the in-store ad overlay and its push notifications under Robolectric against
 * StandInServer. The first test sets the static fields InstoreManager.init reads, then follows the
 * overlay's whole life: loading ads and reporting, starting two services, opening the panel,
 * clicking an ad, hiding and releasing. The second feeds InstoreNotificationService a push of two
 * ads and checks which one becomes a notification.
 */
package com.dalnetor.instore;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalnetor.instore.service.InstoreNotificationService;
import com.dalnetor.instore.service.InstorePackageCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkRoutes;
import standin.StandInServer;

/** The in-store overlay as PhoneThemeShopActivity sets it up, on the stand-in in-store ad server. */
@RunWith(RobolectricTestRunner.class)
public class InstoreManagerTest {

	@Test
	public void loadsAdsShowsAndHidesTheOverlay() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// packageName and setting are static and must be set before init reads them; setting goes
		// to the server as dt, checked below.
		InstoreManager.packageName = activity.getPackageName();
		InstoreManager.setting = 20;
		InstoreManager.init(activity);
		// The button exists only after the ads have loaded.
		waitFor(() -> InstoreManager.button != null);
		assertTrue(SdkRoutes.lastReport.get("instore.php").contains("\"dt\":20"));
		assertTrue(SdkRoutes.reports.containsKey("instoreopen.php"));

		// Started services come out in the order they were started: the package check with two
		// packages, then the notification service.
		Intent check = shadowOf(activity).getNextStartedService();
		assertEquals(InstorePackageCheckService.class.getName(), check.getComponent().getClassName());
		assertEquals(2, check.getStringArrayListExtra("packages").size());
		assertEquals(InstoreNotificationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

		assertFalse(InstoreManager.isShowing());
		InstoreManager.button.performClick();
		assertTrue(InstoreManager.isShowing());
		// Two children are expected in the panel once it shows.
		assertEquals(2, InstoreManager.panel.getChildCount());
		waitFor(() -> SdkRoutes.reports.containsKey("fopen.php"));
		// Clicking an ad opens its store page, reports the click and closes the panel.
		InstoreManager.panel.getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.instore.runner", shadowOf(activity).getNextStartedActivity().getDataString());
		waitFor(() -> SdkRoutes.reports.containsKey("fclick.php"));
		assertFalse(InstoreManager.isShowing());

		InstoreManager.button.performClick();
		// hide() closes a panel opened by the button, and release() then drops the button.
		InstoreManager.hide();
		assertFalse(InstoreManager.isShowing());
		InstoreManager.release();
		assertNull(InstoreManager.button);
	}

	@Test
	public void pushedAdIsNotifiedUnlessInstalled() throws Exception {
		// The first ad's message uses %packagename%, which is replaced by the app_name extra. The
		// second ad's adcode is this app's own package, so it counts as installed and gets no
		// notification.
		Intent push = new Intent().putExtra("app_name", "PTS").putExtra("push", "[{\"message\":\"%packagename% recommends\",\"adcode\":\"com.example.none\","
				+ "\"opentime\":0,\"url\":\"market://details?id=com.example.none\",\"name\":\"Runner\",\"adseq\":7},{\"message\":\"m\","
				+ "\"adcode\":\"" + RuntimeEnvironment.getApplication().getPackageName() + "\",\"opentime\":0,\"url\":\"u\",\"name\":\"n\",\"adseq\":8}]");
		InstoreNotificationService service = Robolectric.buildService(InstoreNotificationService.class, push).create().startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service stops itself once the push is handled, so the notification exists after this
		// wait.
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		// The notification id is the ad's adseq, 7.
		assertEquals("PTS recommends", shadowOf(manager).getNotification(7).extras.getString(Notification.EXTRA_TEXT));
	}
}
