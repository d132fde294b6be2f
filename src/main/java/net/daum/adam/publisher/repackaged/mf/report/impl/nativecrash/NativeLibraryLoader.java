/*
 * Loads the native report library, trying a primary name and then a fallback, and records success
 * in a static flag that isLoaded reports.
 */
package net.daum.adam.publisher.repackaged.mf.report.impl.nativecrash;

public class NativeLibraryLoader {
	private static String libraryName = "MobileReportLibrary";
	private static String fallbackLibraryName = "DaumMobileReportLibrary";
	private static boolean loaded = false;
	
	
	
	public static boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * MobileReportLibrary를 load 시도해보고, UnsatisfiedLinkError가 발생하면
	 * DaumMobileReportLibrary를 load한다.
	 */
	public static void loadLibrary() {
		// After a failure the flag stays false, so a later call retries both names.
		if(!loaded) {
			try {
				System.loadLibrary(libraryName);
				loaded = true;
			}
			catch(UnsatisfiedLinkError e) {
				try {
					System.loadLibrary(fallbackLibraryName);
					loaded = true;
				}
				catch(UnsatisfiedLinkError ee) {
					// Both names failed, so the error is swallowed and the flag stays false.
					return;
				}
			}
		}
	}
}
