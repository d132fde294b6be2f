package com.IGAWorks.AdPOPcorn.cores.popicon;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's Base64 helper (query strings of its requests, its AES
 * keys).
 * Base64 of the ad server's query strings (UTF-8 text, one line) and of the key tables.
 */
public class APBase64 {
	/** Base64 of the text's UTF-8 bytes; "" for no text (e.g. a device without ANDROID_ID). */
	public static String encodeString(String text) {
		if (text == null) {
			return "";
		}
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
