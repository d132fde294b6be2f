/*
 * Integer result codes: 1 for success, -1 for an unknown error, and numbered error codes.
 */
package com.IGAWorks.AdPOPcorn.cores.common;

public class APCode
{
	public static final int SUCCESS = 1;
	public static final int UNKNOWN_ERROR = -1;
	public static final int ERRORCODE_100 = 100;
	public static final int ERRORCODE_1000 = 1000;
	public static final int ERRORCODE_1100 = 1100;
	public static final int ERRORCODE_5000 = 5000;
}
