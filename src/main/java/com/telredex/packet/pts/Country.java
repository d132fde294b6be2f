/*
 * Holds country code strings and a mutable, shared CURRENT_COUNTRY that starts as KOREA and that
 * any code may reassign.
 */
package com.telredex.packet.pts;

public class Country {
	public static final String KOREA        = "KR";
	public static final String US           = "US";
	public static final String JAPAN        = "JA";
	public static final String CHINA        = "CH";

	/** 현재 국가 **/
	public static String CURRENT_COUNTRY = KOREA;
}
