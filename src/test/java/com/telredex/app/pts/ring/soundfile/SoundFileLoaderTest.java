/*
 * Builds small WAV files in memory and checks what SoundFileLoader does with them and with an MP3.
 * It checks that frame counts, sample rates and per-frame gains are read, that written segments
 * reload with the right frames, that other file types are rejected, and that a progress callback
 * can stop a read. The wav helper is shared with the editor tests.
 */
package com.telredex.app.pts.ring.soundfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoundFileLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A mono 16-bit WAV at 8 kHz whose frame i (1024 samples) peaks at peaks[i]. */
	public static File wav(File file, int... peaks) throws IOException {
		// The size is the 44-byte header plus 2048 bytes per frame, which is 1024 two-byte
		// samples. The RIFF size leaves out the first 8 bytes, hence 36.
		ByteBuffer b = ByteBuffer.allocate(44 + peaks.length * 2048).order(ByteOrder.LITTLE_ENDIAN);
		// Writes a PCM header for one channel at 8000 Hz, with a byte rate of 16000 (8000 × 2) and
		// 2-byte blocks.
		b.put("RIFF".getBytes()).putInt(36 + peaks.length * 2048).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(peaks.length * 2048);
		for (int peak : peaks) {
			for (int i = 0; i < 1024; i++) {
				// Samples alternate between peak and -peak/2, so each frame's largest magnitude is
				// the peak.
				b.putShort((short) (i % 2 == 0 ? peak : -peak / 2));
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array());
		}
		return file;
	}

	@Test
	public void wavGainsAndSegment() throws Exception {
		File in = wav(tmp.newFile("a.wav"), 0, 10000, 400, 2500);
		SoundFile sf = SoundFileLoader.load(in.getPath(), null);
		assertEquals(4, sf.getNumFrames());
		assertEquals(8000, sf.getSampleRate());
		// Gains are the square roots of the peaks: 0, 10000, 400 and 2500 give 0, 100, 20 and 50.
		assertArrayEquals(new int[] { 0, 100, 20, 50 }, sf.getFrameGains());

		File out = tmp.newFile("cut.wav");
		// From start frame 1, two frames are written: the file is the header plus 4096 bytes, and
		// it reloads with gains 100 and 20.
		sf.writeSegment(out, 1, 2);
		assertEquals(44 + 2 * 2048, out.length());
		assertArrayEquals(new int[] { 100, 20 }, SoundFileLoader.load(out.getPath(), null).getFrameGains());
	}

	@Test
	public void mp3FramesAndGainsFromTheFrameHeaders() throws Exception {
		SoundFile sf = SoundFileLoader.load("stubs/standin/data/ring/files/part_refrain.mp3", null);
		assertEquals(20, sf.getNumFrames());
		assertEquals(44100, sf.getSampleRate());
		assertEquals(1152, sf.getSamplesPerFrame());
		// Only the first 20 gains are compared, and each is 180 as read from the frame headers.
		int[] gains = Arrays.copyOf(sf.getFrameGains(), 20);
		int[] expected = new int[20];
		Arrays.fill(expected, 180);
		assertArrayEquals(expected, gains);

		File out = tmp.newFile("cut.mp3");
		// Writes three frames starting at frame 5.
		sf.writeSegment(out, 5, 3);
		assertEquals(3, SoundFileLoader.load(out.getPath(), null).getNumFrames());
	}

	@Test
	public void otherFilesAreRefusedOrFail() throws Exception {
		// An unsupported extension gives null, while an empty .wav throws IOException. The
		// extension check ignores case.
		assertNull(SoundFileLoader.load(tmp.newFile("a.ogg").getPath(), null));
		assertFalse(SoundFileLoader.isFilenameSupported("song"));
		assertTrue(SoundFileLoader.isFilenameSupported("/x/Song.MP3"));
		File bad = tmp.newFile("bad.wav");
		try {
			SoundFileLoader.load(bad.getPath(), null);
			fail();
		} catch (IOException expected) {
		}
		// a callback answering false stops the read
		File in = wav(tmp.newFile("b.wav"), 1, 2, 3, 4);
		int[] calls = new int[1];
		// The first call returns true (1 < 2) and the second returns false, so the read stops
		// after two calls.
		SoundFileLoader.load(in.getPath(), f -> ++calls[0] < 2);
		assertEquals(2, calls[0]);
	}
}
