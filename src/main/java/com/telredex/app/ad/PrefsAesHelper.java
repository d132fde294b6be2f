/*
 * Reads and writes typed values in the private pref_iad preferences, taking the type from the
 * key's prefix. It also encrypts and decrypts strings with one AES key kept in AesKeyStore under
 * id 1. encrypt creates and stores that key on first use, while decrypt returns null as long as no
 * key exists. Ciphertext travels as a lowercase hex string with two digits per byte.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class PrefsAesHelper {
	/**
	 * A null key writes and commits nothing. A key with none of the three prefixes still commits,
	 * but with nothing written. The value must match the prefix's type, or the cast throws
	 * ClassCastException.
	 */
	public static void putPref(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_iad", Context.MODE_PRIVATE).edit();
		if (key != null) {
			if (key.startsWith("pref_key_str_")) {
				editor.putString(key, (String) value);
			}
			else if (key.startsWith("pref_key_bool_")) {
				editor.putBoolean(key, (Boolean) value);
			}
			else if (key.startsWith("pref_key_int_")) {
				editor.putInt(key, (Integer) value);
			}
			editor.commit();
		}
	}

	/**
	 * Unlike putPref, a null key throws NullPointerException here. Unknown prefixes return
	 * defaultValue without reading. A null default for a bool or int key throws when it is
	 * unboxed.
	 */
	public static Object getPref(Context context, String key, Object defaultValue) {
		Object value = null;
		SharedPreferences pref = context.getSharedPreferences("pref_iad", Context.MODE_PRIVATE);
		if (key.startsWith("pref_key_str_")) {
			value = pref.getString(key, (String)defaultValue);
		}
		else if (key.startsWith("pref_key_bool_")) {
			value = pref.getBoolean(key, (Boolean)defaultValue);
		}
		else if (key.startsWith("pref_key_int_")) {
			value = pref.getInt(key, (Integer)defaultValue);
		}
		else {
			value = defaultValue;
		}
		return value;
	}

	public static String encrypt(Context context, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		AesKeyStore ks = new AesKeyStore(context);

		// Id 1 is the only key slot, and both encrypt and decrypt read it.
		byte[] keyBytes = ks.readKey(1);
		if (keyBytes == null) {
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			// Gives a 128-bit key, so the blob stored under id 1 is 16 bytes.
			keyGen.init(128);
			SecretKey key = keyGen.generateKey();
			keyBytes = key.getEncoded();
			ks.writeKey(1, keyBytes);
		}
		if (ks != null) {
			ks.close();
		}

		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		// Both methods request the same transformation string, so they share whatever mode and
		// padding the provider picks for it.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		// Encodes the ciphertext as unsigned hex, zero-padded to two digits per byte, so every byte
		// survives.
		byte[] encrypted = cipher.doFinal(data.getBytes());
		BigInteger bi1 = new BigInteger(1, encrypted);
		// For a 16-byte ciphertext the format becomes %032x, so a first byte of 0x05 prints as 05
		// rather than 5 and the length stays 32.
		return String.format("%0" + (encrypted.length * 2) + "x", bi1);
	}

	public static String decrypt(Context context, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		AesKeyStore ks = new AesKeyStore(context);

		byte[] keyBytes = ks.readKey(1);
		if (keyBytes == null) {
			if (ks != null) {
				ks.close();
			}
			return null;
		}
		if (ks != null) {
			ks.close();
		}

		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		// toByteArray may add a sign byte or drop leading zero bytes, so the bytes are laid right
		// aligned into the ciphertext's own length (two hex digits per byte).
		BigInteger bi = new BigInteger(data, 16);
		byte[] signed = bi.toByteArray();
		// For 32 hex digits this is 16 bytes. If the first byte was 0x80, toByteArray gives 17
		// bytes with a leading 0x00, and copying the last 16 drops it. If the first byte was 0x00,
		// it gives 15 bytes, which land in positions 1 to 15 and leave byte 0 as zero. An empty
		// string makes the BigInteger constructor throw NumberFormatException.
		byte[] encrypted = new byte[data.length() / 2];
		int n = Math.min(signed.length, encrypted.length);
		System.arraycopy(signed, signed.length - n, encrypted, encrypted.length - n, n);
		byte[] bytes = cipher.doFinal(encrypted);
		// Decodes with the platform default charset, the same one that getBytes used in encrypt.
		return new String(bytes);
	}
}
