package com.telredex.app.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telredex.app.ad.AdTestSupport;
import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingPointActivityTest extends AdTestSupport {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		BillingService.setPaid(false);
	}

	@Test
	public void purchaseIsAnsweredUnpaidUnlessTheStoreSaysPaid() throws Exception {
		final BillingPointActivity a = Robolectric.buildActivity(BillingPointActivity.class).setup().get();
		waitFor(() -> a.adapter != null && a.adapter.getCount() == 3);
		a.findViewById(ResId.btn_purchase).performClick();
		assertEquals(a.getString(ResString.item_not_selected), ShadowToast.getTextOfLatestToast());

		a.itemList.performItemClick(null, 0, 0);
		assertTrue(a.purchaseButton.isEnabled());
		a.purchaseButton.performClick();
		shadowOf(a.getMainLooper()).idle();
		assertEquals(a.getString(ResString.canceled), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		BillingService.setPaid(true);
		a.purchaseButton.performClick();
		shadowOf(a.getMainLooper()).idle();
		assertEquals(a.getString(ResString.purchase_completed), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}
}
