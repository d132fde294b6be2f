/*
 * Turns on native crash handling through a JNI method, so the library providing it must be loaded
 * before init runs.
 */
package net.daum.adam.publisher.repackaged.mf.report.impl.nativecrash;

public class NativeCrashHandler {
	public void init() {
		this.enableNativeCrashHandler();
	}
	
	
	/*******************************************************************
	 *
	 * Native Method
	 *
	 *******************************************************************/
	private native boolean enableNativeCrashHandler();
}
