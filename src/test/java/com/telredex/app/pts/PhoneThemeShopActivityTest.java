package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telredex.app.pts.commontheme.CommonThemesTab;
import com.telredex.app.pts.navi.NaviPhoneThemeShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneThemeShopActivityTest {
	@Before
	public void server() throws Exception {
		ShellTestSupport.server();
	}

	@Test
	public void mainScreenShowsTheSideMenuHomePanelAndOpensItsButtons() throws Exception {
		PhoneThemeShopActivity main = Robolectric.buildActivity(PhoneThemeShopActivity.class).setup().get();
		ViewGroup list = (ViewGroup) main.findViewById(R.id.theme_list_container);
		ViewGroup detail = (ViewGroup) main.findViewById(R.id.theme_detail);
		// The home panel is added later, not during setup, so the test waits for it instead of
		// checking at once.
		ShellTestSupport.waitFor(() -> detail.getChildAt(0) instanceof NaviPhoneThemeShop);
		assertEquals(15, list.getChildCount());
		// The second entry, not the first, starts out selected.
		assertTrue(list.getChildAt(1).isSelected());
		WebView notice = (WebView) main.findViewById(R.id.notice_webview);
		assertEquals(System.getProperty("pts.server") + "/notice/notice?m=main", shadowOf(notice).getLastLoadedUrl());
		// the banner strip is filled from the server's banner list
		ViewGroup banners = (ViewGroup) main.findViewById(R.id.notice_board_items);
		// Exactly two items, the number of banners the server lists.
		ShellTestSupport.waitFor(() -> banners.getChildCount() == 2);

		main.findViewById(R.id.settings).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.sorimoa).performClick();
		Intent ring = shadowOf(main).getNextStartedActivity();
		// The button does not open the tab class directly: cls_name names the fragment class for
		// the host activity to create, and the bundle carries its serverType.
		assertEquals(CommonThemesTab.class.getName(), ring.getStringExtra("cls_name"));
		assertEquals("sorimoa", ring.getBundleExtra("bundle").getString("serverType"));

		// back: the exit dialog with a banner from the server's exit banner list
		ShellTestSupport.waitFor(() -> (Boolean) BgProviderPrefs.getPref(main, "exit_banner"));
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.exit));
	}

	@Test
	public void stampNotificationIsOngoingAndOpensTheStampPanel() {
		Context context = RuntimeEnvironment.getApplication();
		PhoneThemeShopActivity.showThemeNotification(context);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 0 is the id the notification is posted under.
		Notification n = shadowOf(nm).getNotification(0);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(TopViewServiceActivity.class.getName(), open.getComponent().getClassName());
		PhoneThemeShopActivity.cancelThemeNotification(context);
		// A size of 0 shows that the cancel removed the notification.
		assertEquals(0, shadowOf(nm).size());
	}
}
