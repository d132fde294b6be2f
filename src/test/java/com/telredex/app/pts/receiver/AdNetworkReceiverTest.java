package com.telredex.app.pts.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
		BgProviderPrefs.addVipExecute(c, "com.other.app", "ad7");
		new AdNetworkReceiver().onReceive(c, new Intent("com.telredex.app.pts.action.APP_EXECUTED").putExtra("DATA", "com.other.app"));
		waitFor(() -> "ad7".equals(BgProviderPrefs.getVipDeleteCheckIdx(c, "com.other.app")));
		assertNull(BgProviderPrefs.getVipExecuteIdx(c, "com.other.app"));
		assertEquals(true, VipHelper.isVipServiceTime(c));

		new AdNetworkReceiver().onReceive(c, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
		waitFor(() -> BgProviderPrefs.getVipDeleteCheckIdx(c, "com.other.app") == null);
	}

	interface Check {
		boolean ok();
	}

	static void waitFor(Check check) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
