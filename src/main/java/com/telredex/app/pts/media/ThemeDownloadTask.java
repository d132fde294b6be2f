/*
 * Downloads a theme file in the background into a folder on external storage and reports the
 * outcome as a string. An existing file whose length matches the item's fileSize is reused.
 * Otherwise the file is requested with a download_item packet, and a result_point_paid header
 * decides whether to continue. The body is streamed to disk while byte offsets go to the progress
 * view, and the run is padded to at least three seconds. onPostExecute dismisses the parent dialog
 * and passes any non-null result other than point_download to the handler.
 */
package com.telredex.app.pts.media;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.AdProgressView;
import com.telredex.app.pts.DialogBuilder;
import com.telredex.app.pts.PubDialog;
import com.telredex.app.pts.R;
import com.telredex.app.pts.network.HttpResult;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.Header;

class ThemeDownloadTask extends AsyncTask<String, Integer, String>  {
	/**
	 * Set by onCancelled, reset in onPreExecute, and checked at the start of doInBackground and
	 * after each chunk read.
	 */
	private boolean cancelled = false;
	private long startTime;
	private final DialogBuilder progress;
	private final Handler delayedHandler;
	private final Context context;
	private final ThemeItem file;
	private final PubDialog parent;
	private final String folderName, serverType;
	private final AdProgressView progressView;
	
	ThemeDownloadTask(DialogBuilder progress, String folderName, ThemeItem file, String serverType, Context context, PubDialog parent, Handler handler, AdProgressView addProgressView) {
		this.progress = progress;
		this.folderName = folderName;
		this.file = file;
		this.serverType = serverType;
		this.context = context;
		this.parent = parent;
		this.delayedHandler = handler;
		this.progressView = addProgressView;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progress.setTitle(R.string.download);
		progress.refreshTitle();
        
        cancelled = false;
	}
	
