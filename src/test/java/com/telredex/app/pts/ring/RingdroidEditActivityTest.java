package com.telredex.app.pts.ring;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ring.soundfile.SoundFileLoader;
import com.telredex.app.pts.ring.soundfile.SoundFileLoaderTest;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {

	static RingdroidEditActivity open(File file) {
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(file.getAbsolutePath()));
		return Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
	}

	/** Opens a WAV, shows its gains, marks 0.25..0.75 s, plays the mark and saves it as a ringtone. */
	@Test
	public void editsAndSavesASegment() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "ring-test");
		dir.mkdirs();
		File wav = SoundFileLoaderTest.wav(new File(dir, "song.wav"), 100, 400, 900, 1600, 2500, 3600, 4900, 6400);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1024, 0));
		RingdroidEditActivity editor = open(wav);
		waitFor(() -> editor.waveform.hasSoundFile() && editor.mediaPlayer != null);

		float[] h = editor.waveform.getHeights();
		assertEquals(10f / 80, h[0], 1e-6);
		assertEquals(1f, h[7], 1e-6);
		assertEquals(8, editor.endPos);

		EditText start = (EditText) editor.findViewById(R.id.starttext);
		start.requestFocus();
		start.setText("0.25");
		EditText end = (EditText) editor.findViewById(R.id.endtext);
		end.requestFocus();
		end.setText("0.75");
		assertEquals(2, editor.startPos);
		assertEquals(6, editor.endPos);

		editor.findViewById(R.id.play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.mediaPlayer.isPlaying());
		assertEquals(256, editor.mediaPlayer.getCurrentPosition());
		editor.findViewById(R.id.play).performClick();

		editor.findViewById(R.id.save).performClick();
		Dialog save = ShadowDialog.getLatestDialog();
		assertTrue(save instanceof RingFileSaveDialog);
		((EditText) save.findViewById(R.id.filename)).setText("cut");
		save.findViewById(R.id.save).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "data/" + editor.getPackageName() + "/mp3/cut.wav");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionHandler);
		int[] gains = SoundFileLoader.load(saved.getPath(), null).getFrameGains();
		assertArrayEquals(Arrays.copyOfRange(new int[] { 10, 20, 30, 40, 50, 60, 70, 80 }, 2, 6), gains);
	}

	/** A file type the editor cannot read ends in a visible error. */
	@Test
	public void unsupportedFileShowsAnError() throws Exception {
		File ogg = new File(Environment.getExternalStorageDirectory(), "song.ogg");
		ogg.getParentFile().mkdirs();
		ogg.createNewFile();
		RingdroidEditActivity editor = open(ogg);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView message = (TextView) alert.findViewById(android.R.id.message);
		assertEquals(editor.getString(R.string.bad_extension_error) + " ogg", message.getText().toString());
		((Button) alert.getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
	}
}
