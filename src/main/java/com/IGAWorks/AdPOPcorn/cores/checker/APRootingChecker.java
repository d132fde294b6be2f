/*
 * Decides whether the device looks rooted. isRootingDevice first tries to launch "su". Only if
 * that throws does it check a fixed list of paths built once at class load, and any one existing
 * regular file is enough to answer true.
 */
package com.IGAWorks.AdPOPcorn.cores.checker;

import android.os.Environment;

import java.io.File;

public class APRootingChecker
{
	/**
	 * Concatenating with "" turns the File into its path string, and every entry below is prefixed
	 * with it, so the checks look beneath that directory, e.g. <storage>/system/bin/su.
	 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "";
	private static final String ROOTING_PATH_1 = "/system/bin/su";
	private static final String ROOTING_PATH_2 = "/system/xbin/su";
	private static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
	private static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";
	private static String[] RootFilesPath = { ROOT_PATH + ROOTING_PATH_1, ROOT_PATH + ROOTING_PATH_2,
			ROOT_PATH + ROOTING_PATH_3, ROOT_PATH + ROOTING_PATH_4 };

	public static boolean isRootingDevice()
	{
		boolean isRootingDevice = false;
		try
		{
			// Only a thrown exception counts as failure; the started process is neither waited on
			// nor read, so a successful launch alone gives true.
			Runtime.getRuntime().exec("su");
			isRootingDevice = true;
		}
		catch (Exception e)
		{
			// su could not be run; fall back to looking for known root files
		}
		if (!isRootingDevice) return checkRootingFiles(createFiles(RootFilesPath));
		else return isRootingDevice;
	}

	private static File[] createFiles(String[] filesPath)
	{
		File[] files = new File[filesPath.length];
		for (int i = 0; i < filesPath.length; i++)
			files[i] = new File(filesPath[i]);
		return files;
	}

	private static boolean checkRootingFiles(File... rootingFiles)
	{
		boolean result = false;
		for (File file : rootingFiles)
		{
			// A null entry is skipped and a directory does not count; the first regular file found
			// ends the loop.
			if (file != null && file.exists() && file.isFile())
			{
				result = true;
				break;
			}
		}
		return result;
	}
}
