/*
 * Holds the SDK version string in a public static field that is not final.
 */
package com.IGAWorks.AdPOPcorn.cores.common;

public class APUpdateLog
{

	public static String SDK_VERSION = "2.1.1a";

}
