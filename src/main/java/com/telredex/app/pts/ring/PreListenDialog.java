/*
 * A dialog that previews one audio clip, from a local path or by download for a Request, with
 * play/pause, a seek bar and a spinner while loading. showPlayer keeps one static instance and
 * dismisses a showing one before building the next. show starts a PlayerPrepareTask. onPrepared
 * hides the spinner, sizes the seek bar to the duration and, if the dialog is still showing,
 * starts playback and the progress thread. onDismiss clears running, releases the player and
 * deletes any downloaded temp file.
 */
package com.telredex.app.pts.ring;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.DrawableUtils;
import com.telredex.packet.pts.Request;

import java.io.File;

public class PreListenDialog
extends Dialog 
implements DialogInterface.OnDismissListener,
MediaPlayer.OnCompletionListener,
MediaPlayer.OnPreparedListener,
View.OnClickListener,
SeekBar.OnSeekBarChangeListener
{
    /**
     * The dialog last built by showPlayer, kept so the next call can close it if it is still on
     * screen.
     */
    private static PreListenDialog currentInstance;

    // view components
    private View view;
    private ProgressBar progressBar;
    private ImageView playPauseButton;

    /**
     * Left package-visible so ProgressUpdater can move it to the playback position.
     */
    SeekBar seekBar;


    // duration, progress of the player
    private int duration;
    /**
     * Last seek bar value, in milliseconds like duration, since the bar's max is the player's
     * duration; onStopTrackingTouch seeks to it.
     */
    private int progress;

    // back thread for progress bar updating
    private Thread progressThread = new Thread(new ProgressUpdater(this));
    /**
     * ProgressUpdater loops while this is true; onDismiss sets it false to end that loop.
     */
    boolean running = true;

    // drawables
    private Drawable playDrawable;
    private Drawable pauseDrawable;

    // player

    MediaPlayer player;
    /**
     * sourcePath and request exclude each other: each setter clears the other, and
     * PlayerPrepareTask downloads only when sourcePath is null.
     */
    String sourcePath;
    Request request;

    // temporary file
    File tempFile;

    private PreListenDialog(Context context, int streamType, String sourcePath) {
        super(context);

        view = LayoutInflater.from(context).inflate(R.layout.music_player, null);

        playPauseButton = (ImageView)view.findViewById(R.id.btn_play_pause);

        seekBar = (SeekBar)view.findViewById(R.id.seek_bar);
        progressBar = (ProgressBar)view.findViewById(R.id.prog);

        // set the listeners
        seekBar .setOnSeekBarChangeListener(this);
        playPauseButton.setOnClickListener(this);

        // create the play and pause drawables
        playDrawable = DrawableUtils.createStateDrawable(getContext(), R.drawable.play, R.drawable.play_push, R.drawable.play);
        pauseDrawable = DrawableUtils.createStateDrawable(getContext(),   R.drawable.pause, R.drawable.pause_push, R.drawable.pause);

        // Starts on the pause icon because onPrepared begins playback on its own once the clip is
        // ready.
        playPauseButton.setImageDrawable(pauseDrawable);
        playPauseButton.bringToFront();

        // Sets up the player with its listeners and stream type before any data source, so
        // everything is in place before preparing.
        setupPlayer(streamType, sourcePath);

        setOnDismissListener(this);
        // Taps outside do not close the dialog; closing still goes through onDismiss, which
        // releases the player.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns a dialog that is not yet shown; the caller must call show to start preparing.
     */
    public static PreListenDialog showPlayer(Context context, int streamType, String sourcePath) {
        if ( currentInstance != null && currentInstance.isShowing() ) {
            currentInstance.dismiss();
        }
        currentInstance = new PreListenDialog(context, streamType, sourcePath);

        return currentInstance;
    }

    public void setupPlayer(int streamType, String sourcePath) {
        // A previous player is stopped and released before it is replaced, so only one native
        // player is held.
        if ( this.player != null ) {
            this.player.stop();
            this.player.release();
        }
        this.player = new MediaPlayer();
        this.player.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);

        setStreamType(streamType);
        if ( sourcePath != null ) {
            setSourcePath(sourcePath);
        }
    }

    public void setStreamType(int streamType) {
        this.player.setAudioStreamType(streamType);
    }

    /**
     * Exceptions from setDataSource are printed and not rethrown, and sourcePath keeps the new
     * value either way.
     */
    public void setSourcePath(String sourcePath) {
        try {
            this.sourcePath = sourcePath;
            this.request = null;
            this.player.setDataSource(sourcePath);
        } catch ( Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setRequest(Request request) {
        try {
            this.sourcePath = null;
            this.request = request;
        } catch ( Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void show() {
        // The content view is attached and the prepare worker started before the dialog appears;
        // playback starts later from onPrepared.
        this.setContentView(view);
        new Thread(new PlayerPrepareTask(this)).start();
        super.show();
    }

    public void onPrepared(MediaPlayer mp) {
        progressBar.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);

        duration = mp.getDuration();
        seekBar.setMax(duration);

        // A dialog dismissed while loading does not start the prepared player or the progress
        // thread.
        if ( this.isShowing() ) {
            player.start();
            progressThread.start();
        }
    }

    public void onCompletion(MediaPlayer mp) {
        playPauseButton.setImageDrawable(playDrawable);
        // Moves the bar to its end and shows the play icon; a later click calls play, and start on
        // a completed player plays from the beginning.
        seekBar.setProgress(duration);
    }

    public void onClick(View v) {
        if ( v.equals(playPauseButton) ) {
            if ( player.isPlaying() ) {
                pause();
            } else {
                play();
            }
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            playPauseButton.setImageDrawable(playDrawable);
            player.pause();

        }
    }

    public void play() {
        if (player != null && !player.isPlaying()) {
            playPauseButton.setImageDrawable(pauseDrawable);
            player.start();

        }
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, from the user or from ProgressUpdater, is recorded, but only the value
        // when a drag ends is applied.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        // Seeking waits for the end of a drag, so the player is not moved on every step.
        player.seekTo(this.progress);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        running = false;

        // Errors from stopping or releasing the player or deleting the file are printed and
        // swallowed.
        try {
            player.stop();
            player.release();

            if ( tempFile!= null && tempFile.exists()) {
                tempFile.delete();
            }
        } catch ( Exception ex) {
            ex.printStackTrace();
        }

    }
}
