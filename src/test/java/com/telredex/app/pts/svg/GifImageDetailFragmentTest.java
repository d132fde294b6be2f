package com.telredex.app.pts.svg;

import static com.telredex.app.pts.commontheme.ShopTestSupport.content;
import static com.telredex.app.pts.commontheme.ShopTestSupport.count;
import static com.telredex.app.pts.commontheme.ShopTestSupport.shop;
import static com.telredex.app.pts.commontheme.ShopTestSupport.tabs;
import static com.telredex.app.pts.commontheme.ShopTestSupport.startVipPeriod;
import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.commontheme.RealTabHost;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics give the drawn bitmaps real pixels for getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class GifImageDetailFragmentTest {
	/** Opens the first GIF wallpaper of the shop from the side menu; waits until it is shown. */
	private static GifImageDetailFragment open(int item) throws Exception {
		// item is the list position to open, and the list must hold exactly two items.
		standin.StandInServer.start();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		NaviCommon.openByType(main, "gif_wallpaper", null, null, null);
		PhoneThemeShopFragActivity shop = shop(main);
		TabHost tabs = tabs(shop);
		assertEquals(2, count(tabs));
		((AbstractThemeListView) tabs.getCurrentView()).onThumbClicked("gif_wallpaper", (ThemeItem) content(tabs).getAdapter().getItem(item));
		// The thumb click is made on the list view directly, and idling then commits the detail
		// fragment. The content view turns visible only after the GIF has loaded, hence the wait.
		shadowOf(Looper.getMainLooper()).idle();
		GifImageDetailFragment detail = (GifImageDetailFragment) shop.getCurrentFragment();
		waitFor(() -> detail.rootView.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void playsTheGifThenSharesSavesAndSetsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GifImageDetailFragment detail = open(0);
		PhoneThemeShopFragActivity shop = (PhoneThemeShopFragActivity) detail.getActivity();
		// The shown GIF decodes to three frames.
		assertEquals(3, detail.gifView.frameCount);
		assertEquals("Size: 24x16, 3 bytes, downloads: 7", ((TextView) shop.findViewById(R.id.image_info)).getText().toString());
		assertEquals("Pixel Wood", ((TextView) shop.findViewById(R.id.makerName)).getText().toString());

		shop.findViewById(R.id.btn_share).performClick();
		waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
		Intent share = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Blinking Tiles - " + System.getProperty("pts.server") + "/s/"));

		// Inside a VIP period the save goes straight to the download, without the VIP popup that
		// the last test meets.
		startVipPeriod(app);
		shop.findViewById(R.id.btn_save).performClick();
		waitFor(() -> standin.WallpaperRoutes.downloadCount(401) == 8);
		File saved = new File(Environment.getExternalStorageDirectory(), "data/" + app.getPackageName() + "/gif_wallpaper/gif_wallpaper_401.gif");
		assertEquals(759, saved.length());

		shop.findViewById(R.id.btn_set_wallpaper).performClick();
		Intent set = shadowOf(shop).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
		// Setting the wallpaper opens the live-wallpaper chooser, aimed at GifWallpaperService.
		assertEquals(new ComponentName(app, GifWallpaperService.class), set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// the live wallpaper now plays that GIF filling the screen
		GifWallpaperService service = Robolectric.setupService(GifWallpaperService.class);
		GifDrawable gif = (GifDrawable) service.createAnimation();
		waitFor(() -> gif.frameCount == 3);
		Bitmap screen = Bitmap.createBitmap(app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
		gif.draw(new Canvas(screen));
		// the 24x16 GIF on the 320x470 screen: scaled to its height and centred, so the corners show
		// cell (6,0) of the first frame, red, and cell (17,15), blue
		assertEquals(0xFFFF0000, screen.getPixel(0, 0));
		assertEquals(0xFF0000FF, screen.getPixel(319, 469));
		// The drawable reports a duration of 100.
		assertEquals(100, gif.getDuration());
	}

	@Test
	public void aGifWithNoFramesPlaysBlackAsTheWallpaper() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		byte[] gif = GifDecoderTest.gif(2, 2, new int[][] {{1, 2, 3, 1}}, 15);
		File file = new File(app.getFilesDir(), "cut.gif");
		java.nio.file.Files.write(file.toPath(), java.util.Arrays.copyOf(gif, gif.length - 4));
		// The truncated GIF from the decoder tests becomes the wallpaper's source.
		GifWallpaperService.setSource(app, file);
		GifWallpaperService service = Robolectric.setupService(GifWallpaperService.class);
		GifDrawable drawable = (GifDrawable) service.createAnimation();
		// A non-null decoder means the load has finished. With no frames, drawing leaves the
		// screen black, and the duration is still 100.
		waitFor(() -> drawable.decoder != null);
		Bitmap screen = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
		drawable.draw(new Canvas(screen));
		assertEquals(0xFF000000, screen.getPixel(0, 0));
		assertEquals(100, drawable.getDuration());
	}

	@Test
	public void outsideVipTimeTheGifIsSetAfterTheAdWaitAndAnInstalledAdEndsWithThanks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Gives the device an id that no earlier run has used.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "gif-" + System.nanoTime());
		AtomicReference<Throwable> crash = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Background threads report uncaught exceptions here instead of ending the run, and the
		// default handler is put back in the finally block.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		try {
			GifImageDetailFragment detail = open(1);
			PhoneThemeShopFragActivity shop = (PhoneThemeShopFragActivity) detail.getActivity();
			// the VIP popup: later, then the download wait
			shop.findViewById(R.id.btn_set_wallpaper).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.download_later).performClick();
			// Six seconds of main-looper time cover the ad wait before the wallpaper is set.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			Intent[] set = new Intent[1];
			// The array lets the lambda keep the intent that it polled.
			waitFor(() -> (set[0] = shadowOf(shop).getNextStartedActivity()) != null);
			assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set[0].getAction());
			// Confirms that no thread crashed during the wait.
			assertNull(crash.get());

			// the VIP popup again: installing the advertised app extends VIP time and thanks
			ShadowDialog.reset();
			shop.findViewById(R.id.btn_save).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download_later) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.download_apps).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.download_apps).performClick();
			// Announces the advertised app as installed; the reward then shows a dialog with a
			// close button and starts VIP time.
			shop.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.vipad.puzzle")));
			waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
			waitFor(() -> VipHelper.isVipServiceTime(app));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}
}
