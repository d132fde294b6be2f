/*
 * Encrypts a string with AES under a fixed built-in key and returns it as lowercase hex. It also
 * decrypts Base64 input under the same key back to a string. Both methods are static and keep no
 * state, and the key bytes come from the key string in the platform default encoding.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PopCodeAESGetPuid {

	static final String IGAW_AES_SUPER_KEY = "PLACEHOLDER_AES_KEY_32_BYTES_XYZ";

	public static String encrypt(String str) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException  {

		// The IV is the first 16 characters of the key string and never changes, so equal
		// plaintexts always encrypt to equal hex.
		IvParameterSpec iv = new IvParameterSpec(	IGAW_AES_SUPER_KEY.substring(0, 16).getBytes());
		
		SecretKeySpec skeySpec = new SecretKeySpec(IGAW_AES_SUPER_KEY.getBytes(), "AES");
		
		Cipher cipher;	
		byte[] encrypted = null;
		
		cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		encrypted = cipher.doFinal(str.getBytes());
		
		if(encrypted == null || encrypted.length == 0) return null;
		
		// Each ciphertext byte becomes exactly two hex digits, so the output is twice the
		// ciphertext length.
		StringBuffer hexEncrypted = new StringBuffer(encrypted.length * 2);
				
		for(int i = 0; i < encrypted.length; i++) {
			// Masking with 0xff reads the byte as unsigned, so -1 becomes 255. Prefixing "0" and
			// keeping the last two characters pads single digits: 10 gives "0a", and 255 gives
			// "0ff", which is kept as "ff".
			String hex = "0" + Integer.toHexString(0xff & encrypted[i]);
			hexEncrypted.append(hex.substring(hex.length() - 2));			
		}
		
		return hexEncrypted.toString();
		
	}
	
	public static String decrypt(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		SecretKeySpec skeySpec = new SecretKeySpec(IGAW_AES_SUPER_KEY.getBytes(), "AES");					
		
		Cipher cipher;
		byte[] decrypted = null;
		
		// Takes Base64 text rather than hex, uses ECB mode with no IV, and turns the bytes into a
		// string in the platform default charset.
		cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");	
		
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);		
		decrypted = cipher.doFinal(PopCodeBase64.decode(str));					
	
		String result = new String(decrypted);
		
		return result;
	}
	
}
