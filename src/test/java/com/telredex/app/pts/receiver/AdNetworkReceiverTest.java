/*
 * Follows an ad-joined app through the receiver. Its launch broadcast turns the stored execute
 * index into a delete-check index and starts VIP time, and its removal clears the delete-check
 * index.
 */
package com.telredex.app.pts.receiver;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.packet.pts.VipHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkReceiverTest {
	@Test
	public void runningAJoinedAppStartsVipTimeAndRemovingItIsReported() throws Exception {
		System.setProperty("pts.server", standin.StandInServer.start().baseUrl());
		Context c = RuntimeEnvironment.getApplication();
		// Without this execute record the launch broadcast has no index to move.
		BgProviderPrefs.addVipExecute(c, "com.other.app", "ad7");
		c.sendBroadcast(new Intent("com.telredex.app.pts.action.APP_EXECUTED").putExtra("DATA", "com.other.app"));
		// Idling delivers the broadcast, and the results are polled because the work continues
		// after it.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> "ad7".equals(BgProviderPrefs.getVipDeleteCheckIdx(c, "com.other.app")));
		// The index is moved, not copied: once the delete-check index is "ad7", the execute index
		// is gone.
		assertNull(BgProviderPrefs.getVipExecuteIdx(c, "com.other.app"));
		waitFor(() -> VipHelper.isVipServiceTime(c));

		// Robolectric registers manifest receivers without their <data> scheme, so the package broadcast is addressed to the declared receiver
		c.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")).setComponent(new ComponentName(c, AdNetworkReceiver.class)));
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> BgProviderPrefs.getVipDeleteCheckIdx(c, "com.other.app") == null);
	}
}
