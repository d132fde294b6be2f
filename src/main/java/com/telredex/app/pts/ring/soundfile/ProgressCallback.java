/*
 * Implemented by SoundFileLoader.load callers; invoked from the reader's loop.
 */
package com.telredex.app.pts.ring.soundfile;

/** Told how far a sound file has been read; returning false stops the read. */
public interface ProgressCallback {
	boolean onProgress(double fractionComplete);
}
