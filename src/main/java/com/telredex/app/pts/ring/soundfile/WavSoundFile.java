/*
 * Walks the RIFF chunks until the data chunk, taking channels, rate and sample size from the fmt
 * chunk. It then reads the samples once to compute one gain per frame, keeping only the data
 * chunk's offset and length. writeSegment reopens the input file and copies a byte range under a
 * fresh 44-byte PCM header.
 */
package com.telredex.app.pts.ring.soundfile;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 16-bit PCM WAV. A frame is 1024 samples per channel; its gain is the square root of the largest
 * sample magnitude in it (0..181).
 */
class WavSoundFile extends SoundFile {
	private static final int SAMPLES_PER_FRAME = 1024;
	private long dataOffset;
	private int dataLength;

	@Override
	void readFile(File file) throws IOException {
		inputFile = file;
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			byte[] riff = new byte[12];
			in.readFully(riff);
			if (!"RIFF".equals(new String(riff, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(riff, 8, 4, "US-ASCII"))) {
				throw new IOException("Not a WAV file");
			}
			int bits = 0;
			// dataOffset doubles as the loop flag: it stays 0 until the data chunk is found, and
			// reaching end of file first makes readFully throw.
			while (dataOffset == 0) {
				byte[] head = new byte[8];
				in.readFully(head);
				String id = new String(head, 0, 4, "US-ASCII");
				int size = le32(head, 4);
				if ("fmt ".equals(id)) {
					byte[] fmt = new byte[size];
					in.readFully(fmt);
					if (le16(fmt, 0) != 1) {
						throw new IOException("WAV is not PCM");
					}
					channels = le16(fmt, 2);
					sampleRate = le32(fmt, 4);
					bits = le16(fmt, 14);
				} else if ("data".equals(id)) {
					dataOffset = in.getFilePointer();
					dataLength = (int) Math.min(size, in.length() - dataOffset);
				} else {
					// Chunk bodies are padded to an even length, so an odd size skips one extra
					// byte.
					in.seek(in.getFilePointer() + size + (size & 1));
				}
			}
			// A data chunk met before any fmt chunk leaves bits at 0 and is rejected here.
			if (bits != 16 || channels < 1) {
				throw new IOException("Only 16-bit PCM WAV is supported");
			}
			samplesPerFrame = SAMPLES_PER_FRAME;
			int frameBytes = SAMPLES_PER_FRAME * 2 * channels;
			// Example: stereo gives 4096-byte frames, so 10000 data bytes make 3 frames, the last
			// holding 1808 bytes.
			numFrames = (dataLength + frameBytes - 1) / frameBytes;
			frameGains = new int[numFrames];
			byte[] buf = new byte[frameBytes];
			for (int i = 0; i < numFrames; i++) {
				int len = Math.min(frameBytes, dataLength - i * frameBytes);
				in.readFully(buf, 0, len);
				int max = 0;
				for (int j = 0; j + 1 < len; j += 2) {
					// Little-endian 16-bit sample; the cast to short restores the sign before abs.
					int v = Math.abs((short) ((buf[j] & 0xff) | (buf[j + 1] << 8)));
					if (v > max) {
						max = v;
					}
				}
				// The largest magnitude, 32768, gives 181, the top of the gain range.
				frameGains[i] = (int) Math.sqrt(max);
				// Stopping early leaves the remaining gains at 0 while numFrames keeps the full
				// count.
				if (!progress((double) (i + 1) / numFrames)) {
					break;
				}
			}
		} finally {
			in.close();
		}
	}

	@Override
	public void writeSegment(File outputFile, int startFrame, int numFrames) throws IOException {
		int frameBytes = SAMPLES_PER_FRAME * 2 * channels;
		// The byte range is clamped to the data chunk: a start past its end gives an empty data
		// chunk with just the header.
		int start = Math.min(startFrame * frameBytes, dataLength);
		int length = Math.max(0, Math.min(numFrames * frameBytes, dataLength - start));
		RandomAccessFile in = new RandomAccessFile(inputFile, "r");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(outputFile));
		try {
			out.writeBytes("RIFF");
			// DataOutputStream writes big-endian, so every number is byte-reversed to the
			// little-endian order WAV uses; the RIFF size is the 36 header bytes after it plus the
			// data.
			out.writeInt(Integer.reverseBytes(36 + length));
			out.writeBytes("WAVEfmt ");
			out.writeInt(Integer.reverseBytes(16));
			out.writeShort(Short.reverseBytes((short) 1));
			out.writeShort(Short.reverseBytes((short) channels));
			out.writeInt(Integer.reverseBytes(sampleRate));
			out.writeInt(Integer.reverseBytes(sampleRate * channels * 2));
			out.writeShort(Short.reverseBytes((short) (channels * 2)));
			out.writeShort(Short.reverseBytes((short) 16));
			out.writeBytes("data");
			out.writeInt(Integer.reverseBytes(length));
			in.seek(dataOffset + start);
			byte[] buf = new byte[8192];
			for (int left = length; left > 0;) {
				int n = in.read(buf, 0, Math.min(buf.length, left));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
				left -= n;
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static int le16(byte[] b, int o) {
		return (b[o] & 0xff) | ((b[o + 1] & 0xff) << 8);
	}

	private static int le32(byte[] b, int o) {
		return le16(b, o) | (le16(b, o + 2) << 16);
	}
}
