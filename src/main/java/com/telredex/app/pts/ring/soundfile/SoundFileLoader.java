/*
 * Picks a SoundFile subclass by file-name suffix, wires the progress listener, then reads the
 * file.
 */
package com.telredex.app.pts.ring.soundfile;

import java.io.File;
import java.io.IOException;

/** Opens the sound files the editor can read: MP3 (frame by frame, not decoded) and 16-bit PCM WAV. */
public class SoundFileLoader {
	private static final String[] EXTENSIONS = { "mp3", "wav" };

	public static String[] getSupportedExtensions() {
		// A copy, so callers cannot change the list used by extension.
		return EXTENSIONS.clone();
	}

	public static boolean isFilenameSupported(String filename) {
		return extension(filename) != null;
	}

	/** Returns null for a file type the editor cannot read; throws when the file cannot be read. */
	public static SoundFile load(String filename, ProgressCallback progressListener) throws IOException {
		String ext = extension(filename);
		// The suffix is checked before existence, so an unsupported name returns null even when no
		// such file exists.
		if (ext == null) {
			return null;
		}
		File f = new File(filename);
		if (!f.exists()) {
			throw new java.io.FileNotFoundException(filename);
		}
		SoundFile soundFile = "mp3".equals(ext) ? new Mp3SoundFile() : new WavSoundFile();
		soundFile.progressListener = progressListener;
		soundFile.readFile(f);
		return soundFile;
	}

	private static String extension(String filename) {
		if (filename == null) {
			return null;
		}
		String name = filename.toLowerCase();
		for (String ext : EXTENSIONS) {
			// Case-insensitive and dot-anchored: "Song.MP3" gives "mp3", while "songmp3" gives
			// null.
			if (name.endsWith("." + ext)) {
				return ext;
			}
		}
		return null;
	}
}
