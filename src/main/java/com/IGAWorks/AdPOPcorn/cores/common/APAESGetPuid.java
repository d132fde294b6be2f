/*
 * Converts strings with AES under one fixed key. encrypt uses CBC mode with the key's first 16
 * bytes as the IV and returns lowercase hex. decrypt takes Base64 text and runs ECB mode with the
 * same key, returning the plaintext bytes as a platform-default string.
 */
package com.IGAWorks.AdPOPcorn.cores.common;

import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class APAESGetPuid {

	final static String IGAW_AES_SUPER_KEY = "YOUR_32_CHARACTER_AES_KEY_HERE__";
	
	public static String encrypt(String phoneNumber) 
			throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		String IGAW_AES_KEY = IGAW_AES_SUPER_KEY;
		// getBytes uses the platform default charset, and the byte length picks AES-128, 192 or
		// 256; any length other than 16, 24 or 32 makes init throw InvalidKeyException.
		byte[] IgawBytes = IGAW_AES_KEY.getBytes();
		// The IV is the first 16 key bytes; a key shorter than 16 bytes would throw
		// ArrayIndexOutOfBoundsException in this loop.
		byte[] _16byte_array = new byte[16];
		for (int i = 0; i < 16; i++) {
			_16byte_array[i] = IgawBytes[i];
		}
		IvParameterSpec iv = new IvParameterSpec(_16byte_array);
		SecretKeySpec sk = new SecretKeySpec(IGAW_AES_KEY.getBytes(), "AES");
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		c.init(Cipher.ENCRYPT_MODE, sk, iv);

		// PKCS5 padding always adds at least one byte, so a 15-byte input gives 16 bytes and a
		// 16-byte input gives 32, never an empty result.
		byte[] encryptedData = c.doFinal(phoneNumber.getBytes());

		if (encryptedData == null || encryptedData.length == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer(encryptedData.length * 2);
		String tmpstr;
		for (int i = 0; i < encryptedData.length; i++) {
			int v = encryptedData[i] & 0xff;
			// Prefixing "0" and keeping the last two characters pads each byte to two digits: 0x0a
			// gives "0a" from "0a", and 0xff gives "ff" from "0ff".
			tmpstr = "0" + Integer.toHexString(v);
			sb.append(tmpstr.substring(tmpstr.length() - 2));
		}
		return sb.toString();

	}

	public static String decrypt(String key) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		SecretKeySpec sk = new SecretKeySpec(IGAW_AES_SUPER_KEY.getBytes(), "AES");
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5PADDING");

		c.init(Cipher.DECRYPT_MODE, sk);
		// The decoded bytes must be a multiple of 16 or doFinal throws IllegalBlockSizeException;
		// bad padding after decryption throws BadPaddingException.
		byte[] bb = APBase64.decode(key);

		return new String(c.doFinal(bb));
	}

}
