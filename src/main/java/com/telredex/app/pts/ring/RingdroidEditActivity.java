/*
 * Edits a sound file into a shorter ringtone. Loading runs on two threads: one prepares the
 * MediaPlayer and one reads the file while the progress dialog shows. After loading, setupWaveform
 * runs. Touch, keys and zoom change startPos, endPos and offset, and each change ends in
 * updateDisplay, which redraws the waveform and places the markers. Saving goes from onSave
 * through RingFileSaveDialog to saveRingtone, a SaveThread and afterSave.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ring.soundfile.SoundFile;

import java.io.File;

/**
 * Ringtone editor. The intent data is the path of a sound file, or "record" to record one with
 * the system recorder first. The file's waveform is shown with a start and an end marker (moved by
 * touch, D-pad or the time fields); the marked segment can be played and saved as a new file
 * through RingFileSaveDialog, which is then registered as music, alarm, notification or ringtone.
 * Marker positions are in waveform pixels.
 */
public class RingdroidEditActivity extends Activity implements PlayerListener {
	/**
	 * Set to true before each load; LoadCancelListener sets it to false when the loading dialog is
	 * cancelled.
	 */
	boolean keepGoing;
	boolean startMarkerEnabled = true;
	boolean endMarkerEnabled = true;
	EditText startText;
	EditText endText;
	/**
	 * startPos is kept at or below endPos by every marker move.
	 */
	int startPos;
	int endPos;
	int lastStartPos = -1;
	int lastEndPos = -1;
	long lastUpdateTime;
	MarkerView startMarker;
	MarkerView endMarker;
	WaveformView waveform;
	SoundFile soundFile;
	File inputFile;
	ProgressDialog progressDialog;
	TextView errorText;
	Handler handler;
	/**
	 * When true, playback seeks to the start marker; when false, it starts at 0.
	 */
	boolean prefStore;
	MediaPlayer mediaPlayer;
	Runnable updateRunnable;
	PlayerListener playerListener;

