package com.telredex.app.pts.receiver;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
}
