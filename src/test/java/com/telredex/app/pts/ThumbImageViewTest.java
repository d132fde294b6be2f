/*
 * Draws a ThumbImageView in mode 1 into a 100 by 100 bitmap and compares one pixel before and
 * after setChecked(true). The check box must show there when unchecked, and it must look different
 * once it is ticked.
 */
package com.telredex.app.pts;

import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbImageViewTest {
	/** In check mode the thumbnail draws the check box, ticked while it is checked. */
	@Test
	public void checkModeDrawsTheCheckBoxAsChecked() {
		ThumbImageView view = new ThumbImageView(RuntimeEnvironment.getApplication(), null);
		view.setMode(1);
		view.layout(0, 0, 100, 100);
		Bitmap thumb = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(thumb));
		// Pixel (22, 22) is taken to lie inside the check box, and a zero there would mean nothing
		// was drawn.
		int unchecked = thumb.getPixel(22, 22);
		assertNotEquals(0, unchecked);

		view.setChecked(true);
		view.draw(new Canvas(thumb));
		assertNotEquals(unchecked, thumb.getPixel(22, 22));
	}
}
