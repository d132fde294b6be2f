/*
 * Downloads one audio file into the app's "mp3" folder on external storage while a progress dialog
 * shows the bytes received, then registers the file as a ringtone. onPreExecute builds the dialog,
 * and doInBackground streams the URL into the file named by the first execute argument.
 * onProgressUpdate moves the bar, and onPostExecute closes the dialog and either registers the
 * file or reports an error. The cancelled flag is set on the UI thread when the dialog is
 * cancelled and is read by the copy loop after each chunk.
 */
package com.telredex.app.pts.ring;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.DialogBuilder;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FileNameSanitizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask {

	private final Context context;
	private final int expectedSize;
	private final String url;
	private final String fileName;
	private boolean cancelled = false;
	PubDialog progressDialog;
	AdProgressView progressView;
	
	DownloadTask(Context c, int expectedSize, String url, String title){
		this.context = c;
		this.expectedSize = expectedSize;
		this.url = url;
		this.fileName = title;
	}
	
	protected File downloadFile(String... params) {
		int n = 0;
		File file = null;
		if (cancelled) {
			return null;
		}
		
		File sdDir = Environment.getExternalStorageDirectory();
		
		// This is the same folder in which saveRingtoneFile searched for a free name, so the name
		// it chose is the one written here.
		File dir = new File(sdDir, "data/" + context.getPackageName() + "/mp3");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		file = new File(dir, FileNameSanitizer.sanitizeFileName(params[0]));
		// skip the download if a complete copy is already there
		if(file.exists() && expectedSize > 0 && file.length() == expectedSize){
			return file;
		}
		
		HttpURLConnection con = null;
		try {
			URL url = new URL(this.url);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			file.createNewFile(); 
			
			InputStream is = con.getInputStream();
			
			FileOutputStream fis = new FileOutputStream(file);
			
			byte[] bs = new byte[4096];
			int sizeRead = 0;
			// Each read returns at most 4096 bytes. When every read fills the buffer, a
			// 10,000-byte body reports progress 4096, 8192 and then 10000.
			while((sizeRead = is.read(bs)) != -1){
				fis.write(bs, 0, sizeRead);
				n += sizeRead;
				publishProgress(new Integer[]{n});
				if(cancelled){
					break;
				}
			}
			is.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while opening or copying returns null, which finishDownload turns into
			// an error toast.
			return null;
		} finally {
			try {
				con.disconnect();
			} catch (Exception e2) {
			}
		}
		return file;
	}
	
	protected void finishDownload(File result) {
		super.onPostExecute(result);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (result != null) {
			// A cancelled download is returned but not registered in the media store.
			if(!cancelled){
				RingtoneUtils.registerRingtone(context, result, 3, fileName);
			}
		} else {
			Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return downloadFile((String) params[0]);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		finishDownload((File)result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogBuilder builder = new DialogBuilder(context);
		
		builder.setTitle(R.string.download);
		progressView = new AdProgressView(context);
		progressView.setMax(expectedSize);
		builder.setCustomView(progressView);
		progressDialog = builder.create(); 
		progressDialog.setOnCancelListener(new CancelListener(this));
		progressDialog.show();
		cancelled = false;
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[])values);
	}
	
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		if(progressView != null){
			int progress = values[0];
			progressView.setProgress(progress);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancelled = true;
		Toast.makeText(context, R.string.canceled, Toast.LENGTH_SHORT).show();
	}
}//DownloadTask
