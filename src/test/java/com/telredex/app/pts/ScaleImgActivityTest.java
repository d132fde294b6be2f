package com.telredex.app.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleImgActivityTest {
	/** A gallery whose one picture is a file in the app's cache. */
	public static class Gallery extends ContentProvider {
		static File picture;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picture.getPath() });
			return c;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void pickedImageIsFittedAndTheResultKeptWhileNoImageCloses() throws Exception {
		Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScaleImgActivity.class)
				.setData(Uri.parse("content://gallery.test/1")).putExtra("key_scale_width", 100).putExtra("key_scale_height", 50);
		ScaleImgActivity scale = Robolectric.buildActivity(ScaleImgActivity.class, intent).setup().get();
		scale.findViewById(R.id.btn_scale_rotate).performClick();
		scale.findViewById(R.id.btn_scale_ok).performClick();
		assertTrue(scale.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scale).getResultCode());
		assertNotNull(ScaleImgView.lastBitmap);
		assertEquals(100, ScaleImgView.lastBitmap.getWidth());

		ScaleImgActivity empty = Robolectric.buildActivity(ScaleImgActivity.class).setup().get();
		assertTrue(empty.isFinishing());
	}
}
