package com.IGAWorks.AdPOPcorn.cores.partners;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for an ad partner's (Mhows) encryption helper that AdPOPcornParameter.getMhowUdid calls
 * to send the device id encrypted ("mudid"): AES of the text with a placeholder key, in Base64.
 */
public class Mhows_AES_Util {
	private static final byte[] KEY = "standin-aes-key!".getBytes(StandardCharsets.US_ASCII);

	public static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
