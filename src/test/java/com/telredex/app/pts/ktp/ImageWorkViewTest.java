/*
 * Tests ImageWorkView on a 320x320 layout with NATIVE graphics, so bitmap pixels are real and hit
 * tests can see transparency. The gesture test feeds down/move/up events through onTouchEvent and
 * follows one sticker's bounds and angle. The save test fills the view to its five-sticker limit
 * and changes one sticker. It then exports six times to a Handler that collects message codes, and
 * reloads the first saved work to check that the geometry survived.
 */
package com.telredex.app.pts.ktp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import com.telredex.app.pts.commontheme.ShopTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Sticker gestures on the work view, and the saved list: geometry kept, at most 5 works. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageWorkViewTest {
	private ImageWorkView view;

	/** Kept for callers that import it from here. */
	public static void waitFor(ShopTestSupport.Check done) throws Exception {
		ShopTestSupport.waitFor(done);
	}

	@Before
	public void create() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new ImageWorkView(activity);
		// layout() gives the view its size without attaching it to a window.
		view.layout(0, 0, 320, 320);
	}

	/** 48 px square, opaque only inside [6,42). */
	private static Bitmap sticker() {
		// The opaque square spans pixels 6 to 41 with a 6 px transparent border, so a touch at
		// (2,2) falls on a transparent pixel.
		Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		for (int x = 6; x < 42; x++) {
			for (int y = 6; y < 42; y++) {
				b.setPixel(x, y, Color.RED);
			}
		}
		return b;
	}

	private void touch(int action, float x, float y) {
		// Each call builds a new event with event time 0 and no meta state.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	@Test
	public void movesResizesRotatesAndDeletesAStickerThroughItsHandles() {
		assertTrue(view.addSticker(sticker()));
		StickerItem s = (StickerItem) view.stickers.get(0);
		drag(2, 2, 40, 40); // a transparent pixel selects nothing
		assertEquals(new RectF(0, 0, 48, 48), s.bounds);
		drag(24, 24, 34, 44); // move
		// Moving the finger by (10,20) shifts the bounds from (0,0,48,48) to (10,20,58,68).
		assertEquals(new RectF(10, 20, 58, 68), s.bounds);
		drag(58, 68, 78, 88); // bottom-right handle: resize
		assertEquals(new RectF(10, 20, 78, 88), s.bounds);
		drag(10, 20, 44, 4); // top-left handle: rotate by the finger's angle round the centre
		// The bounds (10,20,78,88) centre on (44,54). The finger moves from (10,20), 225° from the
		// centre, to (44,4), 270° from it, which gives the 45° checked here.
		assertEquals(45f, s.angle, 0.01f);
		touch(MotionEvent.ACTION_DOWN, 78, 20); // top-right handle: delete
		assertEquals(0, view.stickers.size());
	}

	@Test
	public void savedListKeepsStickerGeometryAndHoldsFiveWorks() throws Exception {
		List<Integer> codes = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		};
		for (int i = 0; i < 5; i++) {
			view.addSticker(sticker());
		}
		// The sixth add returns false and leaves five stickers.
		assertFalse(view.addSticker(sticker()));
		StickerItem s = (StickerItem) view.stickers.get(4);
		s.angle = 30;
		s.setScale(2f, 3);
		// Each export posts one message, and waiting for it keeps the saves in order. The first
		// code is a saved work's id, used below. The sixth returns -2, because five works are
		// already saved.
		for (int i = 1; i <= 6; i++) {
			view.exportAsync(handler);
			int n = i;
			waitFor(() -> codes.size() == n);
		}
		assertEquals(-2, (int) codes.get(5));
		// Clearing first means stickers.get(4) can only come from the load.
		view.recycleAll();
		view.loadFromDatabase(codes.get(0));
		StickerItem loaded = (StickerItem) view.stickers.get(4);
		assertEquals(30f, loaded.angle, 0f);
		assertEquals(2f, loaded.scale, 0f);
		// The 48 px sticker at scale 2 reloads as 96x96 bounds, while its bitmap stays 48 px wide,
		// so the scale is stored apart from the image.
		assertEquals(new RectF(0, 0, 96, 96), loaded.bounds);
		assertEquals(48, loaded.image.getWidth());
	}
}
