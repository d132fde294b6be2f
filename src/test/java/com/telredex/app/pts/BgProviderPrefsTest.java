/*
 * Checks that the VIP-execute list in preferences, a count plus one value per package, stays
 * consistent when a middle entry is removed and when the list is cleared.
 */
package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BgProviderPrefsTest {
	@Test
	public void removingOneVipAppKeepsTheOthersAndClearingEmptiesTheList() {
		Context c = RuntimeEnvironment.getApplication();
		BgProviderPrefs.addVipExecute(c, "a.app", "1");
		BgProviderPrefs.addVipExecute(c, "b.app", "2");
		BgProviderPrefs.addVipExecute(c, "c.app", "3");
		// Removing the middle of three entries is the case where later entries could shift; a and
		// c must keep their own values, "1" and "3".
		BgProviderPrefs.removeVipExecute(c, "b.app");
		assertEquals(2, BgProviderPrefs.getPref(c, "pref_vip_excute_count"));
		assertEquals("1", BgProviderPrefs.getVipExecuteIdx(c, "a.app"));
		assertEquals("3", BgProviderPrefs.getVipExecuteIdx(c, "c.app"));
		assertNull(BgProviderPrefs.getVipExecuteIdx(c, "b.app"));

		BgProviderPrefs.clearVipExecute(c);
		assertEquals(0, BgProviderPrefs.getPref(c, "pref_vip_excute_count"));
		assertNull(BgProviderPrefs.getFirstVipExecutePkg(c));
	}
}
