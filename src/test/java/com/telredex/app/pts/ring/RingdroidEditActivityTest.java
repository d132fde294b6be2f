/*
 * Opens RingdroidEditActivity with an ACTION_EDIT intent whose data is a generated WAV's path,
 * then checks waveform heights, the marks kept in startPos and endPos, playback, saving and the
 * messages shown for files that fail. ShadowMediaPlayer is given each file's duration, or an
 * exception, before the editor opens, because the shadow player looks these up by data source.
 * Loading finishes asynchronously, so tests poll with waitFor until the waveform has its sound
 * file and the player exists.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ring.soundfile.SoundFileLoader;
import com.telredex.app.pts.ring.soundfile.SoundFileLoaderTest;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
		// The eight values give eight frames whose gains, as the saved file shows at the end, are
		// 10, 20, up to 80.
		File wav = SoundFileLoaderTest.wav(new File(dir, "song.wav"), 100, 400, 900, 1600, 2500, 3600, 4900, 6400);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1024, 0));
		RingdroidEditActivity editor = open(wav);
		waitFor(() -> editor.waveform.hasSoundFile() && editor.mediaPlayer != null);

		float[] h = editor.waveform.getHeights();
		// Heights are scaled to the loudest frame: the first frame is 10/80 and the last is 80/80
		// = 1.
		assertEquals(10f / 80, h[0], 1e-6);
		assertEquals(1f, h[7], 1e-6);
		// After loading, the end mark sits on the frame count, 8.
		assertEquals(8, editor.endPos);

		EditText start = (EditText) editor.findViewById(R.id.starttext);
		start.requestFocus();
		start.setText("0.25");
		EditText end = (EditText) editor.findViewById(R.id.endtext);
		end.requestFocus();
		end.setText("0.75");
		// Seconds typed into the fields move the marks: 0.25 s lands on frame 2 and 0.75 s on
		// frame 6.
		assertEquals(2, editor.startPos);
		assertEquals(6, editor.endPos);

		editor.findViewById(R.id.play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.mediaPlayer.isPlaying());
		// Playback starts at the start mark, reported as 256 ms, which is frame 2 at 128 ms per
		// frame.
		assertEquals(256, editor.mediaPlayer.getCurrentPosition());
		editor.findViewById(R.id.play).performClick();

		editor.findViewById(R.id.save).performClick();
		Dialog save = ShadowDialog.getLatestDialog();
		assertTrue(save instanceof RingFileSaveDialog);
		((EditText) save.findViewById(R.id.filename)).setText("cut");
		save.findViewById(R.id.save).performClick();
		// The save dialog writes under external storage at data/<package>/mp3/ with the typed name
		// and a .wav ending.
		File saved = new File(Environment.getExternalStorageDirectory(), "data/" + editor.getPackageName() + "/mp3/cut.wav");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionHandler);
		int[] gains = SoundFileLoader.load(saved.getPath(), null).getFrameGains();
		// The saved segment holds frames 2 to 5 of the source, so its gains are 30, 40, 50 and 60.
		assertArrayEquals(Arrays.copyOfRange(new int[] { 10, 20, 30, 40, 50, 60, 70, 80 }, 2, 6), gains);
	}

	/** A file the editor cannot read shows its read error in the info line. */
	@Test
	public void unreadableFileShowsTheError() throws Exception {
		File bad = new File(Environment.getExternalStorageDirectory(), "song.wav");
		bad.getParentFile().mkdirs();
		bad.createNewFile();
		RingdroidEditActivity editor = open(bad);
		TextView info = (TextView) editor.findViewById(R.id.info);
		// An empty .wav fails while it is read, and the exception's text, starting with its class
		// name, goes into the info line.
		waitFor(() -> info.getText().toString().startsWith("java.io.EOFException"));
	}

	/** A file of a type the editor cannot open names that type in the info line. */
	@Test
	public void unsupportedFileShowsItsType() throws Exception {
		File ogg = new File(Environment.getExternalStorageDirectory(), "song.ogg");
		ogg.getParentFile().mkdirs();
		ogg.createNewFile();
		RingdroidEditActivity editor = open(ogg);
		TextView info = (TextView) editor.findViewById(R.id.info);
		// A .ogg file is refused by its extension, and the info line shows bad_extension_error
		// followed by the extension.
		waitFor(() -> info.getText().toString().equals(editor.getString(R.string.bad_extension_error) + " ogg"));
	}

	/** A file the player cannot open shows the read error. */
	@Test
	public void fileThePlayerCannotOpenShowsTheReadError() throws Exception {
		File wav = SoundFileLoaderTest.wav(new File(Environment.getExternalStorageDirectory(), "song.wav"), 100, 400);
		// The file loads, but the player throws when it opens the file, which must end in the
		// read_error alert.
		ShadowMediaPlayer.addException(DataSource.toDataSource(wav.getAbsolutePath()), new IOException("cannot play"));
		RingdroidEditActivity editor = open(wav);
		waitFor(() -> alertMessage().equals(editor.getString(R.string.read_error)));
	}

	/** A segment that cannot be written, here for a file standing where the ringtone folder goes, shows the write error. */
	@Test
	public void segmentThatCannotBeWrittenShowsTheWriteError() throws Exception {
		File wav = SoundFileLoaderTest.wav(new File(Environment.getExternalStorageDirectory(), "song.wav"), 100, 400, 900, 1600);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1024, 0));
		RingdroidEditActivity editor = open(wav);
		waitFor(() -> editor.waveform.hasSoundFile() && editor.mediaPlayer != null);
		File data = new File(Environment.getExternalStorageDirectory(), "data/" + editor.getPackageName());
		data.mkdirs();
		// A plain file named mp3 takes the place of the ringtone folder, so writing the segment
		// fails with write_error.
		new File(data, "mp3").createNewFile();
		editor.findViewById(R.id.save).performClick();
		// Saves under whatever name the dialog offers by default, because the failure happens
		// before the name matters.
		ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
		waitFor(() -> alertMessage().equals(editor.getString(R.string.write_error)));
	}

	/**
	 * Returns an empty string while no alert exists, so the polled conditions can call equals
	 * without a null check.
	 */
	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? "" : String.valueOf(shadowOf(alert).getMessage());
	}

	/** With the mark set to the whole file, both markers are on screen and the start marker can be dragged. */
	@Test
	public void markersStayOnScreenAtTheFilesStartAndEnd() throws Exception {
		// One peak per screen pixel, so a mark over the whole file should span exactly the
		// waveform's width.
		int[] peaks = new int[RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels];
		Arrays.fill(peaks, 1000);
		File wav = SoundFileLoaderTest.wav(new File(Environment.getExternalStorageDirectory(), "long.wav"), peaks);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(40960, 0));
		RingdroidEditActivity editor = open(wav);
		waitFor(() -> editor.waveform.hasSoundFile());
		// the end is set to the file's length, as the info line shows it
		String info = ((TextView) editor.findViewById(R.id.info)).getText().toString();
		EditText end = (EditText) editor.findViewById(R.id.endtext);
		end.requestFocus();
		// Takes the text after ", " without its last two characters as the file's length and types
		// it as the end time.
		end.setText(info.substring(info.indexOf(", ") + 2, info.length() - 2));
		// Lets work that the main looper has delayed by up to 50 ms run, so the marks and their
		// views have been updated before they are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(editor.waveform.maxPos(), editor.endPos);
		assertEquals(editor.waveform.getWidth(), editor.waveform.maxPos());
		for (MarkerView marker : new MarkerView[] { editor.startMarker, editor.endMarker }) {
			// Both markers must stay within the waveform even when the marks sit at position 0 and
			// at maxPos.
			assertTrue(marker.getLeft() >= 0 && marker.getRight() <= editor.waveform.getWidth());
		}

		// Drags the start marker 10 pixels to the right from its centre, using raw touch events
		// sent to the window.
		int[] at = new int[2];
		editor.startMarker.getLocationInWindow(at);
		float x = at[0] + editor.startMarker.getWidth() / 2f;
		float y = at[1] + editor.startMarker.getHeight() / 2f;
		View window = editor.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 10, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 10, y, 0));
		// Dragging 10 pixels moves the start from the file's beginning to position 10, one
		// position per pixel.
		assertEquals(10, editor.startPos);
	}
}
