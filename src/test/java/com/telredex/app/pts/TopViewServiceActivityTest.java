/*
 * Opens the stamp panel and checks the pack strip and the grid of the selected pack. Choosing the
 * recent pack empties the grid while no stamp has been used, and the checkbox stores the
 * notification choice and posts the notification.
 */
package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopViewServiceActivityTest {
	@Test
	public void stampPanelListsThePacksAndTogglesTheNotification() throws Exception {
		TopViewServiceActivity panel = Robolectric.buildActivity(TopViewServiceActivity.class).setup().get();
		LinearLayout packs = (LinearLayout) panel.findViewById(R.id.stamp_icon_layout);
		// "recent" first, then this app's own stamp pack, selected, with its stamps icon0..icon3
		assertEquals(2, packs.getChildCount());
		assertEquals(panel.getPackageName(), packs.getChildAt(1).getTag());
		GridView grid = (GridView) panel.findViewById(R.id.stamp_top_gridview);
		assertEquals(4, grid.getAdapter().getCount());

		packs.getChildAt(0).performClick();
		// In a fresh sandbox no stamp has been used yet, so the recent pack is empty.
		assertEquals(0, grid.getAdapter().getCount());

		panel.findViewById(R.id.cbCheck).performClick();
		assertTrue((Boolean) BgProviderPrefs.getPref(panel, "stamp_noty"));
		NotificationManager nm = (NotificationManager) panel.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted once the checkbox is turned on.
		assertEquals(1, shadowOf(nm).size());
	}
}
