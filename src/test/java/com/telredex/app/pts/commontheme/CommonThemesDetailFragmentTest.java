/*
 * Exercises the theme detail opened from a shop grid across theme types: the title and maker, one
 * like per theme, share and manual, the required-app and sign-in prompts, paid and free downloads,
 * and icon and frame style unpacking. open builds a bare activity, opens the shop by type, taps a
 * thumbnail, idles the looper and waits for the detail's title. The shop field, set by open or by
 * the test, is where started activities are read. Likes, downloads and points are checked on the
 * server through ask and the helpers here, each read before and after an action so the checks stay
 * relative. The ad wait is run past with six-second idleFor calls.
 */
package com.telredex.app.pts.commontheme;

import static com.telredex.app.pts.commontheme.ShopTestSupport.ask;
import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telredex.app.ad.AdTestSupport;
import com.telredex.app.ad.LoginActivity;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.PhoneThemeShopActivity;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The theme detail opened from a shop grid: info, likes, the download chain and its failures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CommonThemesDetailFragmentTest {
	// Each open replaces it, so started-activity checks always refer to the latest shop opened.
	private PhoneThemeShopFragActivity shop;

	@Before
	public void start() throws Exception {
		// The server is started before every test because each open, like, download and charge
		// goes through it.
		standin.StandInServer.start();
	}

	/** Opens the shop of a theme type and taps the first theme of its recent tab. */
	private CommonThemesDetailFragment open(String serverType) throws Exception {
		return open(serverType, 0);
	}

	private CommonThemesDetailFragment open(String serverType, int index) throws Exception {
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		NaviCommon.openByType(main, serverType, null, null, null);
		shop = shop(main);
		TabHost tabs = tabs(shop);
		// count's result is discarded; it is called before the adapter is read.
		count(tabs);
		((AbstractThemeListView) tabs.getCurrentView()).onThumbClicked(serverType, (ThemeItem) content(tabs).getAdapter().getItem(index));
		// The switch to the detail fragment is posted to the main looper, so idling runs it before
		// getCurrentFragment is read.
		shadowOf(Looper.getMainLooper()).idle();
		CommonThemesDetailFragment detail = (CommonThemesDetailFragment) shop.getCurrentFragment();
		// The title view exists only after the detail has loaded, hence the polling.
		waitFor(() -> detail.getView().findViewById(R.id.title) != null);
		return detail;
	}

	private static void installApp(String packageName) {
		// Registers a package with the shadow package manager so the detail's installed-app checks
		// find it; it stays installed for the rest of the test.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	static int likes(String name) throws Exception {
		// Reads the named like counter of theme 101, the first kt30 theme opened by these tests.
		return ask("kt30", "theme_like_it_info", "id", "101").get(name).getAsInt();
	}

	static int downloads(String id) throws Exception {
		// Reads downloadCount from item_detail_info for the given id.
		return ask("kt30", "item_detail_info", "id", id).get("downloadCount").getAsInt();
	}

	@Test
	public void detailShowsTheThemeAndTakesOneLike() throws Exception {
		CommonThemesDetailFragment detail = open("kt30");
		assertEquals("Title: Red Cat", ((TextView) detail.getView().findViewById(R.id.title)).getText().toString());
		assertEquals("Studio Red", ((TextView) detail.getView().findViewById(R.id.makerName)).getText().toString());
		// The count is read before the tap, so the check holds whatever count the server already
		// had.
		int before = likes("cool");
		detail.getView().findViewById(R.id.cool).performClick();
		// The like is posted in the background; polling waits until the count is exactly one more.
		waitFor(() -> likes("cool") == before + 1);

		// A second kind of like on the same theme is refused with a toast, so the limit is one
		// like per theme, not one per kind.
		detail.getView().findViewById(R.id.good).performClick();
		assertEquals(detail.getString(R.string.already_clicked_like_it), ShadowToast.getTextOfLatestToast());
		// a later visit of the same theme remembers the like
		CommonThemesDetailFragment again = open("kt30");
		again.getView().findViewById(R.id.good).performClick();
		assertEquals(detail.getString(R.string.already_clicked_like_it), ShadowToast.getTextOfLatestToast());
		// The refused good likes never reached the server, which still counts zero.
		assertEquals(0, likes("good"));
	}

	@Test
	public void shareSendsShortLinksAndManualOpensTheManualPage() throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
		android.content.pm.ResolveInfo target = new android.content.pm.ResolveInfo();
		target.activityInfo = new android.content.pm.ActivityInfo();
		target.activityInfo.packageName = "com.example.mail";
		target.activityInfo.name = "com.example.mail.Compose";
		// A resolvable plain-text ACTION_SEND target is registered, so the share list has exactly
		// one entry to tap.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target);
		CommonThemesDetailFragment detail = open("kt30");
		detail.getView().findViewById(R.id.recommend).performClick();
		// The app list is the first child of custom_tab_content, and position 0 picks the
		// registered target.
		ListView apps = (ListView) ((ViewGroup) detail.getView().findViewById(R.id.custom_tab_content)).getChildAt(0);
		apps.performItemClick(null, 0, 0);
		Intent[] shared = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled, since a lambda can
		// capture only effectively final locals.
		waitFor(() -> (shared[0] = shadowOf(shop).getNextStartedActivity()) != null);
		assertEquals("com.example.mail.Compose", shared[0].getComponent().getClassName());
		String text = shared[0].getStringExtra(Intent.EXTRA_TEXT);
		// The shared text carries a short link under the server's /s/ path; on failure the
		// assertion message is the text itself.
		assertTrue(text, text.contains(System.getProperty("pts.server") + "/s/"));

		detail.getView().findViewById(R.id.manual).performClick();
		WebView manual = (WebView) detail.getView().findViewById(R.id.webview);
		// The manual page URL carries the theme's serverType as a query parameter.
		assertEquals(System.getProperty("pts.server") + "/notice/manual.do?serverType=kt30", shadowOf(manual).getLastLoadedUrl());
	}

	@Test
	public void aMissingRequiredAppIsOfferedInTheStore() throws Exception {
		CommonThemesDetailFragment detail = open("kt30");
		// No required app is installed in this test, so Download asks first, and accepting opens
		// that app's store page after the looper is idled.
		detail.getView().findViewById(R.id.download).performClick();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(shop).getNextStartedActivity();
		assertEquals("market://details?id=com.kakao.talk", market.getDataString());
	}

	@Test
	public void aPaidThemeAsksToSignInBeforeSpendingPoints() throws Exception {
		// Logging out first ensures no account left by an earlier test is signed in.
		AccountManager.logout();
		installApp("com.kakao.talk");
		CommonThemesDetailFragment detail = open("kt30", 2);
		// Index 2 of kt30's recent tab is a paid theme of 300 points.
		assertEquals(300, detail.themeItem.point.intValue());
		detail.getView().findViewById(R.id.download).performClick();
		// ProgressDialog is itself an AlertDialog, so it is excluded to wait past any progress
		// shown while checking and land on the question dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(detail.getString(R.string.ask_move_to_login), shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting the question starts LoginActivity instead of spending points.
		assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStoryThemeFromTheSideMenuListsItsOwnItemsAndAsksToUninstallTheInstalledAppFirst() throws Exception {
		// With the story app already installed, Download asks to uninstall the earlier app instead
		// of downloading.
		installApp("com.kakao.story");
		PhoneThemeShopActivity main = Robolectric.buildActivity(PhoneThemeShopActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.theme_list_container)).getChildAt(5).performClick();
		main.findViewById(R.id.theme_detail).findViewWithTag("ks").performClick();
		shop = shop(main);
		TabHost tabs = tabs(shop);
		// The ks shop's first tab holds three items with its own titles.
		assertEquals(3, count(tabs));
		AbsListView list = content(tabs);
		assertEquals("Story: Red Cat", ((ThemeItem) list.getAdapter().getItem(0)).title);
		// The grid's own item view is built and its thumb clicked, taking the path a user tap
		// takes instead of calling onThumbClicked.
		list.getAdapter().getView(0, null, list).findViewById(R.id.thumb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommonThemesDetailFragment detail = (CommonThemesDetailFragment) shop.getCurrentFragment();
		// themeItem is filled in later, so both it and the title are polled.
		waitFor(() -> detail.themeItem != null && detail.getView().findViewById(R.id.title) != null);
		assertEquals("ks", detail.themeItem.serverType);
		detail.getView().findViewById(R.id.download).performClick();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(detail.getString(R.string.ask_uninstall_prev_app), shadowOf(prompt).getMessage().toString());
	}

	@Test
	public void downloadWaitsForTheAdThenInstallsTheApk() throws Exception {
		installApp("com.kakao.talk");
		// The count is read before the download, so the final check is relative.
		int downloads = downloads("101");
		CommonThemesDetailFragment detail = open("kt30");
		detail.getView().findViewById(R.id.download).performClick();
		// the VIP popup of a free theme: download later with the ad wait
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		// Six seconds of main-looper time are run, past the ad wait, so the download can begin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(shop).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The apk is saved as theme_<id>.apk in data/<package>/apk_download on external storage,
		// and its length must equal the served fileSize.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/apk_download/theme_101.apk"), apk);
		assertEquals(detail.themeItem.fileSize.longValue(), apk.length());
		// The server records the download once, and only after the install has started.
		waitFor(() -> downloads("101") == downloads + 1);
	}

	/** Signed in, Download -> "Spend N points?" -> yes; returns the spend question's text. */
	private String spendPoints(CommonThemesDetailFragment detail) throws Exception {
		// Being signed in makes Download ask to spend points instead of asking to log in.
		AdTestSupport.signIn(shop, "joon@mail.example", "joonpass1");
		detail.getView().findViewById(R.id.download).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog spend = (AlertDialog) ShadowDialog.getLatestDialog();
		spend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// The message is read after the six idle seconds, so by then the charge has been tried.
		return shadowOf(spend).getMessage().toString();
	}

	private static int balance() throws Exception {
		// Signs in again before reading point, so the balance is fetched afresh each time instead
		// of using a stale value.
		AdTestSupport.signIn(org.robolectric.RuntimeEnvironment.getApplication(), "joon@mail.example", "joonpass1");
		return AccountManager.accountInfo.point;
	}

	@Test
	public void aPaidThemeIsChargedAtItsDiscountThenInstalledAndItsAppOffered() throws Exception {
		// The keyboard app must already be installed for the keyboard theme to reach the spend
		// question.
		installApp("com.telredex.app.keyboard");
		int before = balance();
		CommonThemesDetailFragment detail = open("ptskeyboard", 2);
		assertEquals("Title: Keyboard: Green Leaf", ((TextView) detail.getView().findViewById(R.id.title)).getText().toString());
		// The question names 40 points, and the balance below drops by the same 40.
		assertEquals(detail.getString(R.string.ask_spend_point, 40), spendPoints(detail));
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(shop).getNextStartedActivity()) != null);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/apk_download/theme_102.apk").getPath(),
				install[0].getData().getPath());
		assertEquals(before - 40, balance());

		// the installer put the theme's app in: back from it, the app offers to run the keyboard
		installApp("com.telredex.theme.standin");
		// Delivers RESULT_OK for the install intent. With the theme's app now installed, the
		// detail offers to run the keyboard.
		shadowOf(shop).receiveResult(install[0], Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals(detail.getString(R.string.ask_run_pts_keyboard), prompt.getText().toString());
	}

	@Test
	public void aPaidThemeIsRefusedWhenTheBalanceIsShort() throws Exception {
		installApp("com.kakao.talk");
		int before = balance();
		CommonThemesDetailFragment detail = open("kt30", 2);
		// The question shows 200 points for this kt30 theme, while its point field reads 300.
		assertEquals(detail.getString(R.string.ask_spend_point, 200), spendPoints(detail));
		// A short balance ends in a toast: no install starts, no apk is written and the balance
		// stays the same.
		waitFor(() -> detail.getString(R.string.not_enough_point).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(shop).getNextStartedActivity());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/apk_download/theme_102.apk").exists());
		assertEquals(before, balance());
	}

	@Test
	public void backOnTheWaitDialogEndsTheWaitWithNothingDownloaded() throws Exception {
		installApp("com.kakao.talk");
		int downloads = downloads("101");
		CommonThemesDetailFragment detail = open("kt30");
		detail.getView().findViewById(R.id.download).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		// Idling without advancing time shows the wait dialog before the ad wait has run out.
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing() && wait.findViewById(R.id.prog_dlg_bar) != null);
		// Back ends the wait. The following six idle seconds show that nothing starts afterwards,
		// no apk appears and no download is counted.
		wait.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(wait.isShowing());
		assertEquals(null, shadowOf(shop).getNextStartedActivity());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "data/" + shop.getPackageName() + "/apk_download/theme_101.apk").exists());
		assertEquals(downloads, downloads("101"));
	}

	@Test
	public void iconStyleDownloadIsUnpackedAndAFailedUnpackIsReportedAsFailed() throws Exception {
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		// Opened by hand like open does; the icon style app is installed only after the detail has
		// loaded.
		NaviCommon.openByType(main, "pts_iconstyle", null, null, null);
		shop = shop(main);
		TabHost tabs = tabs(shop);
		count(tabs);
		((AbstractThemeListView) tabs.getCurrentView()).onThumbClicked("pts_iconstyle", (ThemeItem) content(tabs).getAdapter().getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		CommonThemesDetailFragment detail = (CommonThemesDetailFragment) shop.getCurrentFragment();
		waitFor(() -> detail.getView().findViewById(R.id.title) != null);
		installApp("com.telredex.app.iconstyle");
		detail.getView().findViewById(R.id.download).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Icon styles unpack into iconnect/iconstyle/icon/theme_<id> on external storage, and the
		// zip beside the folder is removed once unpacked.
		File folder = new File(Environment.getExternalStorageDirectory(), "iconnect/iconstyle/icon/theme_" + detail.themeItem.id);
		waitFor(() -> new File(folder, "icons/phone.png").isFile());
		waitFor(() -> detail.getString(R.string.uncompress_completed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(folder.getPath() + ".zip").exists());

		// a frame style, through the download button and the ad wait, is unpacked too
		CommonThemesDetailFragment frame = open("pts_framestyle");
		frame.getView().findViewById(R.id.download).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Frame styles unpack into the sibling frame folder, with the same icons layout and the
		// zip removed.
		File frameFolder = new File(Environment.getExternalStorageDirectory(), "iconnect/iconstyle/frame/theme_" + frame.themeItem.id);
		waitFor(() -> new File(frameFolder, "icons/phone.png").isFile());
		waitFor(() -> detail.getString(R.string.uncompress_completed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(frameFolder.getPath() + ".zip").exists());

		// a damaged file already on the card at the served size is taken as the download: its unpack fails
		CommonThemesDetailFragment damaged = open("pts_iconstyle", 1);
		// The broken file sits beside the theme folders under the served fileName, with fileSize
		// bytes of zeros, so its size matches the served one and it is taken as already
		// downloaded.
		File broken = new File(folder.getParentFile(), damaged.themeItem.fileName);
		java.nio.file.Files.write(broken.toPath(), new byte[damaged.themeItem.fileSize.intValue()]);
		damaged.getView().findViewById(R.id.download).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		waitFor(() -> detail.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));
		// One more idle second shows that no later toast replaces the error, and no theme folder
		// is left for the damaged item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(detail.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(folder.getParentFile(), "theme_" + damaged.themeItem.id).exists());
	}
}
