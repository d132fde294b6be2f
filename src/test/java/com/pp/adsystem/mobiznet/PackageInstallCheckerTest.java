/*
 * Drives the PackageInstallChecker receiver under Robolectric in two steps: it writes a JSON ad
 * store to disk, then sends the receiver a broadcast aimed straight at its component and checks
 * what follows. An install broadcast should send exactly one report to the server StandInServer
 * starts and leave the addatas list empty. A boot broadcast should start
 * LocalPushNotificationService, whose notification opens the ad's stored target address. Both
 * tests write the same store file, and each one overwrites whatever the other left there.
 */
package com.pp.adsystem.mobiznet;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkRoutes;
import standin.StandInServer;

/** An advertised app installed within the hour is reported once and dropped from the store; a due ad is notified. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallCheckerTest {
	@Test
	public void reportsInstallOfAdvertisedApp() throws Exception {
		// The report goes out over the network, so the server must be running before the broadcast
		// is sent. SdkRoutes then holds what arrived, under the key mobiznet.
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		// The report below carries appid=app7, so the receiver takes the appid from this
		// preferences file.
		context.getSharedPreferences("mobiznet_Adinfo", Context.MODE_PRIVATE).edit().putString("appid", "app7").commit();
		File db = new File(context.getFilesDir().getPath() + "mobiznet_data.db");
		// checktime is set 40 minutes back (40 × 60 × 1000 = 2,400,000 ms). That is inside the
		// hour the class comment names, so the install still counts.
		long checked = System.currentTimeMillis() - 40 * 60 * 1000;
		try (FileOutputStream out = new FileOutputStream(db)) {
			// The store holds one ad entry for com.example.mz, with adnum 42 and adnoti "1". Both
			// idx counters point one past the entries that exist: addata_next_idx is 2 after idx
			// 1, and adcheck_next_idx is 1 with no adchecks.
			out.write(("{\"addata_next_idx\":2,\"adcheck_next_idx\":1,\"adchecks\":[],\"addatas\":[{\"idx\":1,\"checktime\":" + checked
					+ ",\"adnum\":42,\"packagename\":\"com.example.mz\",\"targeturl\":\"market%3A%2F%2Fdetails%3Fid%3Dcom.example.mz\","
					+ "\"adnoti\":\"1\",\"adnotimsg\":\"Try+it\"}]}").getBytes());
		}
		// Robolectric registers manifest receivers without their <data> scheme, so the package broadcast is addressed to the declared receiver
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mz")).setComponent(new ComponentName(context, PackageInstallChecker.class)));
		// Idling the main looper runs the delivered broadcast, so the receiver starts its work
		// before the test polls.
		shadowOf(Looper.getMainLooper()).idle();
		// The report arrives asynchronously, so the test waits until SdkRoutes has recorded it
		// before asserting.
		waitFor(() -> SdkRoutes.reports.containsKey("mobiznet"));
		// Each field traces back to the setup: appid comes from preferences, adnum and package
		// from the stored entry, and noti=1 from adnoti "1".
		assertEquals("appid=app7&adnum=42&package=com.example.mz&noti=1&test=false", SdkRoutes.lastReport.get("mobiznet"));
		// Once reported, the entry is removed and the store is rewritten with an empty addatas
		// array, which is what keeps the install from being reported twice.
		assertTrue(new String(Files.readAllBytes(db.toPath())).contains("\"addatas\":[]"));
	}

	@Test
	public void dueAdNotificationOpensItsStoredAddress() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File db = new File(context.getFilesDir().getPath() + "mobiznet_data.db");
		long checked = System.currentTimeMillis() - 40 * 60 * 1000;
		try (FileOutputStream out = new FileOutputStream(db)) {
			// This entry has adnum 43 and adnoti "0". Its targeturl is percent-encoded once over a
			// value that itself contains %2B and %2520, so the assertion below can tell one
			// decoding from two.
			out.write(("{\"addata_next_idx\":2,\"adcheck_next_idx\":1,\"adchecks\":[],\"addatas\":[{\"idx\":1,\"checktime\":" + checked
					+ ",\"adnum\":43,\"packagename\":\"com.example.mz\",\"targeturl\":\"http%3A%2F%2Fad.example%2Fgo%3Fq%3Dtea%2Bcake%2520box\","
					+ "\"adnoti\":\"0\",\"adnotimsg\":\"Try+it\"}]}").getBytes());
		}
		// The test expects the boot broadcast to make the receiver start
		// LocalPushNotificationService for the stored ad, rather than post the notification
		// itself.
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(new ComponentName(context, PackageInstallChecker.class)));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records startService calls, so the test takes the recorded intent and
		// builds and starts the service by hand.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LocalPushNotificationService.class.getName(), start.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(LocalPushNotificationService.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under the ad's adnum, 43. Its content intent opens the
		// targeturl decoded exactly once: %2B becomes + and %2520 becomes %20, not a space.
		assertEquals("http://ad.example/go?q=tea+cake%20box", shadowOf(shadowOf(manager).getNotification(43).contentIntent).getSavedIntent().getDataString());
	}
}
