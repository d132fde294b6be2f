package com.telredex.app.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences go to the private file "pref_iad"; the key prefix selects the stored type.
 */
public class PrefsAesHelper {
	/**
	 * A null key writes nothing; a key with an unknown prefix still commits an empty edit. The
	 * value must match the prefix type or the cast throws.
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
	 * A null key throws here, unlike putPref. An unknown prefix returns defaultValue without
	 * reading.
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

	/**
	 * Creates a 128-bit AES key under id 1 on first use and reuses it after, so decrypt needs this
	 * call to have run once.
	 */
	public static String encrypt(Context context, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		AesKeyStore ks = new AesKeyStore(context);

		byte[] keyBytes = ks.readKey(1);
		if (keyBytes == null) {
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			keyGen.init(128);
			SecretKey key = keyGen.generateKey();
			keyBytes = key.getEncoded();
			ks.writeKey(1, keyBytes);
		}
		if (ks != null) {
			ks.close();
		}

		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		// The ciphertext is kept as Base64 of its bytes, so every byte survives.
		return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.NO_WRAP);
	}

	/**
	 * Returns null when no key has been stored yet.
	 */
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

		byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
		return new String(bytes);
	}
}