	private boolean wasGetContentIntent;
	private boolean isPlaying;
	private int playEndMsec;
	/**
	 * Waveform pixel shown at the left edge of the view; marker screen positions are measured from
	 * it.
	 */
	private int offset;
	/**
	 * touchStart and touchInitialPos hold the touch position and the marker position when a drag
	 * began.
	 */
	private float touchStart;
	private int touchInitialPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		playerListener = this;
		// The same listener object serves the waveform and both markers.
		updateRunnable = new UpdateTextRunnable(this);
		setContentView(R.layout.ringdroid_editor);
		waveform = (WaveformView) findViewById(R.id.waveform);
		waveform.setListener(playerListener);
		startMarker = (MarkerView) findViewById(R.id.startmarker);
		startMarker.setListener(playerListener);
		endMarker = (MarkerView) findViewById(R.id.endmarker);
		endMarker.setListener(playerListener);
		startText = (EditText) findViewById(R.id.starttext);
		startText.addTextChangedListener(new EditTextWatcher(this));
		endText = (EditText) findViewById(R.id.endtext);
		endText.addTextChangedListener(new EditTextWatcher(this));
		errorText = (TextView) findViewById(R.id.info);
		findViewById(R.id.play).setOnClickListener(new PlayClickListener(this));
		findViewById(R.id.zoom_in).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoom(1);
			}
		});
		findViewById(R.id.zoom_out).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoom(-1);
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onSave();
			}
		});

		Intent intent = getIntent();
		wasGetContentIntent = intent.getBooleanExtra("was_get_content_intent", false);
		// The intent data is either the word "record" or the location of a file.
		String path = intent.getData() == null ? null : intent.getData().toString();
		if ("record".equals(path)) {
			try {
				// Request code 1 sends the recorder's result to onActivityResult.
				startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 1);
			} catch (Exception e) {
				showFinalAlert(e, getResources().getText(R.string.unknown_error));
			}
		} else if (path != null) {
			// Uses the path part of a file URI. For data with no path part, the whole string is
			// used.
			loadFromFile(intent.getData().getPath() != null ? intent.getData().getPath() : path);
		} else {
			// With no data there is nothing to edit, so the editor closes.
			finish();
		}
		// Starts UpdateTextRunnable 100 ms later; onDestroy removes it.
		handler.postDelayed(updateRunnable, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the recorder's result: a media store item whose file is then edited
		if (requestCode == 1) {
			// A cancelled recording closes the editor.
			if (resultCode != RESULT_OK || data == null || data.getData() == null) {
				finish();
				return;
			}
			String path = data.getData().getPath();
			// Asks the media store for the file path of the recording. The URI's own path is kept
			// if the query returns no row.
			Cursor c = getContentResolver().query(data.getData(), new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					path = c.getString(0);
				}
				c.close();
			}
			loadFromFile(path);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the pending update so it cannot run on a destroyed activity.
		handler.removeCallbacks(updateRunnable);
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			// Releases the player whether or not it was playing, and clears the field so later
			// calls see no player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	private void loadFromFile(String path) {
		inputFile = new File(path);
		setTitle(inputFile.getName());
		lastUpdateTime = System.currentTimeMillis();
		keepGoing = true;
		// A new horizontal progress dialog is made for each load; cancelling it ends the load
		// through keepGoing.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(R.string.loading);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new LoadCancelListener(this));
		progressDialog.show();
		// The player and the file load at the same time.
		new MediaPlayerLoadThread(this).start();
		new FileLoadThread(this, new ProgressListener(this)).start();
	}

	/** Runs on the UI thread once the file is read. The first 15 seconds are marked. */
	void setupWaveform() {
		waveform.setSoundFile(soundFile);
		startPos = 0;
		// Example: if 15 s is 600 pixels and the whole file is 400 pixels, the end marker goes to
		// 400.
		endPos = Math.min(waveform.maxPos(), waveform.secondsToPixels(15.0));
		errorText.setText(soundFile.getSampleRate() + " Hz, " + formatTime(waveform.maxPos()) + " s");
		updateDisplay();
	}

	private void zoom(int step) {
		if (!waveform.hasSoundFile()) {
			return;
		}
		// Marker positions are turned into seconds before the zoom and back into pixels after it,
		// so they keep their place in time.
		double start = waveform.pixelsToSeconds(startPos);
		double end = waveform.pixelsToSeconds(endPos);
		waveform.setZoomLevel(waveform.getZoomLevel() + step);
		startPos = waveform.secondsToPixels(start);
		endPos = waveform.secondsToPixels(end);
		handler.post(new ZoomRunnable(this, waveform.getZoomLevel()));
	}

	/** Seconds, two decimals, of a waveform position. */
	String formatTime(int pixels) {
		if (waveform == null || !waveform.hasSoundFile()) {
			return "";
		}
		// Locale.US always gives a decimal point, whatever the device locale.
		return String.format(java.util.Locale.US, "%.2f", waveform.pixelsToSeconds(pixels));
	}

	private int trap(int pos) {
		// Clamps a position to the range 0 to maxPos.
		return Math.max(0, Math.min(pos, waveform.maxPos()));
	}

	/** Scrolls the waveform so the marker's position is in view. */
	void updateFocus(MarkerView marker) {
		int pos = marker == startMarker ? startPos : endPos;
		int width = waveform.getMeasuredWidth();
		// Scrolls only when the marker is outside the view. Example: pos 900, width 480 and maxPos
		// 2000 give offset min(660, 1520) = 660, which centres the marker.
		if (pos < offset || pos > offset + width) {
			offset = Math.max(0, Math.min(pos - width / 2, waveform.maxPos() - width));
		}
	}

	/**
	 * Synchronized with the playback methods, so the player cannot be paused by another thread
	 * while this method reads it.
	 */
	synchronized void updateDisplay() {
		if (!waveform.hasSoundFile()) {
			return;
		}
		if (isPlaying) {
			int now = mediaPlayer.getCurrentPosition();
			waveform.setPlayback(waveform.millisecsToPixels(now));
			// Playback stops at the end marker through this check.
			if (now >= playEndMsec) {
				handlePause();
			}
		}
		waveform.setParameters(startPos, endPos, offset);
		waveform.invalidate();

		// Example: startPos 30 and offset 50 give startX = -20, so the start marker is hidden and
		// held at x 0.
		int startX = startPos - offset;
		if (startX >= 0) {
			if (!startMarkerEnabled) {
				// A marker that comes back into view is shown again by a posted runnable.
				handler.postDelayed(new EnableStartMarkerRunnable(this), 0);
			}
		} else {
			if (startMarkerEnabled) {
				startMarker.setAlpha(0);
				startMarkerEnabled = false;
			}
			startX = 0;
		}
		int endX = endPos - offset;
		if (endX <= waveform.getMeasuredWidth()) {
			if (!endMarkerEnabled) {
				handler.postDelayed(new EnableEndMarkerRunnable(this), 0);
			}
		} else {
			if (endMarkerEnabled) {
				endMarker.setAlpha(0);
				endMarkerEnabled = false;
			}
			// An end marker off the right edge is hidden and parked at 0.
			endX = 0;
		}
		// the start marker lies right of its position and the end marker left of it, so both stay on screen
		placeMarker(startMarker, Math.min(startX, waveform.getMeasuredWidth() - startMarker.getWidth()));
		placeMarker(endMarker, Math.max(0, endX - endMarker.getWidth()));
	}

	private void placeMarker(MarkerView marker, int x) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) marker.getLayoutParams();
		// The layout is changed only when the margin changed, which avoids a layout pass on every
		// redraw.
		if (params.leftMargin != x) {
			params.leftMargin = x;
			marker.setLayoutParams(params);
		}
	}

	/** Plays the marked segment, or pauses a running playback. */
	synchronized void startPlayback() {
		// The same button both plays and pauses.
		if (isPlaying) {
			handlePause();
			return;
		}
		if (mediaPlayer == null || !waveform.hasSoundFile()) {
			return;
		}
		playEndMsec = waveform.pixelsToMillisecs(endPos);
		// Seeks into the file only when seeking is known to work; otherwise playback starts from
		// the beginning of the file.
		mediaPlayer.seekTo(prefStore ? waveform.pixelsToMillisecs(startPos) : 0);
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.start();
		isPlaying = true;
		updateDisplay();
	}

	boolean isPlaying() {
		return isPlaying;
	}

	synchronized void onPlaybackComplete() {
		handlePause();
	}

	private synchronized void handlePause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// -1 removes the playback line from the waveform.
		waveform.setPlayback(-1);
		isPlaying = false;
	}

	private void onSave() {
		if (soundFile == null) {
			return;
		}
		if (isPlaying) {
			handlePause();
		}
		// The dialog returns the title in obj and the chosen type in arg1.
		Message callback = Message.obtain(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				saveRingtone((CharSequence) msg.obj, msg.arg1);
			}
		});
		String name = inputFile.getName();
		// Drops the extension from the suggested name: "tone.mp3" gives "tone". A name whose only
		// dot is its first character, such as ".x", is kept whole.
		int dot = name.lastIndexOf('.');
		new RingFileSaveDialog(this, getResources(), dot > 0 ? name.substring(0, dot) : name, callback).show();
	}

	/** Writes the marked frames to data/&lt;package&gt;/mp3 under a free name with the input's extension. */
	void saveRingtone(CharSequence title, int type) {
		String name = inputFile.getName();
		String ext = name.substring(name.lastIndexOf('.'));
		File dir = new File(Environment.getExternalStorageDirectory(), "data/" + getPackageName() + "/mp3");
		dir.mkdirs();
		String base = com.telredex.app.pts.media.FileNameSanitizer.sanitizeFileName(title.toString());
		File out = new File(dir, base + ext);
		// Finds a free name: if "Song.mp3" exists, "Song-1.mp3" is tried, then "Song-2.mp3" and so
		// on.
		for (int i = 1; out.exists(); i++) {
			out = new File(dir, base + "-" + i + ext);
		}
		// Converts pixels to seconds and then to frames, because the save thread works in
		// sound-file frames.
		int startFrame = waveform.secondsToFrames(waveform.pixelsToSeconds(startPos));
		int endFrame = waveform.secondsToFrames(waveform.pixelsToSeconds(endPos));
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(R.string.saving);
		progressDialog.setIndeterminate(true);
		// The dialog cannot be cancelled, because the save thread has no way to stop.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new SaveThread(this, out.getAbsolutePath(), startFrame, endFrame, title, type).start();
	}

	/** Registers the saved file under the chosen type (0 music, 1 alarm, 2 notification, 3 ringtone). */
	void afterSave(CharSequence title, String path, File file, int mode) {
		RingtoneUtils.registerRingtone(this, file, mode, title.toString());
		// An editor started to pick content hands the saved file back to its caller.
		if (wasGetContentIntent) {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		}
	}

	/** Shows an error (e != null) or a message from any thread; its button closes the editor. */
	void showFinalAlert(final Exception e, final CharSequence message) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (e != null) {
					// The exception text also stays in the info line under the waveform.
					errorText.setText(e.toString());
				}
				new AlertDialog.Builder(RingdroidEditActivity.this)
						.setTitle(e != null ? R.string.alert_title_failure : R.string.alert_title_success)
						.setMessage(message)
						.setPositiveButton(R.string.alert_ok_button, new FinishDialogListener(RingdroidEditActivity.this))
						.setCancelable(false)
						.show();
			}
		});
	}

	public void markerDraw() {
		// Marker redraws refresh the screen only while playback moves the playback line.
		if (isPlaying) {
			updateDisplay();
		}
	}

	public void markerTouchStart(MarkerView marker, float pos) {
		touchStart = pos;
		touchInitialPos = marker == startMarker ? startPos : endPos;
	}

	public void markerTouchMove(MarkerView marker, float pos) {
		// Moves by the drag distance from the starting point. Example: start 100, touch from 40 to
		// 70 gives 130, which is then clamped.
		int newPos = trap((int) (touchInitialPos + pos - touchStart));
		if (marker == startMarker) {
			// The start marker stops at the end marker, and the end marker stops at the start
			// marker.
			startPos = Math.min(newPos, endPos);
		} else {
			endPos = Math.max(newPos, startPos);
		}
		updateDisplay();
	}

	public void markerTouchEnd(MarkerView marker) {
		updateFocus(marker);
		updateDisplay();
	}

	public void markerLeft(MarkerView marker, int velocity) {
		if (marker == startMarker) {
			// Moving the start marker left cannot pass the end marker, so only the clamp is
			// needed.
			startPos = trap(startPos - velocity);
		} else {
			endPos = Math.max(startPos, trap(endPos - velocity));
		}
		updateDisplay();
	}

	public void markerRight(MarkerView marker, int velocity) {
		if (marker == startMarker) {
			startPos = Math.min(endPos, trap(startPos + velocity));
		} else {
			// Moving the end marker right cannot pass the start marker, so only the clamp is
			// needed.
			endPos = trap(endPos + velocity);
		}
		updateDisplay();
	}

	public void markerEnter(MarkerView marker) {
	}

	public void markerKeyUp() {
		updateDisplay();
	}

	public void markerFocus(MarkerView marker) {
		updateFocus(marker);
		// Redraws 100 ms later, after the focus change has been applied.
		handler.postDelayed(new RefreshRunnable(this), 100);
	}
}
