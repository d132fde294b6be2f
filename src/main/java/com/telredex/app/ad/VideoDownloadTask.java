package com.telredex.app.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 동영상 파일을 URL 로 부터 내려받는 작업.
 */
class VideoDownloadTask extends AsyncTask<String, Integer, String> {

	private final long totalSize;
	private final String url;
	private final Handler handler;
	private boolean cancelled = false;
	private final Activity activity;
	private Dialog progressDialog;

	final VideoCache cache;

	/**
	 * 동영상 다운로드 task 를 생성한다.
	 * 
	 * @param c
	 *            이 task 를 실행하는 activity
	 * @param totalSize
	 *            동영상의 총 바이트 사이즈
	 * @param handlerToNotify
	 *            task 종료 후 다운로드 받은 동영상 파일 path 를 전달 받을 핸들러.
	 */
	VideoDownloadTask(VideoCache cache, Activity c, long totalSize, String url,
			Handler handlerToNotify) {
		this.cache = cache;
		this.activity = c;
		this.totalSize = totalSize;
		this.url = url;
		this.handler = handlerToNotify;
	}

	@Override
	protected String doInBackground(String... filename) {
		if (cancelled)
			return null;

		File extStoragePath = Environment.getExternalStorageDirectory();
		File videodir = new File(extStoragePath, "data/"
				+ activity.getPackageName() + "/video");

		// 캐시 폴더를 만든다.
		if (!videodir.exists())
			videodir.mkdirs();

		// A cached file is reused only when totalSize is known and matches exactly; a partial file
		// is downloaded again.
		File videoFile = new File(videodir, filename[0]);
		// 동영상 파일이 이미 있고, 용량이 같으면.
		if (videoFile.exists() && totalSize > 0 && videoFile.length() == totalSize)
			return videoFile.getAbsolutePath();

		// ///////////////////////////////////////////////////////
		// URL 로 부터 파일을 내려받는다.
		// ///////////////////////////////////////////////////////

		int downloaded = 0;

		HttpURLConnection urlConn = null;
		try {
			// set the urlConnection
			URL adUrl = new URL(url);
			urlConn = (HttpURLConnection) adUrl.openConnection();
			urlConn.setDoInput(true);

			// 빈 파일 생성.
			videoFile.createNewFile();

			InputStream in = urlConn.getInputStream();
			FileOutputStream fos = new FileOutputStream(videoFile);

			byte[] buffer = new byte[4096];
			int readBytes = 0;
			while ((readBytes = in.read(buffer)) != -1) {
				fos.write(buffer, 0, readBytes);
				downloaded += readBytes;
				// The progress value is an int, so counts past about 2 GB overflow.
				publishProgress(downloaded);

				// Stopping early still returns the path of a partial file; onPostExecute drops it
				// because cancelled is set.
				if (cancelled)
					break;
			}
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "io_error";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// urlConn is null when the URL is malformed; the resulting exception is ignored.
				urlConn.disconnect();
			} catch (Exception e) {
			}
		}

		return videoFile.getAbsolutePath();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancelled = true;
		Toast.makeText(activity, ResString.canceled, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (progressDialog != null)
			progressDialog.dismiss();

		// A cancelled or failed download sends no message to the handler.
		if (result != null && !cancelled) {
			if (result.equals("io_error")) {
				Toast.makeText(activity,
						ResString.sdcard_readonly, Toast.LENGTH_SHORT).show();

			} else {
				if (handler != null) {
					// 동영상 파일의 절대 경로를 전달한다.
					Message msg = handler.obtainMessage();
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		}
	}

	// 다운로드 시작 전 호출.
	// 다운로드 progress bar 를 보여준다.
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new Dialog(activity);
		progressDialog.setContentView(ResLayout.download_progress);

		((ProgressBar) progressDialog.findViewById(ResId.progress))
				.setMax((int) totalSize);
		progressDialog.show();

		cancelled = false;
	}

	// 다운로드 progress bar 와 텍스트를 업데이트한다.
	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		((ProgressBar) progressDialog.findViewById(ResId.progress))
				.setProgress(progress[0]);
		((TextView) progressDialog.findViewById(ResId.progress_txt))
				.setText(progress[0] + " / " + totalSize);
	}
}
