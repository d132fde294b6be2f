/*
 * Exercises VipHelper against StandInServer on a Robolectric activity: VIP period checks, popup
 * counting, the ad install flow and coupon spending. Asynchronous requests report to a main-looper
 * Handler, which stores each message object in reply. await polls until one arrives and consumes
 * it. Each test gets a fresh ANDROID_ID, so it starts as a device not seen before.
 */
package com.telredex.packet.pts;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** VIP rules, the ad install check that grants VIP time, and coupons, on the stand-in VIP ad server. */
@RunWith(RobolectricTestRunner.class)
public class VipHelperTest {
	private Activity activity;
	/**
	 * Holds the latest reply, where null means nothing has arrived yet. A null msg.obj is
	 * therefore stored as the string "null" so it still ends the wait.
	 */
	private final AtomicReference<Object> reply = new AtomicReference<Object>();
	private Handler handler;

	@Before
	public void create() throws Exception {
		StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// nanoTime makes the id unique per test run, so earlier tests' server state does not carry
		// over.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "vip-" + System.nanoTime());
		handler = new Handler(Looper.getMainLooper(), msg -> {
			reply.set(msg.obj == null ? "null" : msg.obj);
			// Returning true marks the message as handled by this callback.
			return true;
		});
	}

	private Object await() throws Exception {
		waitFor(() -> reply.get() != null);
		// getAndSet(null) consumes the reply, so the next await waits for a new message instead of
		// reusing this one.
		return reply.getAndSet(null);
	}

	@Test
	public void vipPeriodAndPopupCount() throws Exception {
		// A new device is not VIP, may extend, and has an empty time string.
		assertFalse(VipHelper.isVipServiceTime(activity));
		assertTrue(VipHelper.isVupServiceExtend(activity));
		assertEquals("", VipHelper.getVipTimeString(activity));
		VipHelper.setVipServiceTime(activity);
		// the period counts from the next millisecond on
		waitFor(() -> VipHelper.isVipServiceTime(activity));
		assertFalse(VipHelper.isVupServiceExtend(activity));
		assertTrue(VipHelper.getVipTimeString(activity).contains(" ~ "));
		// Backdating the start to 6.5 days ago keeps VIP and allows extension again. At 8 days VIP
		// has ended, so the period lies between those two.
		long day = 24L * 60 * 60 * 1000;
		BgProviderPrefs.setPref(activity, "pref_set_vipdate", System.currentTimeMillis() - 6 * day - day / 2);
		assertTrue(VipHelper.isVipServiceTime(activity));
		assertTrue(VipHelper.isVupServiceExtend(activity));
		BgProviderPrefs.setPref(activity, "pref_set_vipdate", System.currentTimeMillis() - 8 * day);
		assertFalse(VipHelper.isVipServiceTime(activity));

		// The first five calls return false and every later call true.
		for (int i = 0; i < 5; i++) {
			assertFalse(VipHelper.isVipPopupCountOver(activity));
		}
		assertTrue(VipHelper.isVipPopupCountOver(activity));
		assertTrue(VipHelper.isVipPopupCountOver(activity));
	}

	@Test
	public void installingTheAdvertisedAppGrantsVipTime() throws Exception {
		VipHelper.requestAdList(activity, 0, handler);
		VipPacket.AD_LIST ad = (VipPacket.AD_LIST) await();
		assertEquals("101", ad.ad_idx);

		VipHelper helper = new VipHelper();
		// Clicking download opens a check dialog that stays up. After 2 seconds of main-looper
		// time, the store page for the ad's package is started.
		helper.showRenewedFullSizeDialog(activity, ad);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_apps).performClick();
		Dialog check = ShadowDialog.getLatestDialog();
		assertTrue(check.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.vipad.puzzle", store.getDataString());

		// The package-added broadcast for the advertised package grants VIP and closes the check
		// dialog.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.vipad.puzzle")));
		waitFor(() -> VipHelper.isVipServiceTime(activity) && !check.isShowing());

		// After the install the server reports one coupon, offers the next ad (102), and accepts
		// deleting ad 101.
		VipHelper.requestCouponCount(activity, 0, handler);
		assertEquals("1", ((VipPacket.USER_INFO[]) await())[0].coupon_count);
		VipHelper.requestAdList(activity, 0, handler);
		assertEquals("102", ((VipPacket.AD_LIST) await()).ad_idx);
		VipHelper.requestAppDelete(activity, "101", handler);
		assertEquals(VipPacket.RESULT_SUCCESS, await());
	}

	@Test
	public void vipDialogsLeadToTheVipZone() {
		// Both dialogs' buttons start VipZoneActivity.
		VipHelper.showVipOneDayRemain(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.move_to_vipzone).performClick();
		assertEquals("com.telredex.app.pts.VipZoneActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		VipHelper.showDownloadErrorDialog(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_apps).performClick();
		assertEquals("com.telredex.app.pts.VipZoneActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void couponIsSpentOncePerTheme() throws Exception {
		// Without VIP the coupon download replies "2". requestGetCouponForNotExistAd then grants
		// VIP, after which theme 77 succeeds once and a second try reports it already paid.
		// Another theme again replies "2".
		VipHelper.requestCouponDownload(activity, "77", 0, handler);
		assertEquals("2", await());
		VipHelper.requestGetCouponForNotExistAd(activity);
		waitFor(() -> VipHelper.isVipServiceTime(activity));
		VipHelper.requestCouponDownload(activity, "77", 0, handler);
		assertEquals(VipPacket.RESULT_SUCCESS, await());
		VipHelper.requestCouponDownload(activity, "77", 0, handler);
		assertEquals(VipPacket.RESULT_ALREADY_PAID, await());
		VipHelper.requestCouponDownload(activity, "78", 0, handler);
		assertEquals("2", await());
	}
}
