/*
 * Follows a purchase from the point tab through BillingPointActivity. BillingService.setPaid
 * decides whether a purchase goes through, and tearDown resets it so later tests see no payment.
 * Each run makes a new account, so the balance starts at 0 and ends at 1000.
 */
package com.telredex.app.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.telredex.app.ad.AdTestSupport;
import com.telredex.app.ad.AdsActivity;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResString;
import com.telredex.app.pts.commontheme.RealTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class BillingPointActivityTest extends AdTestSupport {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		BillingService.setPaid(false);
	}

	/** Point screen -> charge -> an item: unpaid nothing is credited; paid, the server verifies the purchase and the balance grows. */
	@Test
	public void aPaidPurchaseIsVerifiedAndCreditedAnUnpaidOneAddsNothing() throws Exception {
		// System.nanoTime makes the id and the nickname unique for each run.
		String id = "buyer" + System.nanoTime() + "@mail.example";
		newAccount(id, "buyerpass1", "buyer" + System.nanoTime());
		signIn(RuntimeEnvironment.getApplication(), id, "buyerpass1");
		AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
		((TabHost) ads.findViewById(ResId.tabhost)).setCurrentTab(1);
		TextView points = (TextView) ads.findViewById(ResId.my_point_info);
		waitFor(() -> "0".equals(points.getText().toString()));
		ads.findViewById(ResId.btn_charge).performClick();
		// The charge button starts BillingPointActivity for a result. The same intent builds that
		// activity and later carries the result back.
		Intent charge = shadowOf(ads).getNextStartedActivityForResult().intent;
		BillingPointActivity a = Robolectric.buildActivity(BillingPointActivity.class, charge).setup().get();
		// The three items load asynchronously.
		waitFor(() -> a.adapter != null && a.adapter.getCount() == 3);
		a.findViewById(ResId.btn_purchase).performClick();
		// With no item selected, purchase only shows a toast.
		assertEquals(a.getString(ResString.item_not_selected), ShadowToast.getTextOfLatestToast());

		a.itemList.performItemClick(null, 0, 0);
		assertTrue(a.purchaseButton.isEnabled());
		// setPaid is still false, so the purchase ends as canceled.
		a.purchaseButton.performClick();
		shadowOf(a.getMainLooper()).idle();
		assertEquals(a.getString(ResString.canceled), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		BillingService.setPaid(true);
		a.purchaseButton.performClick();
		waitFor(() -> a.getString(ResString.purchase_completed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// back on the point screen with the billing screen's result
		a.finish();
		// The test hands the billing result back to the point screen with receiveResult, and the
		// point screen then refreshes the balance to 1000.
		shadowOf(ads).receiveResult(charge, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		waitFor(() -> "1000".equals(points.getText().toString()));
	}
}
