package com.telredex.app.pts;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The VIP zone from the side menu: banners, coupons, joining VIP by installing an advertised app, the coupon themes. */
@RunWith(RobolectricTestRunner.class)
public class VipZoneActivityTest {

	@Test
	public void joinsVipByInstallingAnAdvertisedApp() throws Exception {
		StandInServer.start();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "vipzone-test");
		VipZoneActivity zone = Robolectric.buildActivity(VipZoneActivity.class).setup().get();
		TextView coupons = (TextView) zone.bannerView.findViewById(R.id.coupon_count);
		waitFor(() -> "Coupons: 0".equals(coupons.getText().toString()));
		ViewPager banners = (ViewPager) zone.bannerView.findViewById(R.id.viewpager);
		waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
		GridView themes = (GridView) zone.bannerView.findViewById(R.id.grid);
		waitFor(() -> themes.getAdapter() != null);

		zone.selectTab(1);
		// Before joining, selectTab(1) leaves the current tab at 0.
		assertEquals(0, ((TabHost) zone.findViewById(android.R.id.tabhost)).getCurrentTab());

		zone.bannerView.findViewById(R.id.download_apps).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_apps) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_apps).performClick();
		// Robolectric does not install anything, so this broadcast is the only install notice; its
		// package must be the one the offered app names.
		zone.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.vipad.puzzle")));
		// The dialog shows its close button once the install has been counted.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
		waitFor(() -> VipHelper.isVipServiceTime(zone));
		// The coupon count goes from 0 to 1 once joining succeeds.
		waitFor(() -> "Coupons: 1".equals(coupons.getText().toString()));
		assertEquals(zone.getString(R.string.get_vip_time), ((TextView) zone.bannerView.findViewById(R.id.download_apps)).getText().toString());

		zone.selectTab(1);
		assertEquals(1, ((TabHost) zone.findViewById(android.R.id.tabhost)).getCurrentTab());

		// Called directly with the first grid item and serverType kt30; the detail fragment takes
		// over fragment_content once the looper runs.
		zone.onThumbClicked("kt30", (ThemeItem) themes.getAdapter().getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(zone.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof CommonThemesDetailFragment);
	}
}
