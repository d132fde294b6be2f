/*
 * Fixed lowercase strings naming four app-store vendors.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

public class PopCodeConstant {
	
	public static final String VENDOR_SK_MARKET = "tstore";
	
	public static final String VENDOR_KT_MARKET = "olleh";
	
	public static final String VENDOR_LG_MARKET = "uplus";
	
	public static final String VENDOR_GOOGLE_MARKET = "google";
}
