/*
 * Holds the fields that a subclass's readFile fills and the getters read. SoundFileLoader sets
 * progressListener and then calls readFile, so the getters mean nothing before that.
 */
package com.telredex.app.pts.ring.soundfile;

import java.io.File;
import java.io.IOException;

/**
 * A sound file read as a run of frames, each with one gain value for the waveform. A segment of
 * frames can be written to a new file of the same format.
 */
public abstract class SoundFile {
	ProgressCallback progressListener;
	File inputFile;
	int numFrames;
	int[] frameGains;
	int samplesPerFrame;
	int sampleRate;
	int channels;

	abstract void readFile(File file) throws IOException;

	/**
	 * startFrame and numFrames count in this file's own frames.
	 */
	public abstract void writeSegment(File outputFile, int startFrame, int numFrames) throws IOException;

	public int getNumFrames() {
		return numFrames;
	}

	public int[] getFrameGains() {
		return frameGains;
	}

	public int getSamplesPerFrame() {
		return samplesPerFrame;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getChannels() {
		return channels;
	}

	/** Reports progress; false means the caller asked to stop. */
	boolean progress(double fraction) {
		// With no listener, reading always continues.
		return progressListener == null || progressListener.onProgress(fraction);
	}
}
