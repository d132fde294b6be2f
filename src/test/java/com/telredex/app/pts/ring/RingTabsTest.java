package com.telredex.app.pts.ring;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telredex.app.pts.PhoneThemeShopActivity;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.FunSoriAdapter;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.RingRoutes;
import standin.StandInServer;

/** The four ring tabs, opened as the main screen's "sorimoa" button opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RingTabsTest {
	private PhoneThemeShopFragActivity shop;
	private TabHost tabs;

	/**
	 * Runs before every test, so each test starts on a freshly built shop showing tab 0.
	 */
	@Before
	public void openShop() throws Exception {
		StandInServer.start();
		RingRoutes.setPaid(false);
		// Downloads are written under external storage, which must report mounted for the saves
		// checked below to happen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		PhoneThemeShopActivity.startThemeShop(main);
		// startThemeShop only records the intent on the plain activity, so the shop is built here
		// from that recorded intent.
		shop = Robolectric.buildActivity(PhoneThemeShopFragActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		tabs = (TabHost) shop.findViewById(R.id.tabhost);
		// Robolectric's TabHost does not report the first tab as a change, as the real one does
		tabs.setCurrentTab(0);
	}

	@After
	public void unpaid() {
		RingRoutes.setPaid(false);
	}

	/**
	 * Throws ClassCastException if the current tab is not an AbstractThemeListView whose current
	 * content is a ListView.
	 */
	private ListView findList() {
		View content = tabs.getCurrentView();
		return (ListView) ((com.telredex.app.pts.commontheme.AbstractThemeListView) content).getCurrentContentView();
	}

	/** Categories -> a category's rings; popular rings by download count; a row's play streams it, set-as saves and registers it, edit opens it in the editor. */
	@Test
	public void funRings() throws Exception {
		tabs.setCurrentTab(1);
		// The list loads asynchronously, and the adapter becoming a CategoryAdapter marks the load
		// as done.
		waitFor(() -> findList().getAdapter() instanceof CategoryAdapter);
		ListAdapter categories = findList().getAdapter();
		assertEquals(2, categories.getCount());
		// A row built with getView and then clicked runs the row's own click handler, which swaps
		// the list to that category's rings.
		View row = categories.getView(1, null, findList());
		row.performClick();
		waitFor(() -> findList().getAdapter() instanceof FunSoriAdapter);
		assertEquals(2, findList().getAdapter().getCount());

		tabs.setCurrentTab(2);
		// Waits for both the adapter class and the count, since the popular list is ready only
		// once all four of its rings are in.
		waitFor(() -> findList().getAdapter() instanceof FunSoriAdapter && findList().getAdapter().getCount() == 4);
		FunSoriAdapter pop = (FunSoriAdapter) findList().getAdapter();
		assertEquals("Falling whistle", ((ThemeItem) pop.getItem(0)).title);
		View first = pop.getView(0, null, findList());
		first.findViewById(R.id.item_click_area).performClick();
		// Clicking the item area opens the row's button container, where the play, set-as and edit
		// buttons live.
		assertEquals(View.VISIBLE, first.findViewById(R.id.fun_sori_item_btn_container).getVisibility());
		File temp = new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/sorimoa/temp.mp3");
		// Play streams into temp.mp3, and the shadow player needs media info registered for that
		// path before it can prepare it: a duration of 1024 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(temp.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1024, 0));
		first.findViewById(R.id.fun_sori_item_btn_play).performClick();
		waitFor(() -> temp.length() == new File("stubs/standin/data/ring/files/tone_b.mp3").length());

		// set as ringtone: the download waits for the ad progress, then the file is registered
		first.findViewById(R.id.fun_sori_item_btn_set_as).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		// The type chooser's list is the first child of its content view, and position 3 is picked
		// from it.
		ListView typeList = (ListView) ((ViewGroup) types.findViewById(android.R.id.content)).getChildAt(0);
		typeList.performItemClick(null, 3, 3);
		// Six seconds of main-looper time let the ad-progress wait elapse.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// The ActionHandler dialog appears only once the file has been saved and registered.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionHandler);
		File saved = new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/mp3/funring_102.mp3");
		assertTrue(saved.exists());

		// edit: the downloaded file opens in the editor
		first.findViewById(R.id.fun_sori_item_btn_edit).performClick();
		// Edit goes through the same six-second wait before the editor starts.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
		Intent edit = shadowOf(shop).getNextStartedActivity();
		assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
		// The editor receives the saved file's plain path as its data, so edit reuses the file
		// that set-as downloaded.
		assertEquals(saved.getAbsolutePath(), edit.getData().toString());
	}

	/** The fun-ring categories ("sorimoa" type) are drawn as rows with their names. */
	@Test
	public void funRingCategoriesShowTheirNames() throws Exception {
		tabs.setCurrentTab(1);
		waitFor(() -> findList().getAdapter() instanceof CategoryAdapter);
		View row = findList().getAdapter().getView(1, null, findList());
		assertEquals("Animals", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}

	/** Store list -> purchase panel; billing answers unpaid until the test pays, then the ringtone is downloaded, saved and registered; the archive downloads it again. */
	@Test
	public void bellStorePurchase() throws Exception {
		// Fakes the phone state that the purchase path reads: the read permissions are granted,
		// and there is a ready SIM with a line number and an operator name.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
		TelephonyManager tm = (TelephonyManager) shop.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("+821012345678");
		shadowOf(tm).setSimOperatorName("KT");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);

		ListView menu = findList();
		// Position 1 of the first tab's menu opens the store's track list, which holds four tracks
		// once loaded.
		menu.performItemClick(null, 1, 1);
		waitFor(() -> findList().getAdapter() instanceof TrackListAdapter && findList().getAdapter().getCount() == 4);
		TrackInfo top = (TrackInfo) findList().getAdapter().getItem(0);
		assertEquals("Blue Harbor", top.title);
		findList().getAdapter().getView(0, null, findList()).performClick();
		// The purchase panel is kept, since both purchase attempts are started from it.
		Dialog panel = ShadowDialog.getLatestDialog();
		File saved = new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/mp3/Blue Harbor.mp3");

		panel.findViewById(R.id.purchase).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With billing unpaid, the confirmation ends with every dialog closed and nothing saved.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(saved.exists());

		// From here on billing answers paid, and the same panel is used again.
		RingRoutes.setPaid(true);
		panel.findViewById(R.id.purchase).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionHandler);
		// The saved file matches bell_full.mp3 in length, so the whole track was downloaded.
		assertEquals(new File("stubs/standin/data/ring/files/bell_full.mp3").length(), saved.length());

		// The archive tab lists the single bought track, together with its download key.
		tabs.setCurrentTab(3);
		waitFor(() -> findList().getAdapter() instanceof TrackListAdapter);
		assertEquals(1, findList().getAdapter().getCount());
		assertNotNull(((TrackInfo) findList().getAdapter().getItem(0)).downloadKey);
		assertTrue(((TrackInfo) findList().getAdapter().getItem(0)).title.equals("Blue Harbor"));

		// an archive row downloads the bought track again with the archive's key
		findList().getAdapter().getView(0, null, findList()).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.purchase).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionHandler);
		// The second download keeps the first file and is saved beside it as "Blue Harbor-1.mp3",
		// with the same length.
		assertEquals(saved.length(), new File(saved.getParentFile(), "Blue Harbor-1.mp3").length());
	}

}
