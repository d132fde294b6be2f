package com.IGAWorks.AdPOPcorn.cores.popcode;

import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;

/**
 * Stand-in for the AdPOPcorn SDK's PopCode Base64 helper, written from its callers PopCodeHttpConnection
 * (the request's query string) and PopCodeAESGetPuid (the encrypted device id): the same coding as APBase64.
 */
public class PopCodeBase64 {
	public static String encodeString(String text) {
		return APBase64.encodeString(text);
	}

	public static byte[] decode(String text) {
		return APBase64.decode(text);
	}
}
