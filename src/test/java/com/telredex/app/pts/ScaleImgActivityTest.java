/*
 * Gives the image scaler a 40x20 PNG through the Gallery provider from another test class and asks
 * for a 100x50 result. It rotates, confirms, then checks the result code and the bitmap. A launch
 * with no image finishes straight away.
 */
package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telredex.app.pts.bg.BGImageDetailFragmentTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleImgActivityTest {
	@Test
	public void pickedImageIsFittedAndTheResultKeptWhileNoImageCloses() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(BGImageDetailFragmentTest.Gallery.class, "gallery.test");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScaleImgActivity.class)
				.setData(Uri.parse("content://gallery.test/1?" + picture.getPath())).putExtra("key_scale_width", 100).putExtra("key_scale_height", 50);
		ScaleImgActivity scale = Robolectric.buildActivity(ScaleImgActivity.class, intent).setup().get();
		scale.findViewById(R.id.btn_scale_rotate).performClick();
		scale.findViewById(R.id.btn_scale_ok).performClick();
		assertTrue(scale.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scale).getResultCode());
		// lastBitmap is static, so the result can still be read after the activity finishes; its
		// width is the requested 100 even though the rotation turned 40x20 into 20x40.
		assertNotNull(ScaleImgView.lastBitmap);
		assertEquals(100, ScaleImgView.lastBitmap.getWidth());

		// No data URI and no extras.
		ScaleImgActivity empty = Robolectric.buildActivity(ScaleImgActivity.class).setup().get();
		assertTrue(empty.isFinishing());
	}
}
