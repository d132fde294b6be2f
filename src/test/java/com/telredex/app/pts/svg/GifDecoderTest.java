/*
 * Builds tiny GIFs byte by byte and checks that GifDecoder reads their frames, colours and delays.
 * It also checks that truncated input yields no frames or a format error. The builder is reused by
 * the wallpaper tests.
 */
package com.telredex.app.pts.svg;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixel storage, so getPixel returns the decoded colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDecoderTest {
	/** A 4-colour GIF; LZW codes stay 3 bits wide with a clear code before every two pixels. */
	static byte[] gif(int w, int h, int[][] frames, int delayCs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Width and height are written as single low bytes with zero high bytes, so both must be
		// below 256.
		out.writeBytes(new byte[] {'G', 'I', 'F', '8', '9', 'a', (byte) w, 0, (byte) h, 0, (byte) 0x81, 0, 0});
		out.writeBytes(new byte[] {0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255});
		for (int[] pixels : frames) {
			// One extension and one image descriptor are written per frame. The delay is in
			// hundredths of a second, and the trailing 2 is the LZW minimum code size, which makes
			// 4 the clear code and 5 the end code.
			out.writeBytes(new byte[] {0x21, (byte) 0xf9, 4, 0, (byte) delayCs, 0, 0, 0, 0x2c, 0, 0, 0, 0, (byte) w, 0, (byte) h, 0, 0, 2});
			int bits = 0, n = 0;
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			for (int i = 0; i <= pixels.length; i++) {
				int[] codes = i == pixels.length ? new int[] {5} : i % 2 == 0 ? new int[] {4, pixels[i]} : new int[] {pixels[i]};
				for (int c : codes) {
					// Codes are packed from the low bit up: n counts the pending bits, and each
					// full byte is written out and shifted away.
					bits |= c << n;
					n += 3;
					for (; n >= 8; n -= 8, bits >>= 8) {
						data.write(bits & 255);
					}
				}
			}
			// Flushes the last partial byte. Four pixels give the codes 4, p, p, 4, p, p, 5, which
			// is 21 bits in 3 bytes.
			if (n > 0) {
				data.write(bits & 255);
			}
			// All the data goes into one sub-block, with its size first and a zero block after it,
			// which works only while the data stays under 256 bytes.
			out.write(data.size());
			out.writeBytes(data.toByteArray());
			out.write(0);
		}
		out.write(0x3b);
		return out.toByteArray();
	}

	@Test
	public void decodesFramesColoursAndDelays() {
		GifDecoder decoder = new GifDecoder();
		decoder.read(new ByteArrayInputStream(gif(2, 2, new int[][] {{1, 2, 3, 1}, {3, 3, 3, 2}}, 15)));
		assertEquals(2, decoder.getFrameCount());
		assertEquals(2, decoder.getWidth());
		// A delay of 15 hundredths of a second becomes 150 ms.
		assertEquals(150, decoder.getDelay(1));
		assertEquals(0xFFFF0000, decoder.getFrame(0).getPixel(0, 0));
		assertEquals(0xFF00FF00, decoder.getFrame(0).getPixel(1, 0));
		// Pixels are row-major, so pixel (0,1) is the third value of frame 1, index 3.
		assertEquals(0xFF0000FF, decoder.getFrame(1).getPixel(0, 1));
		assertEquals(0xFF00FF00, decoder.getFrame(1).getPixel(1, 1));
	}

	@Test
	public void aBrokenGifGivesNoFrames() {
		byte[] gif = gif(2, 2, new int[][] {{1, 2, 3, 1}}, 15);
		GifDecoder decoder = new GifDecoder();
		// Dropping 4 bytes removes the trailer, the block terminator and the last two data bytes,
		// which leaves the frame incomplete.
		decoder.read(new ByteArrayInputStream(Arrays.copyOf(gif, gif.length - 4)));
		assertEquals(0, decoder.getFrameCount());
	}

	@Test
	public void aGifCutInItsColourTableIsAFormatError() {
		byte[] gif = gif(2, 2, new int[][] {{1, 2, 3, 1}}, 15);
		GifDecoder decoder = new GifDecoder();
		// The 16 bytes end inside the 12-byte colour table that follows the 13-byte header.
		assertEquals(GifDecoder.STATUS_FORMAT_ERROR, decoder.read(new ByteArrayInputStream(Arrays.copyOf(gif, 16))));
		assertEquals(0, decoder.getFrameCount());
	}
}