    @Override
    protected String doInBackground(String... arg0) {
		if (cancelled) {
            return null;
        }
      
        String result = "io_error";
        
        startTime = SystemClock.uptimeMillis();
        
		File rootPath = Environment.getExternalStorageDirectory();
		File downloadFolder = new File(rootPath, folderName);
		if (!downloadFolder.exists()) {
			downloadFolder.mkdirs();
		}
		
		// arg0[0] is the file name given to execute; the canonical check below returns io_error
		// for names such as ../x that resolve outside the download folder.
		final File destFile = new File(downloadFolder, arg0[0]);
		try {
			if (!isInsideFolder(downloadFolder, destFile)) {
				return result;
			}
		} catch (IOException exp) {
			return result;
		}
		
		// A file is reused only when the expected size is positive and equals its length on disk;
		// otherwise it is downloaded again and the existing file is overwritten.
		if (destFile.exists() && (file.fileSize > 0 && destFile.length() == file.fileSize)) {
			// 1. 파일이 있으면 그것을 리턴한다. 
			result = destFile.getAbsolutePath();
			return result;
		} else {
			// 2. 파일을 다운로드 한다.
			try {
				Request srcRequest = new Request(serverType);
				final HashMap<String,String> params = srcRequest.params;
				params.put("req", "download_item");
				params.put("themeId", String.valueOf(file.id));
				
				// The session id is sent only when an account session exists.
				if (AccountManager.accountInfo != null && AccountManager.accountInfo.sessionId != null) {
				    params.put("sid", AccountManager.accountInfo.sessionId);
				}
				final Packet srcPacket = new Packet(srcRequest);
				
				HttpResult responseLoader = PacketClient.openPacketStream(UrlUtils.serverUrl(serverType), srcPacket);
				boolean openResult = true;
				// Only the first result_point_paid header is read; its JSON value becomes a Packet
				// and checkPointPaid decides whether to go on. With no such header the download
				// proceeds.
				for (Header h : responseLoader.headers) {
				    if ("result_point_paid".equals(h.getName())) {
				        Packet pointPaidPacket = (Packet) (new Gson()).fromJson(h.getValue(), Packet.class);
				        openResult = ThemeDownloader.checkPointPaid(context, pointPaidPacket);
				        if (!openResult) {
				            // The stream is still closed in the else branch below before
				            // point_download is returned.
				            responseLoader.request.abort();
				        }
				        break;
				    }
				}
				if (openResult) {
			        destFile.createNewFile();
			        
			        FileOutputStream writer = new FileOutputStream(destFile);
			        
			        // The path is set before any bytes are written, so a download stopped by
			        // cancellation still returns it.
			        result = destFile.getAbsolutePath();
			        byte[] buff = new byte[4096];
			        int read = -1;
			        int offset = 0;
                	while (true) {
                		read = responseLoader.stream.read(buff);
                		if (read == -1) {
                			break;
                		}
                		writer.write(buff, 0, read);
                		offset += read;

                		// Progress is the running byte count; for example, after two full
                		// 4096-byte reads it publishes 8192, against the max set from fileSize.
                		publishProgress(offset);
                		// Cancellation is checked after each chunk is written, so it stops the
                		// loop between reads and aborts the request.
                		if (cancelled || isCancelled()) {
                		    responseLoader.request.abort();
                			break;
                		}
                	}
                	
                	// Close failures on both streams are ignored so the result path is still
                	// returned.
                	try {
                	    responseLoader.stream.close();
                	} catch (Exception ex) {
                	    
                	}
                	
                	try {
                	    writer.close();
                	} catch (Exception ex) {
                	    
                	}
			    } else {
			        try {
			            responseLoader.stream.close();
			        } catch (Exception ex) {
			            
			        }
			        return "point_download";
			    }
			} catch(IOException exp) {
				// IOExceptions map to io_error, which onPostExecute reports as read-only storage.
				return "io_error";
			} catch(Exception exp) {
				exp.printStackTrace();
				// Other errors are shown through the context, which is cast to Activity, and null
				// is returned so onPostExecute reports nothing.
				PacketClient.showError((Activity)context, exp);
				return null;
			}
			
        	
			try {
	            long elapsed = SystemClock.uptimeMillis() - startTime;
	            // Pads the run to at least three seconds; for example, a 1200 ms download sleeps
	            // another 1800 ms. A reused file returns earlier and is not padded.
	            if (elapsed < 3000) {
	                Thread.sleep(3000 - elapsed);
	            }
			} catch (Exception exp) {
			    
			}
			
			return result;
		}
    }     
    
    /**
     * Canonical paths resolve .. segments; the trailing separator keeps a sibling such as
     * /sdcard/themes2 from matching the base /sdcard/themes.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    protected void onProgressUpdate(Integer... value ) {
    	super.onProgressUpdate(value);
    	
    	// With no progress view, progress updates are dropped.
    	if (progressView != null) {
    		progressView.setProgress(value[0]);
    	}
	}

    @Override
    protected void onCancelled() {
        super.onCancelled();
      
        // After cancel, AsyncTask calls this instead of onPostExecute, so the parent dialog is not
        // dismissed and the handler gets no result.
        cancelled = true;
        Toast.makeText(context, R.string.canceled, Toast.LENGTH_SHORT).show();
    }

	protected void onPostExecute(String result) {
        super.onPostExecute(result);
        
        if (parent != null) {
        	parent.dismiss();
        }
        
        if (result != null && cancelled == false) {
        	// io_error shows a toast but does not return, so the handler still receives the string
        	// io_error.
        	if (result.equals("io_error")) {
        		Toast.makeText(context, R.string.sdcard_readonly, Toast.LENGTH_SHORT).show();
        	} else if (result.equals("point_download")) {
        		return;
        	}
        	if (delayedHandler != null) {
        		// The handler receives the result in msg.obj, normally the absolute path of the
        		// file.
        		Message msg = delayedHandler.obtainMessage();
        		msg.obj = result;
        		delayedHandler.sendMessage(msg);
        	}
        }
	}

   
}
