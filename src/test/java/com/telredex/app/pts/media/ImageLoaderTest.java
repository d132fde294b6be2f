/*
 * Checks ImageLoader's three tiers against a StandInServer path that counts its requests in hits.
 * The first loadImage binds nothing at once and fills the view from the network later. A second
 * load binds at once from memory, and downloadBitmap is served from disk without a request.
 * Clearing the disk cache brings its size to zero and sends the next download back to the server.
 */
package com.telredex.app.pts.media;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** ImageLoader: a miss binds later from the network, then memory and disk hits need no request; clearing the disk cache empties it. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static so the server's handler lambda and the test see one counter; it is reset after the
	 * path is registered and before any load.
	 */
	static final AtomicInteger hits = new AtomicInteger();

	@Test
	public void cachesInMemoryAndOnDisk() throws Exception {
		StandInServer server = StandInServer.start();
		// Counts each request, then serves the ktp files under the /media-test/ prefix.
		server.path("/media-test/", ex -> {
			hits.incrementAndGet();
			StandInServer.files("ktp", "/media-test/").handle(ex);
		});
		hits.set(0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = ImageLoader.getInstance(activity);
		// A new temporary folder, so the disk cache starts empty and its size checks only see this
		// test's file.
		loader.setCacheDirectory(tmp.newFolder().getPath());
		// this sandbox's own server, where the counting path is registered
		String url = server.baseUrl() + "/media-test/stickers/circle.png";

		ImageView first = new ImageView(activity);
		loader.loadImage(first, url);
		// On a miss the load is asynchronous, so the view is still empty right after the call.
		assertNull(first.getDrawable());
		waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
		assertEquals(48, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
		assertEquals(1, hits.get());

		ImageView second = new ImageView(activity);
		loader.loadImage(second, url);
		// A drawable present straight away means a memory hit with no wait.
		assertTrue(second.getDrawable() instanceof BitmapDrawable);
		Bitmap fromDisk = loader.downloadBitmap(url);
		assertNotNull(fromDisk);
		// hits is still 1: neither the second view nor downloadBitmap went to the network.
		assertEquals(1, hits.get());
		assertTrue(loader.getDiskCacheSize() > 0);

		loader.clearDiskCache();
		assertEquals(0, loader.getDiskCacheSize());
		assertNotNull(loader.downloadBitmap(url));
		// After clearing, the same URL costs a second request.
		assertEquals(2, hits.get());
		// A path the server has no file for gives null rather than a Bitmap.
		assertNull(loader.downloadBitmap(server.baseUrl() + "/media-test/none.png"));
	}
}
