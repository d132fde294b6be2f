/*
 * Integer result codes that ATParserModel compares against the ResultCode of an activation
 * response.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

public class ATCode {
	// Result Code
	public static final int SUCCESS = 1;
	public static final int ERRORCODE_100 = 100;
	public static final int ERRORCODE_1000 = 1000;
	public static final int ERRORCODE_1100 = 1100;
	public static final int ERRORCODE_4900 = 4900;
}
