package com.telredex.app.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.webkit.URLUtil;

import java.io.File;

/**
 * 동영상 파일 관리 클래스.
 */
public class VideoCache {

	public static boolean isEnabled = false;
	private static VideoCache instance = null;
	public static File videoDir = null;

	/**
	 * Lazy singleton that is not synchronized; the first caller's context sets the directory.
	 */
	public static VideoCache getInstance(Context context) {
		if (instance == null)
			instance = new VideoCache(context);

		return instance;
	}

	/**
	 * videoDir is set only when external storage is mounted; otherwise it stays null and no
	 * folder is made here (VideoDownloadTask makes its own).
	 */
	private VideoCache(Context context) {
		// path
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File extStoragePath = Environment.getExternalStorageDirectory();
			VideoCache.videoDir = new File(extStoragePath, "data/"
					+ context.getPackageName() + "/video");
		}

		// 캐시 폴더를 만든다.
		if (VideoCache.videoDir != null && !VideoCache.videoDir.exists())
			VideoCache.videoDir.mkdirs();
	}

	public void download(Activity activity, String url, long totalSize,
			Handler handler) {
		// The file name comes from the URL, so two URLs ending in the same name share a cache
		// file.
		String filename = URLUtil.guessFileName(url, null, "video/*");

		new VideoDownloadTask(this, activity, totalSize, url, handler).execute(filename);
	}

}
