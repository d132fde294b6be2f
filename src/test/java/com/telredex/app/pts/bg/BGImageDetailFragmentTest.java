/*
 * Drives the wallpaper detail screen against the server started before each test, and checks what
 * it shows and does. Each test opens the screen through PhoneThemeShopFragActivity with a fragment
 * class name and an argument bundle, clicks its buttons, then polls with waitFor or idles the main
 * looper, because loading, setting and saving finish after the click returns. Wallpaper writes
 * land in WallpaperShadow's static fields, which tests clear before use or restore in a finally
 * block, since statics carry over between tests. The Gallery provider feeds an attached image by
 * its file path. The last tests cover the full-screen viewer and the size hint reapplied at boot.
 */
package com.telredex.app.pts.bg;

import static com.telredex.app.pts.commontheme.ShopTestSupport.startVipPeriod;
import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BGImageDetailFragmentTest {
	/**
	 * The Robolectric application, fetched again before each test; it supplies the strings, prefs,
	 * VIP period and broadcasts the tests use.
	 */
	private Application app;

	@Before
	public void start() throws Exception {
		// The server is started before every test because each detail load, download count and
		// save below goes through it.
		standin.StandInServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens a detail the way a pts://detail link does; waits until the item is shown. */
	public static PhoneThemeShopFragActivity open(Class<?> fragment, String serverType, int id) throws Exception {
		// The activity is given the fragment's class name under cls_name and these arguments under
		// bundle; serverType and themeId select the item the detail loads.
		Bundle args = new Bundle();
		args.putString("serverType", serverType);
		args.putInt("themeId", id);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneThemeShopFragActivity.class)
				.putExtra("cls_name", fragment.getName()).putExtra("bundle", args);
		// setup() runs the activity through create, start and resume. The content view becomes
		// VISIBLE only once the item is shown, so waitFor polls for it instead of asserting at
		// once.
		PhoneThemeShopFragActivity shop = Robolectric.buildActivity(PhoneThemeShopFragActivity.class, intent).setup().get();
		waitFor(() -> shop.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		return shop;
	}

	private static String text(PhoneThemeShopFragActivity shop, int id) {
		// Casts whatever view the id names, so a view of another kind fails with
		// ClassCastException and a missing one with NullPointerException.
		return ((TextView) shop.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheWallpaperThenSetsAndSavesIt() throws Exception {
		PhoneThemeShopFragActivity shop = open(BGImageDetailFragment.class, "bg", 301);
		// The info line joins the served size, byte count and download count of item 301; the 30
		// downloads are the count before this test sets anything.
		assertEquals("Size: 96x64, 212 bytes, downloads: 30", text(shop, R.id.image_info));
		assertEquals("Paper Sky", text(shop, R.id.makerName));
		// Item 301 is not a VIP item, so its tag stays hidden.
		assertEquals(View.GONE, shop.findViewById(R.id.vip_tag).getVisibility());

		// With a VIP period running, set and save go ahead directly; the refusal test shows the
		// dialogs that appear without one.
		startVipPeriod(app);
		// Clearing the static bitmap makes the assertNotNull below prove this test's own set, not
		// one left over from an earlier test.
		WallpaperShadow.bitmap = null;
		shop.findViewById(R.id.btn_set_direct).performClick();
		assertEquals(View.VISIBLE, shop.findViewById(R.id.direct_set_layout_scroll).getVisibility());
		// the screen lays out with the set panel open before Apply
		shadowOf(android.os.Looper.getMainLooper()).idle();
		shop.findViewById(R.id.btn_set_wallpaper).performClick();
		waitFor(() -> app.getString(R.string.set_wallpaper_successed).equals(ShadowToast.getTextOfLatestToast()));
		// The set reached WallpaperShadow.setBitmap, and it also stored pref_set_dimension_hint as
		// true, the flag the boot test relies on to reapply the hint.
		assertNotNull(WallpaperShadow.bitmap);
		assertEquals(true, BgProviderPrefs.getPref(app, "pref_set_dimension_hint"));
		// Once the set succeeds, the set panel closes again.
		assertEquals(View.GONE, shop.findViewById(R.id.direct_set_layout_scroll).getVisibility());

		// The set counted one download on the server: 30 became 31.
		assertEquals(31, standin.WallpaperRoutes.downloadCount(301));

		shop.findViewById(R.id.btn_save).performClick();
		waitFor(() -> app.getString(R.string.file_save_success).equals(ShadowToast.getTextOfLatestToast()));
		// counted once per device
		assertEquals(31, standin.WallpaperRoutes.downloadCount(301));
		// The save writes under data/<package>/wallpaper on external storage; a count of exactly
		// one shows the save wrote a single file there.
		File dir = new File(Environment.getExternalStorageDirectory(), "data/" + app.getPackageName() + "/wallpaper");
		assertEquals(1, dir.listFiles().length);
	}

	/**
	 * Sends down, move and up at event times 0, 10 and 20 ms. The whole move is one step, so the
	 * view sees only the start and end points.
	 */
	private static void drag(View view, float x, float y, float toX, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void aDragOutsideTheCropLeavesTheCropAsItIs() throws Exception {
		PhoneThemeShopFragActivity shop = open(BGImageDetailFragment.class, "bg", 301);
		startVipPeriod(app);
		shop.findViewById(R.id.btn_set_direct).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		BGImageSetterView image = (BGImageSetterView) shop.findViewById(R.id.img_detail_image);
		RectF shown = image.getImageRect();
		Rect full = image.getIntrinsicCropRect();
		// Maps the crop's intrinsic right edge onto the screen by the ratio of shown width to
		// intrinsic width. For example, shown.left 10, shown width 200, intrinsic width 96 and
		// crop right 96 give 10 + 200 * 96 / 96 = 210.
		float right = shown.left + shown.width() * full.right / image.getDrawable().getIntrinsicWidth();
		// the crop's right edge dragged in makes it smaller
		drag(image, right, shown.centerY(), right - shown.width() / 3, shown.centerY());
		// The drag pulled the edge in by a third of the shown width.
		Rect shrunk = image.getIntrinsicCropRect();
		assertTrue(shrunk.width() < full.width());
		// a drag that starts beside the image misses the crop
		drag(image, 1, 1, 21, 1);
		// Rect equality compares all four edges, so any change made by the missed drag fails here.
		assertEquals(shrunk, image.getIntrinsicCropRect());
	}

	@Test
	public void outsideVipTimeAVipWallpaperIsRefusedAndOthersAskForTheAdList() throws Exception {
		// Item 304 is a VIP item. Without a VIP period its Save at once opens a dialog and shows
		// no toast.
		PhoneThemeShopFragActivity shop = open(BGImageDetailFragment.class, "bg", 304);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.vip_tag).getVisibility());
		shop.findViewById(R.id.btn_save).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Resetting clears the remembered latest dialog, so the waitFor below cannot pass on the
		// dialog left from item 304.
		ShadowDialog.reset();
		shop = open(BGImageDetailFragment.class, "bg", 302);
		// Item 302 shows the image_info_whence line. Its Save asks for the ad list through a
		// dialog that arrives later, hence the waitFor.
		assertEquals(View.VISIBLE, shop.findViewById(R.id.image_info_whence).getVisibility());
		shop.findViewById(R.id.btn_save).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(90, standin.WallpaperRoutes.downloadCount(302));
	}

	@Test
	public void favouriteShareContactPhotoAndTheCoverAppsMarketPage() throws Exception {
		PhoneThemeShopFragActivity shop = open(BGImageDetailFragment.class, "bg", 303);
		startVipPeriod(app);
		// The first tap adds the favourite. The second finds it already there and only toasts, so
		// the same item is not added twice.
		shop.findViewById(R.id.btn_favorite).performClick();
		assertEquals(app.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
		shop.findViewById(R.id.btn_favorite).performClick();
		assertEquals(app.getString(R.string.already_added), ShadowToast.getTextOfLatestToast());

		shop.findViewById(R.id.btn_share).performClick();
		// Share goes through a chooser, so the ACTION_SEND intent is read from the started
		// intent's EXTRA_INTENT.
		Intent share = shadowOf(shop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		// The stream URI's path must name an existing file, so the image is written to disk before
		// the share starts.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());

		shop.findViewById(R.id.btn_set_contact).performClick();
		// The contact button starts ACTION_ATTACH_DATA with image/jpeg directly, without a chooser
		// wrapper.
		Intent contact = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_ATTACH_DATA, contact.getAction());
		assertEquals("image/jpeg", contact.getType());

		shop.findViewById(R.id.btn_set_dodolcover_wallpaper).performClick();
		// The cover button sets nothing; it opens the market page of the package named in the URI.
		assertEquals(Uri.parse("market://details?id=com.campmobile.cover"), shadowOf(shop).getNextStartedActivity().getData());
	}

	@Test
	public void aRefusedWallpaperIsReportedAsAnError() throws Exception {
		PhoneThemeShopFragActivity shop = open(BGImageDetailFragment.class, "bg", 303);
		startVipPeriod(app);
		// The looper is idled with the panel open, and fail is raised only after that, so only the
		// Apply call meets the refusing setBitmap.
		shop.findViewById(R.id.btn_set_direct).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		WallpaperShadow.fail = true;
		// The finally block restores the static fail flag; left true, every later set in the same
		// JVM would be refused.
		try {
			shop.findViewById(R.id.btn_set_wallpaper).performClick();
			// The panel closes on failure too, which marks the attempt as finished.
			waitFor(() -> shop.findViewById(R.id.direct_set_layout_scroll).getVisibility() == View.GONE);
			// showedToast searches every toast shown, not just the latest, so together the two
			// checks show that the error toast appeared and the success toast never did.
			assertTrue(ShadowToast.showedToast(app.getString(R.string.unknown_error)));
			assertFalse(ShadowToast.showedToast(app.getString(R.string.set_wallpaper_successed)));
		} finally {
			WallpaperShadow.fail = false;
		}
	}

	/** A gallery: answers the MediaStore DATA column with the path in the URI's query. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {uri.getQuery()});
			return cursor;
		}

		/**
		 * Every URI is typed as image/png.
		 */
		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * Writes change nothing: insert returns null, and delete and update report zero rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void anImageAttachedFromAGalleryIsShownAndSetAsWallpaper() throws Exception {
		// A 60x40 PNG in the cache dir; its width of 60 is what the shown bitmap is checked
		// against below.
		File file = new File(app.getCacheDir(), "mine.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Registers Gallery under the authority gallery, so the content URI below resolves to it.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		// The intent carries no fragment extras, only ACTION_ATTACH_DATA and a content URI whose
		// query carries the file path for Gallery to hand back.
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA, Uri.parse("content://gallery/1?" + file.getPath()))
				.setClass(app, PhoneThemeShopFragActivity.class);
		PhoneThemeShopFragActivity shop = Robolectric.buildActivity(PhoneThemeShopFragActivity.class, intent).setup().get();
		// Idling lets the attached image load and show before its bitmap is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(60, ((BitmapDrawable) ((BGImageSetterView) shop.findViewById(R.id.img_detail_image)).getDrawable()).getBitmap().getWidth());
		// Save is disabled for an attached image, while the set below still works.
		assertEquals(false, shop.findViewById(R.id.btn_save).isEnabled());

		startVipPeriod(app);
		// Apply follows the panel opening here without idling the looper, and the set still
		// reports success.
		shop.findViewById(R.id.btn_set_direct).performClick();
		shop.findViewById(R.id.btn_set_wallpaper).performClick();
		waitFor(() -> app.getString(R.string.set_wallpaper_successed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fullScreenShowsTheImageFittedToTheScreenHeight() throws Exception {
		// The viewer takes the image URL under url_image, built from the pts.server system
		// property plus the file's path.
		BGImageFullScreen full = Robolectric.buildActivity(BGImageFullScreen.class, new Intent(app, BGImageFullScreen.class)
				.putExtra("url_image", System.getProperty("pts.server") + "/bg/files/sky.png")).setup().get();
		android.view.ViewGroup content = full.findViewById(android.R.id.content);
		waitFor(() -> content.getChildCount() > 0);
		// The tree is content, then HorizontalScrollView, then a container, then the image, and
		// each step takes the first child.
		View image = ((android.view.ViewGroup) ((HorizontalScrollView) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
		// Integer arithmetic on the screen height, multiplied before dividing: a height of 800
		// gives 800 * 3 / 2 = 1200, so the image is laid out 3:2 wide at full screen height.
		assertEquals(app.getResources().getDisplayMetrics().heightPixels * 3 / 2, image.getLayoutParams().width);
	}

	@Test
	public void theStoredSizeHintIsReappliedAfterBoot() {
		// The stored width, height and set flag are the inputs the boot path reapplies; only the
		// width is checked, because the shadow records only the width.
		BgProviderPrefs.setPref(app, "pref_dimension_hint_w", 640);
		BgProviderPrefs.setPref(app, "pref_dimension_hint_h", 480);
		BgProviderPrefs.setPref(app, "pref_set_dimension_hint", true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is handled on the main looper, so it has to be idled before the toast and
		// the hint are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.refreshed_bg), ShadowToast.getTextOfLatestToast());
		// 640 reached WallpaperShadow.suggestDesiredDimensions, so the stored width was passed
		// back to the wallpaper manager.
		assertEquals(640, WallpaperShadow.hintWidth);
	}
}
