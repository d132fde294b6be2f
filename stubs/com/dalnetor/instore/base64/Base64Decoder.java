package com.dalnetor.instore.base64;

/**
 * Stand-in for the in-store ad SDK's Base64 decoder state (used by its Base64).
 * Base64 decoder state for Base64.decode, over android.util.Base64.
 */
class Base64Decoder {
	final int flags;
	byte[] output;
	int position;

	Base64Decoder(int flags, byte[] output) {
		this.flags = flags;
		this.output = output;
	}

	/** Decodes len bytes of input from offset into output; false if the input is not Base64. */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		try {
			byte[] decoded = android.util.Base64.decode(input, offset, len, flags);
			if (decoded.length > output.length) {
				output = new byte[decoded.length];
			}
			System.arraycopy(decoded, 0, output, 0, decoded.length);
			position = decoded.length;
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
