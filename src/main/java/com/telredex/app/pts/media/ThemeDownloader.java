/*
 * Downloads theme files, counts downloads and unpacks zip archives. download shows a wait dialog
 * and builds a ThemeDownloadTask; the task runs once the dialog's ad wait ends, and cancelling the
 * dialog goes to the same task. Every name that counts a download ends in registerDownload, which
 * does its work on a new thread. The header checks all end in checkPointPaid.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.DialogBuilder;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.R;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads a theme file into a folder on external storage behind the ad-wait dialog, counts
 * downloads once per theme and unpacks zip archives.
 */
public class ThemeDownloader {

	/**
	 * Shows the wait dialog; when its wait ends the file is fetched by ThemeDownloadTask and the
	 * handler gets msg.obj = the absolute path of the file.
	 */
	public static void download(Context context, String serverType, ThemeItem item, String folder, boolean unused, Handler handler) {
		// A serverType the item already has takes precedence over the one passed in.
		if (item.serverType == null) {
			item.serverType = serverType;
		}
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(R.string.waiting_download);
		AdProgressView progressView = new AdProgressView(context);
		builder.setCustomView(progressView);
		PubDialog dialog = builder.create();
		// The task is built before the listeners because both of them hold it. The dialog and
		// progress view are also passed on, so the task can close or update them.
		ThemeDownloadTask task = new ThemeDownloadTask(builder, folder, item, serverType, context, dialog, handler, progressView);
		progressView.setOnWaitCompleteListener(new DownloadDialogCallback(progressView, item, task, context, dialog));
		dialog.setOnCancelListener(new DownloadCancelListener(progressView, task));
		// Shows the dialog and returns at once; the download itself starts later, from the wait
		// listener.
		dialog.show();
	}

	/** Counts one download of the theme on the server (once per theme, see DownloadCountUpdater). */
	public static void registerDownload(Context context, ThemeItem item) {
		// Runs on a new thread, so the caller never waits for the count.
		new Thread(new DownloadCountUpdater(context, item)).start();
	}

	/** A downloaded theme, once handed to the unpacking thread, counts as a download. */
	public static void onThemeReady(Activity activity, ThemeItem item) {
		registerDownload(activity, item);
	}

	/** A theme fetched through its web link counts as a download too. */
	public static void notifyWebDownload(Activity activity, ThemeItem item) {
		registerDownload(activity, item);
	}

	/** Name the package downloads use for registerDownload. */
	public static void notifyStart(Context context, ThemeItem item) {
		registerDownload(context, item);
	}

	/**
	 * Judges the "result_point_paid" header of a download reply: a result code other than
	 * RESULT_SUCCESS ("0") means the points were not paid, and the download stops; the user is told
	 * when the balance was short (RESULT_NOT_ENOUGH_POINT).
	 */
	public static boolean checkPointPaid(Context context, Packet packet) {
		// A null packet is judged like a packet with no data.
		Object data = packet == null ? null : packet.getData();
		// Only String data is compared with RESULT_SUCCESS. Null data fails, and data of any other
		// type passes. Examples: "0" passes, null fails, and RESULT_NOT_ENOUGH_POINT fails with
		// the not_enough_point message.
		if (data == null || (data instanceof String && !com.telredex.packet.iad.Packet.RESULT_SUCCESS.equals(data))) {
			// Uses the application context because the toast is posted for later and must not hold
			// the caller's context.
			final Context appContext = context.getApplicationContext();
			final int message = com.telredex.packet.iad.Packet.RESULT_NOT_ENOUGH_POINT.equals(data) ? R.string.not_enough_point : R.string.unknown_error;
			// The toast is posted to the main looper so that this check can run on a worker
			// thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}
			});
			return false;
		}
		return true;
	}

	/** Name the package downloads use for checkPointPaid. */
	public static boolean verifyPacket(Context context, Packet packet) {
		return checkPointPaid(context, packet);
	}

	/** Name the package downloads use for checkPointPaid. */
	public static void handlePointPaid(Context context, Packet packet) {
		// Drops the result; the only effect is the toast when the check fails.
		checkPointPaid(context, packet);
	}

	/** Clears a partial file so that the download starts it afresh. */
	public static File prepareFile(File file) {
		file.delete();
		return file;
	}

	/** Unpacks every entry of the zip under dir; an entry that would land outside dir fails. */
	public static void uncompress(File zip, File dir) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			// The trailing separator keeps a sibling folder from passing the prefix test. With dir
			// /a/theme, the path /a/themes/x does not start with "/a/theme/".
			String base = dir.getCanonicalPath() + File.separator;
			java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(dir, entry.getName());
				// An entry such as "../x" resolves outside dir and stops the whole unpack with an
				// IOException.
				if (!out.getCanonicalPath().startsWith(base)) {
					throw new IOException("bad entry " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are created here because an archive may list a file without its
				// folder entries.
				out.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					org.apache.commons.io.IOUtils.copy(in, os);
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}
}
