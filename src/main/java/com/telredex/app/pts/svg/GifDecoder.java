/*
 * Decodes a whole GIF stream up front into full-size frame bitmaps, each paired with its delay.
 * read resets state and parses the header and global color table, then readBlocks dispatches on
 * each block. Graphic control extensions set the next image's disposal, transparency and delay.
 * Image descriptors pick a color table, LZW-decode palette indices and compose them over the
 * previous frame. resetFrame carries lastDisposal, the last rectangle and previousFrame into the
 * next composition, and any read problem sets status, which ends the block loop.
 */
package com.telredex.app.pts.svg;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder extends GifDecoderBase {
	// max decoder pixel stack size
	protected static final int MAX_STACK_SIZE = 4096;
	protected int status;
	protected InputStream input;
	protected int width; // full image width
	protected int height; // full image height
	protected boolean globalColorTableFlag; // global color table used
	protected int globalColorTableSize; // size of global color
																			// table
	protected int backgroundIndex; // background color index
	protected boolean interlaced; // image is interlaced
	protected boolean localColorTableFlag; // local color table flag
	protected int transparentIndex; // transparent color index
	protected boolean transparency = false; // use transparent
																					// color
	protected int disposalMethod = 0; // GIF disposalMethod
	protected int lastDisposal = 0; // previous disposal code
	protected int pixelAspect; // pixel aspect ratio
	protected int frameX; // frame position
	protected int frameY;
	protected int frameWidth; // frame size
	protected int frameHeight;
	protected int lastX, lastY, lastWidth, lastHeight; // previous frame rect
	protected int localColorTableSize; // local color table size
	protected Bitmap currentFrame; // current frame
	protected Bitmap previousFrame; // previous frame

	/**
	 * prefix[c] and suffix[c] define LZW string c as string prefix[c] followed by pixel suffix[c].
	 * pixelStack holds one decoded string in reverse, and pixelIndices holds one palette index per
	 * frame pixel in stream row order.
	 */
	protected short[] prefix; // LZW decoder working arrays
	protected byte[] suffix;
	protected byte[] pixelStack;
	protected byte[] pixelIndices;

	protected Vector frames; // frames read from current file
	protected int[] localColorTable;
	protected int[] globalColorTable;
	protected int[] activeColorTable;
	protected int backgroundColor;
	protected int lastBackgroundColor;
	protected int delay = 0; // delay in milliseconds

	/**
	 * A negative n reads frame 0 and a larger n wraps, so with 5 frames n = 7 reads frame 2; the
	 * result is also kept in delay.
	 */
	@Override
	public int getDelay(int n) {
		if (n < 0) {
			n = 0;
		} else {
			n = n % frameTotal;
		}
		delay = ((GifFrame) frames.elementAt(n)).delay;
		return delay;
	}

	@Override
	public int getFrameCount() {
		return frameTotal;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * Builds the full logical-screen image for the frame just decoded. It starts from the previous
	 * result according to the last disposal code, then copies this frame's pixels into its
	 * rectangle. When lastDisposal is 0, as for the first frame or after an image without a
	 * graphic control extension, dest stays all zero, which is fully transparent.
	 */
	protected void composeFrame() {
		int[] dest = new int[this.width * this.height];
		// get the previous pixels
		if (lastDisposal > 0) {
			// Disposal 3 goes back to the frame before the previous one. frameTotal already counts
			// this frame but frames does not hold it yet, so with frameTotal 4, n is 2 and
			// getFrame(1) returns the second frame; for the second frame n is 0 and previousFrame
			// becomes null.
			if (lastDisposal == 3) {
				// use image before last
				int n = frameTotal - 2;
				if (n > 0)
					previousFrame = getFrame(n - 1);
				else
					previousFrame = null;
			}
			if (previousFrame != null) {
				previousFrame.getPixels(dest, 0, width, 0, 0, width, height);
				// clear the last area
				if (lastDisposal == 2) {
					// use background color
					int c = 0;
					// transparency belongs to the current frame here, because resetFrame cleared
					// the previous value; when it is set the old rectangle is cleared to 0 instead
					// of the background color.
					if (!transparency) {
						c = lastBackgroundColor;
					}

					// Stops at the last screen row and trims each row at the right edge, so the
					// fill never wraps into the next row.
					for (int i = 0; i < lastHeight; i++) {
						int row = lastY + i;
						if (row >= height) {
							break;
						}
						int rowEnd = (row + 1) * width;
						int n1 = row * width + lastX;
						int n2 = n1 + lastWidth;
						if (n2 > rowEnd) {
							n2 = rowEnd;
						}
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}

		// copy each line of the frame into the image
		int pass = 1;
		// Input row i maps to output rows in four passes: every 8th row from 0, every 8th from 4,
		// every 4th from 2, then every 2nd from 1. With frameHeight 10 the rows come out as 0, 8,
		// 4, 2, 6, 1, 3, 5, 7, 9.
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaced) {
				// need to de-interlace the image
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameY;
			// Rows below the screen are skipped and a row running past the right edge is cut at
			// width. j still starts at i * frameWidth, so it stays aligned with the input row.
			if (line < height) {
				// the range of the current line
				int rowStart = line * this.width;
				int start = rowStart + frameX;
				int end = start + frameWidth;
				if (width + rowStart < end) {
					// overhang the end
					end = width + rowStart;
				}

				for (int k = start, j = i * frameWidth; k < end; k++, j++) {
					int index = pixelIndices[j] & 255;
					// Table entries are opaque except the transparent index, which readImage
					// zeroes, and the unused slots of the 256-entry table. A 0 leaves the pixel
					// taken from the earlier frame.
					int pix = activeColorTable[index];
					// skip transparency area
					if (pix != 0) {
						dest[k] = pix;
					}
				}
			}
		}
		currentFrame = Bitmap.createBitmap(dest, width, height,
				Bitmap.Config.ARGB_4444);
	}

	@Override
	public Bitmap getFrame(int n) {
		Bitmap tmpBitmap = null;
		if (frameTotal <= 0) {
			tmpBitmap = null;
		} else {
			n = n % frameTotal;
			tmpBitmap = ((GifFrame) frames.elementAt(n)).image;
		}
		return tmpBitmap;

	}

	/**
	 * Decodes synchronously and returns the final status, with resetState making the decoder
	 * reusable. The stream is closed afterwards, and any exception from closing is ignored.
	 */
	@Override
	public int read(InputStream is) {
		resetState();
		if (is != null) {
			input = is;
			readHeader();
			if (!hasError()) {
				readBlocks();
				if (frameTotal < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}

		try {
			is.close();
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Expands one image's LZW sub-blocks into npix palette indices. Codes are taken least
	 * significant bit first from datum. Each decoded string is pushed reversed onto pixelStack and
	 * popped one pixel per pass, so new bits are read only when top is 0.
	 */
	protected void decodeLzw() {
		int nullCode = -1;
		int npix = frameWidth * frameHeight;
		int available, dataSize, exs, mask, oldcode, inCode, code, clear, end, i, datum, bits, count, first, top, pi, bi;

		// ensure the pixel buffer is big enough
		if ((pixelIndices == null) || (pixelIndices.length < npix)) {
			pixelIndices = new byte[npix];
		}
		if (prefix == null)
			prefix = new short[MAX_STACK_SIZE];
		if (suffix == null)
			suffix = new byte[MAX_STACK_SIZE];
		if (pixelStack == null)
			pixelStack = new byte[MAX_STACK_SIZE + 1];
		// Initialize GIF data stream decoder.
		dataSize = readByte();
		clear = 1 << dataSize;
		end = clear + 1;
		available = clear + 2;
		oldcode = nullCode;
		exs = dataSize + 1;
		mask = (1 << exs) - 1;
		for (code = 0; code < clear; code++) {
			prefix[code] = 0; // an output code consisting of a single
			suffix[code] = (byte) code; // pixel index. Thus, the
			// initialization of
			// CLEARCODE as an output code
			// implies that the table does
			// not need to be explicitly
			// reset before the first
			// output code is produced
		}

		// Decode GIF pixel stream.
		datum = bits = count = 0;
		first = top = pi = bi = 0;
		for (i = 0; i < npix;) {
			if (top == 0) {
				if (bits < exs) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += (blockBuffer[bi] & 255) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				// get the next code
				code = datum & mask;
				datum >>= exs;
				bits -= exs;
				// interpret the code
				if (code > available || code == end) {
					break;
				}
				if (code == clear) {
					// reset decoder
					exs = dataSize + 1;
					mask = (1 << exs) - 1;
					available = clear + 2;
					oldcode = nullCode;

					continue;
				}
				if (oldcode == nullCode) {
					pixelStack[top] = suffix[code];
					top++;
					oldcode = code;
					first = code;
					continue;
				}
				inCode = code;
				// A code equal to the next free slot is not in the table yet. Its string is the
				// previous string plus that string's first pixel, so first is pushed and oldcode
				// is decoded.
				if (code == available) {
					pixelStack[top] = (byte) first;
					top++;
					code = oldcode;
				}
				while (code > clear) {
					pixelStack[top] = suffix[code];
					top++;
					code = prefix[code];
				}
				first = suffix[code] & 255;
				if (available >= MAX_STACK_SIZE) {
					break;
				}
				pixelStack[top] = (byte) first;
				top++;
				prefix[available] = (short) oldcode;
				suffix[available] = (byte) first;
				available++;
				// The width grows when the next free slot reaches a power of two. With exs 3 and
				// mask 7, available 8 gives exs 4 and mask 15, and the width never passes 12 bits.
				if ((available & mask) == 0 && available < MAX_STACK_SIZE) {
					exs++;
					mask += available;
				}
				oldcode = inCode;
			}
			top--;
			pixelIndices[pi++] = pixelStack[top];
			i++;
		}

		for (i = pi; i < npix; i++) {
			pixelIndices[i] = 0; // clear missing pixels
		}
	}

	protected boolean hasError() {
		return status != STATUS_OK;
	}

	protected void resetState() {
		status = STATUS_OK;
		frameTotal = 0;
		frames = new Vector();
		globalColorTable = null;
		localColorTable = null;
	}

	protected int readByte() {
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}

	/**
	 * Reads a length byte, then loops because read may return fewer bytes than asked. A length of
	 * 0 or -1 reads nothing, and a short block sets a format error.
	 */
	protected int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(blockBuffer, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	protected int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			while (n < nbytes) {
				int count = input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// Always 256 slots, so any byte index is in range; slots past ncolors stay 0.
			tab = new int[256];
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = c[j++] & 255;
				int g = c[j++] & 255;
				int b = c[j++] & 255;
				int pix = (((0xff) & 0xff) << 24) | ((r & 0xff) << 16)
						| ((g & 0xff) << 8) | ((b & 0xff) << 0);
				tab[i++] = pix;
			}
		}
		return tab;
	}

	/**
	 * An unknown introducer, including -1 at the end of the stream, sets a format error and ends
	 * the loop.
	 */
	protected void readBlocks() {
		// read content of blocks
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {
			case 0x2C: // image separator
				readImage();
				break;
			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControl();
					break;
				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) blockBuffer[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else
						skipBlock(); // don't care
					break;
				case 0xfe:// comment extension
					skipBlock();
					break;
				case 0x01:// plain text extension
					skipBlock();
					break;
				default: // uninteresting extension
					skipBlock();
				}
				break;
			case 0x3b: // terminator
				done = true;
				break;
			default:
				status = STATUS_FORMAT_ERROR;
			}
		}
	}

	protected void readGraphicControl() {
		readByte(); // block size
		int packed = readByte(); // packed fields
		disposalMethod = (packed & 0x1c) >> 2; // disposal method
		if (disposalMethod == 0) {
			disposalMethod = 1; // elect to keep old image if
			// discretionary
		}
		transparency = (packed & 1) != 0;
		// Stored in hundredths of a second, so 5 becomes 50 ms.
		delay = readShort() * 10; // delay in milliseconds
		transparentIndex = readByte(); // transparent color index
		readByte(); // block terminator
	}

	protected void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		readLogicalScreen();
		if (globalColorTableFlag && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			if (globalColorTable != null) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}
	}

	/**
	 * The transparent entry of the active table is zeroed only while this frame is composed, then
	 * restored. This matters because the global table is shared with later frames.
	 */
	protected void readImage() {
		int saveIndex = 0;
		frameX = readShort(); // (sub)image position & size
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		int packed = readByte();
		localColorTableFlag = (packed & 0x80) != 0; // 1 - local color table flag
		// Size bits n give 2^(n+1) entries, so 7 gives 256.
		localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
		// 2 - interlace flag
		// 3 - sort flag
		// 4-5 - reserved
		// 6-8 - local color table size
		interlaced = (packed & 0x40) != 0;
		if (localColorTableFlag) {
			this.localColorTable = readColorTable(localColorTableSize);
			activeColorTable = this.localColorTable;
		} else {
			activeColorTable = globalColorTable;
			if (backgroundIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}
		if (transparency && activeColorTable != null) {
			saveIndex = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0;
		}
		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR;
		}
		if (hasError()) {
			return;
		}
		decodeLzw();

		skipBlock();
		if (hasError()) {
			return;
		}
		frameTotal++;
		// create new image to receive frame data
		currentFrame = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		composeFrame();
		frames.addElement(new GifFrame(currentFrame, delay));
		if (transparency) {
			activeColorTable[transparentIndex] = saveIndex;
		}
		// reset for next frame
		resetFrame();
	}

	/**
	 * The global table size is 2 << (packed & 7), the same rule as for local tables: low bits 7
	 * give 256 colors.
	 */
	protected void readLogicalScreen() {
		width = readShort(); // logical screen width
		height = readShort(); // logical screen height
		// read GCT flag
		int packed = readByte();
		// global color table flag
		globalColorTableFlag = (packed & 0x80) != 0;
		// 1 : global color table flag
		// 2-4 : color resolution
		// 5 : GCT sort flag
		globalColorTableSize = 2 << (packed & 7);
		backgroundIndex = readByte(); // background color index
		pixelAspect = readByte(); // pixel aspect ratio
	}

	protected void readNetscapeExt() {
		do {
			readBlock();
			if (blockBuffer[0] == 1) {
				// loop count sub-block
				int b1 = blockBuffer[1] & 0xff;
				int b2 = blockBuffer[2] & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Little-endian: bytes 0x40 then 0x01 give 320.
	 */
	protected int readShort() {
		int left = readByte();
		int right = readByte() << 8;
		return left | right;
	}

	/**
	 * Saves this frame's disposal, rectangle, bitmap and background for the next composeFrame. It
	 * then clears the per-image extension values, so an image without its own graphic control
	 * extension gets disposal 0, no transparency and delay 0.
	 */
	protected void resetFrame() {
		lastDisposal = disposalMethod;
		lastX = frameX;
		lastY = frameY;
		lastWidth = frameWidth;
		lastHeight = frameHeight;
		previousFrame = currentFrame;
		lastBackgroundColor = backgroundColor;

		disposalMethod = 0;
		transparency = false;
		delay = 0;
		localColorTable = null;
	}

	protected void skipBlock() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	// Fields
	protected static final int STATUS_FORMAT_ERROR = 1; // format error
	protected static final int STATUS_OPEN_ERROR = 2; // open error
	protected static final int STATUS_OK = 0; // success
	protected byte[] blockBuffer = new byte[256]; // current data block
	protected int blockSize = 0; // block size
	protected int frameTotal; // frame count
	protected int loopCount = 1; // loop count (default to no loop)
}
