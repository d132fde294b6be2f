/*
 * Exercises the package shop, opened from a bare activity through NaviCommon and ThemeNavi. The
 * ShopTestSupport helpers and the RealTabHost shadows give the shop activity a TabHost whose tab
 * content is really built. Tests open a package row, wait for its member grid, and then drive
 * PackageDownloadDialog: choosing and downloading members to external storage, unpacking an
 * icon-pack zip, installing an APK, and the questions about required or conflicting apps, login
 * and points. Account state lives in AccountManager, so each test starts and ends logged out.
 * Lists, downloads and spending points are asynchronous, so most checks poll with waitFor.
 */
package com.telredex.app.pts.pack;

import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static com.telredex.app.pts.commontheme.ShopTestSupport.startVipPeriod;
import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telredex.app.ad.AdTestSupport;
import com.telredex.app.ad.LoginActivity;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.app.pts.commontheme.RealTabHost;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.app.pts.navi.ThemeNavi;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The package shop (side menu "package" and "recommend") on the stand-in package server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PackageShopTest {
	// main launches the shop; shop is set by open() to the activity that navigation started.
	private Activity main;
	private Activity shop;

	@Before
	public void start() throws Exception {
		standin.StandInServer.start();
		AccountManager.logout();
		main = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void signOut() {
		// Logging out again afterwards keeps a signed-in account in AccountManager from reaching
		// the next test.
		AccountManager.logout();
	}

	// openByType starts the shop from main; shop() and tabs() then fetch the started activity and
	// its TabHost.
	private TabHost open(String type) {
		NaviCommon.openByType(main, type, null, null, null);
		shop = shop(main);
		return tabs(shop);
	}

	/** Taps row i of the list or grid the tab shows. */
	private static void tap(TabHost tabs, int i) {
		AbsListView list = content(tabs);
		// The row is built from the adapter and clicked as a view, so the tap goes through the
		// row's own click listener rather than the list's item click.
		list.getAdapter().getView(i, null, list).performClick();
	}

	/** Taps a package and waits for its member grid; returns the tab. */
	private TabContentPackageList openPackage(TabHost tabs, int row, int members) throws Exception {
		TabContentPackageList tab = (TabContentPackageList) tabs.getCurrentView();
		count(tabs);
		tap(tabs, row);
		waitForGrid(tab, members);
		return tab;
	}

	private static void waitForGrid(com.telredex.app.pts.commontheme.AbstractThemeListView tab, int members) throws Exception {
		// Opening a package swaps the tab's content view from the package list to a member
		// GridView. The wait passes only once that grid's adapter holds exactly members rows.
		waitFor(() -> tab.getCurrentContentView() instanceof GridView && ((GridView) tab.getCurrentContentView()).getAdapter() != null
				&& ((GridView) tab.getCurrentContentView()).getAdapter().getCount() == members);
	}

	private static File storage(String path) {
		// "<pkg>" becomes the app's package name, so the paths point at the app's folder under
		// external storage.
		return new File(Environment.getExternalStorageDirectory(), path.replace("<pkg>", RuntimeEnvironment.getApplication().getPackageName()));
	}

	private static void installApp(String pkg) {
		// A bare PackageInfo is enough for the shadow PackageManager to report the package as
		// installed.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void packageOpensAndItsMembersDownloadUnpackAndInstall() throws Exception {
		// The VIP period and both installed apps are set up before the shop opens, so neither the
		// login path nor an app question interrupts this download.
		startVipPeriod(main);
		installApp("com.jiubang.goscreenlock");
		installApp("com.example.golocker");
		TabHost tabs = open("pack");
		// The first tab lists three packages; row 0, Pink Spring, has two members.
		assertEquals(3, count(tabs));
		assertEquals("Pink Spring", ((ThemeItem) content(tabs).getAdapter().getItem(0)).title);
		TabContentPackageList tab = openPackage(tabs, 0, 2);

		tab.findViewById(R.id.img_info_download).performClick();
		PackageDownloadDialog dialog = (PackageDownloadDialog) ShadowDialog.getLatestDialog();
		// Idling lets the dialog fill its member rows before the buttons are used.
		shadowOf(Looper.getMainLooper()).idle();
		Button all = (Button) dialog.findViewById(R.id.download_selected);
		CheckBox selectAll = (CheckBox) dialog.findViewById(R.id.select_all);
		selectAll.performClick();
		all.performClick();
		// with every row unticked nothing starts, and the next press downloads the ticked rows
		assertEquals(shop.getString(R.string.download_selected), all.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		// A second press ticks every row again, and the button turning into cancel_all shows that
		// the downloads have started.
		selectAll.performClick();
		all.performClick();
		assertEquals(shop.getString(R.string.cancel_all), all.getText().toString());
		File apk = storage("data/<pkg>/apk_download/member_901.apk");
		File zip = storage("data/<pkg>/iconpacks/member_902.zip");
		// The button returns to download_selected once the downloads end. The APK of member 901 is
		// then in apk_download and the zip of 902 is in iconpacks, each as long as the fileSize
		// the dialog holds.
		waitFor(() -> shop.getString(R.string.download_selected).equals(all.getText().toString()));
		assertEquals(dialog.themeItems[0].fileSize.longValue(), apk.length());
		assertEquals(dialog.themeItems[1].fileSize.longValue(), zip.length());

		ListView rows = (ListView) dialog.findViewById(R.id.theme_list);
		// Once downloaded, the zip row's button reads install_theme. Pressing it unpacks the zip
		// into a folder named after it and then removes the zip.
		Button zipRow = (Button) rows.getAdapter().getView(1, null, rows).findViewById(R.id.download);
		assertEquals(shop.getString(R.string.install_theme), zipRow.getText().toString());
		zipRow.performClick();
		waitFor(() -> storage("data/<pkg>/iconpacks/member_902/icons/phone.png").isFile());
		assertFalse(zip.exists());

		// The APK row's button starts the installer with the package-archive MIME type, pointing
		// at the downloaded file.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.download).performClick();
		Intent install = shadowOf(shop).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void requiredAndConflictingAppsAreAskedForBeforeInstall() throws Exception {
		// The dialog is built directly with no member list, so checkRequirements can be called
		// without the shop or the network.
		PackageDownloadDialog dialog = new PackageDownloadDialog(main, member(901, "golocker"), new ThemeItem[0]);
		DownloadEntry locker = new DownloadEntry(dialog, member(901, "golocker"));
		locker.item.stringExtra2 = "Go Locker";
		locker.item.stringExtra3 = "com.example.golocker";
		// With the required app missing, the check returns false and asks first; its positive
		// button opens the market page for that app.
		assertFalse(dialog.checkRequirements(locker));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.jiubang.goscreenlock", shadowOf(main).getNextStartedActivity().getDataString());
		installApp("com.jiubang.goscreenlock");
		// Even with the required app installed, the locker member still returns false, and the new
		// question names it by stringExtra2.
		assertFalse(dialog.checkRequirements(locker));
		AlertDialog named = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(named).getMessage().toString().contains("Go Locker"));

		DownloadEntry memo = new DownloadEntry(dialog, member(904, "wizmemo"));
		// The wizmemo member passes while nothing conflicts. Once the named app is installed it
		// fails, and the positive button starts ACTION_DELETE for that package.
		assertTrue(dialog.checkRequirements(memo));
		installApp("net.wzdworks.android.wzdmemo");
		assertFalse(dialog.checkRequirements(memo));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent uninstall = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:net.wzdworks.android.wzdmemo", uninstall.getDataString());
	}

	private static ThemeItem member(int id, String type) {
		// A member with no points to spend and intExtra1 of 0.
		ThemeItem item = new ThemeItem();
		item.id = id;
		item.serverType = type;
		item.point = 0;
		item.intExtra1 = 0;
		return item;
	}

	@Test
	public void freeMembersWaitForTheAdBeforeTheDownloadDialog() throws Exception {
		// Without a VIP period, tapping the package summary offers download_later, then asks
		// ask_download_package.
		TabHost tabs = open("pack");
		TabContentPackageList tab = openPackage(tabs, 0, 2);
		tab.findViewById(R.id.img_package_summary).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(shop.getString(R.string.ask_download_package), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Right after the answer no download dialog is shown yet.
		assertFalse(ShadowDialog.getLatestDialog() instanceof PackageDownloadDialog);
		// idleFor moves the main looper's clock six seconds ahead, which runs the delayed step
		// that opens the dialog with both members.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(ShadowDialog.getLatestDialog() instanceof PackageDownloadDialog);
		assertEquals(2, ((PackageDownloadDialog) ShadowDialog.getLatestDialog()).themeItems.length);
	}

	@Test
	public void paidPackageAsksToLogInThenSpendsItsPoints() throws Exception {
		startVipPeriod(main);
		TabHost tabs = open("pack");
		// Row 1 is the paid package; the question below shows that it costs 10 points.
		TabContentPackageList tab = openPackage(tabs, 1, 2);
		tab.findViewById(R.id.img_info_download).performClick();
		// Signed out, the first question asks to move to login, and its positive button starts
		// LoginActivity.
		AlertDialog login = alertAfter(null);
		assertEquals(shop.getString(R.string.ask_move_to_login), shadowOf(login).getMessage().toString());
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

		AdTestSupport.signIn(shop, "joon@mail.example", "joonpass1");
		int before = AccountManager.accountInfo.point;
		tab.findViewById(R.id.img_info_download).performClick();
		// Passing the old login dialog keeps it from matching while the new points question has
		// not yet appeared.
		AlertDialog spend = alertAfter(login);
		assertEquals(shop.getString(R.string.ask_spend_point, 10), shadowOf(spend).getMessage().toString());
		spend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Each poll signs in again to reload accountInfo, so the wait ends once the server's
		// balance is 10 points lower.
		AdTestSupport.waitFor(() -> {
			AdTestSupport.signIn(shop, "joon@mail.example", "joonpass1");
			return AccountManager.accountInfo.point == before - 10;
		});
	}

	/** Signs in an account of its own that has no points. */
	private void signInWithNoPoints() throws Exception {
		AdTestSupport.newAccount("nopoints@mail.example", "nopoints1", "nopoints");
		AdTestSupport.signIn(main, "nopoints@mail.example", "nopoints1");
		// point is an Integer here, so intValue() makes assertEquals compare two ints.
		assertEquals(0, AccountManager.accountInfo.point.intValue());
	}

	@Test
	public void aShortBalanceBuysNoPackageAndNoMemberIsSaved() throws Exception {
		startVipPeriod(main);
		signInWithNoPoints();
		TabHost tabs = open("pack");
		TabContentPackageList tab = openPackage(tabs, 1, 2);
		tab.findViewById(R.id.img_info_download).performClick();
		// Accepting the spend with no points gives the not_enough_point toast; resetting the
		// toasts lets the later check see only toasts that follow.
		alertAfter(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shop.getString(R.string.not_enough_point).equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();

		PackageDownloadDialog dialog = null;
		// The loop keeps the last PackageDownloadDialog among the shown dialogs, because the
		// latest dialog may be a different one.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			dialog = d instanceof PackageDownloadDialog ? (PackageDownloadDialog) d : dialog;
		}
		Button all = (Button) dialog.findViewById(R.id.download_selected);
		// Downloading members of a package that was not bought ends with unknown_error: neither
		// file is saved and the balance stays at 0.
		all.performClick();
		waitFor(() -> shop.getString(R.string.download_selected).equals(all.getText().toString()));
		assertEquals(shop.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
		assertFalse(storage("data/<pkg>/iconpacks/member_903.zip").exists());
		assertFalse(storage("data/<pkg>/apk_download/member_904.apk").exists());
		AdTestSupport.signIn(shop, "nopoints@mail.example", "nopoints1");
		assertEquals(0, AccountManager.accountInfo.point.intValue());
	}

	@Test
	public void aMemberOfAPackageNotBoughtShowsItsDetailButIsNotSaved() throws Exception {
		startVipPeriod(main);
		signInWithNoPoints();
		TabHost tabs = open("pack");
		TabContentPackageList tab = openPackage(tabs, 1, 2);
		GridView grid = (GridView) tab.getCurrentContentView();
		// Grid row 1 is the Sea memo member; its thumb is clicked only once its image is bound.
		ImageView thumb = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.thumb);
		waitFor(() -> thumb.getDrawable() != null);
		thumb.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommonThemesDetailFragment detail = (CommonThemesDetailFragment) ((PhoneThemeShopFragActivity) shop).getCurrentFragment();
		waitFor(() -> detail.getView().findViewById(R.id.title) != null && ((ImageView) detail.getView().findViewById(R.id.image1)).getDrawable() != null);
		assertEquals(shop.getString(R.string.title_expansion, "Sea memo"), ((TextView) detail.getView().findViewById(R.id.title)).getText().toString());
		assertEquals("Pack Studio", ((TextView) detail.getView().findViewById(R.id.makerName)).getText().toString());
		// The detail screen opens with no toast, so viewing a member does not check a purchase.
		assertNull(ShadowToast.getTextOfLatestToast());

		detail.getView().findViewById(R.id.download).performClick();
		// The six-second idle covers the delay after download is pressed; the failure then arrives
		// as the unknown_error toast, and no APK is written.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		waitFor(() -> shop.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(storage("data/<pkg>/apk_download/member_904.apk").exists());
	}

	/** Waits for a question (an AlertDialog that is not a progress dialog) other than the one given. */
	private static AlertDialog alertAfter(AlertDialog previous) throws Exception {
		// ProgressDialog extends AlertDialog, so it is ruled out here; comparing with previous
		// keeps an earlier question from matching again.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog() != previous);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void categoriesSearchRequestMailAndRecommendedLists() throws Exception {
		TabHost tabs = open("pack");
		TabContentPackageList recent = (TabContentPackageList) tabs.getCurrentView();
		count(tabs);
		// Searching the first tab for "sea" narrows its three packages to one.
		recent.search("sea");
		assertEquals(1, count(tabs));
		assertEquals("Teal Sea", ((ThemeItem) content(tabs).getAdapter().getItem(0)).title);

		// The second tab shows two categories; tapping one also lists two packages, and handleBack
		// returns true and brings back the two categories.
		tabs.setCurrentTab(1);
		assertEquals(2, count(tabs));
		tap(tabs, 1);
		assertEquals(2, count(tabs));
		assertTrue(((TabContentPackageList) tabs.getCurrentView()).handleBack());
		assertEquals(2, count(tabs));

		tabs.setCurrentTab(2);
		// Selecting the third tab starts a chooser whose EXTRA_INTENT is a mailto intent.
		Intent chooser = shadowOf(shop).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:contact@mail.example", mail.getDataString());

		// The recommend shop has two rows on its first tab and three on its second. Tapping Teal
		// Sea there opens its two members with img_info_download shown.
		TabHost recommend = open("recommend_package");
		assertEquals(2, count(recommend));
		recommend.setCurrentTab(1);
		assertEquals(3, count(recommend));
		assertEquals("Teal Sea", ((ThemeItem) content(recommend).getAdapter().getItem(0)).title);
		tap(recommend, 0);
		TabContentRecommendPackageList best = (TabContentRecommendPackageList) recommend.getCurrentView();
		waitForGrid(best, 2);
		assertEquals(View.VISIBLE, best.findViewById(R.id.img_info_download).getVisibility());

		// a link to one package opens its members straight away
		ThemeNavi.openPackageShop(main, "803", null, null);
		// The package id "803" opens a grid of one member, and this time img_info_download is
		// hidden.
		TabContentPackageList linked = (TabContentPackageList) tabs(shop(main)).getCurrentView();
		waitForGrid(linked, 1);
		assertEquals(View.GONE, linked.findViewById(R.id.img_info_download).getVisibility());
	}
}
