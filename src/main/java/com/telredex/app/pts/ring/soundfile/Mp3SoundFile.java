/*
 * Loads the whole file into memory, skips a leading ID3v2 tag, then scans for frame headers byte
 * by byte. It records each valid frame's offset, length and gain, and the first frame fixes the
 * sample rate, channel count and samples per frame. writeSegment later copies those recorded byte
 * ranges out of the same in-memory data.
 */
package com.telredex.app.pts.ring.soundfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * MPEG audio layer III, read frame by frame without decoding: a frame's gain is the global gain
 * of its first granule's first channel, taken from the side information. Segments are written by
 * copying whole frames.
 */
class Mp3SoundFile extends SoundFile {
	private static final int[] BITRATES_V1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] BITRATES_V2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
	private static final int[] RATES_V1 = { 44100, 48000, 32000 };

	private byte[] data;
	private int[] frameOffsets;
	private int[] frameLengths;

	@Override
	void readFile(File file) throws IOException {
		inputFile = file;
		InputStream in = new FileInputStream(file);
		try {
			data = IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
		int pos = 0;
		// an ID3v2 tag: "ID3", version, flags, then a 28-bit size in four 7-bit bytes
		if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
			// Example: size bytes 00 00 02 01 give (2 << 7) | 1 = 257, so frames are searched from
			// byte 267.
			pos = 10 + (((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14) | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f));
		}
		int capacity = 256;
		frameOffsets = new int[capacity];
		frameLengths = new int[capacity];
		frameGains = new int[capacity];
		numFrames = 0;
		while (pos + 4 <= data.length) {
			int h1 = data[pos + 1] & 0xff;
			int h2 = data[pos + 2] & 0xff;
			int h3 = data[pos + 3] & 0xff;
			int version = (h1 >> 3) & 3; // 0 MPEG2.5, 2 MPEG2, 3 MPEG1
			int bitrateIndex = h2 >> 4;
			int rateIndex = (h2 >> 2) & 3;
			// Anything that is not an MPEG layer III header with a usable bitrate and rate is
			// skipped one byte at a time, which also steps over junk between frames.
			if ((data[pos] & 0xff) != 0xff || (h1 & 0xe0) != 0xe0 || version == 1 || ((h1 >> 1) & 3) != 1
					|| bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
				pos++;
				continue;
			}
			boolean v1 = version == 3;
			int rate = RATES_V1[rateIndex] / (v1 ? 1 : version == 2 ? 2 : 4);
			int bitrate = (v1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
			// Example: MPEG1 at 128 kbps and 44100 Hz gives 144 * 128000 / 44100 = 417 bytes, plus
			// 1 when the padding bit is set.
			int length = (v1 ? 144 : 72) * bitrate / rate + ((h2 >> 1) & 1);
			// A truncated last frame ends the scan.
			if (pos + length > data.length) {
				break;
			}
			boolean mono = (h3 >> 6) == 3;
			// Side information starts after the 4-byte header, plus a 2-byte CRC when the
			// protection bit is 0.
			int side = pos + 4 + (((h1 & 1) == 0) ? 2 : 0);
			// The bits before the first granule (18 or 20 for MPEG1, 9 or 10 otherwise), plus 21
			// bits of part2_3_length and big_values, reach global_gain.
			int gainBit = v1 ? (mono ? 18 : 20) + 21 : (mono ? 9 : 10) + 21;
			if (numFrames == capacity) {
				capacity *= 2;
				frameOffsets = java.util.Arrays.copyOf(frameOffsets, capacity);
				frameLengths = java.util.Arrays.copyOf(frameLengths, capacity);
				frameGains = java.util.Arrays.copyOf(frameGains, capacity);
			}
			frameOffsets[numFrames] = pos;
			frameLengths[numFrames] = length;
			frameGains[numFrames] = readBits(side, gainBit, 8);
			if (numFrames == 0) {
				sampleRate = rate;
				channels = mono ? 1 : 2;
				samplesPerFrame = v1 ? 1152 : 576;
			}
			numFrames++;
			pos += length;
			if (!progress((double) pos / data.length)) {
				break;
			}
		}
		if (numFrames == 0) {
			throw new IOException("No MP3 frames found");
		}
	}

	private int readBits(int byteOffset, int bitOffset, int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			int bit = bitOffset + i;
			int index = byteOffset + bit / 8;
			// Bits past the end of data read as 0.
			int b = index < data.length ? data[index] & 0xff : 0;
			value = (value << 1) | ((b >> (7 - bit % 8)) & 1);
		}
		return value;
	}

	@Override
	public void writeSegment(File outputFile, int startFrame, int numFrames) throws IOException {
		FileOutputStream out = new FileOutputStream(outputFile);
		try {
			int end = Math.min(this.numFrames, startFrame + numFrames);
			for (int i = Math.max(0, startFrame); i < end; i++) {
				out.write(data, frameOffsets[i], frameLengths[i]);
			}
		} finally {
			out.close();
		}
	}
}
