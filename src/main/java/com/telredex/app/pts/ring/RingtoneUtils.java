/*
 * Static entry points for browsing, buying and saving ringtones. Lists are parsed from server XML
 * by TrackListHandler. A purchase runs BillingRunnable and then downloadRingtone, whose
 * DownloadRunnable leads to saveRingtoneFile; that method picks a free file name and starts
 * DownloadTask, which finally calls registerRingtone. A type code is shared along this path: 0 is
 * music, 1 alarm, 2 notification and 3 ringtone, matching the IS_* columns and the folder array in
 * insertAudio.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.media.FileNameSanitizer;
import com.telredex.app.pts.media.ImageLoader;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class RingtoneUtils {

	
	/**
	 * Fetches ringtone list from server.
	 * @param category  0 category A | 1 category B | 2 subcategory | 3 search | 4 purchase list
	 * @param keyword  subcategory keycode | search keyword
	 * @return ArrayList(TrackInfo), empty on error
	 * */
	static ArrayList fetchList(Context context, int category, String keyword) {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp;
		ArrayList rtnAry = null;
		try {
			sp = spf.newSAXParser();
			rtnAry = new ArrayList<TrackInfo>();
			TrackListHandler xmlHandler = new TrackListHandler(rtnAry);
			// An unknown category skips every case and returns the empty list created above.
			switch (category) {
			case 0:
				sp.parse(UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_content_list.asp?Category=A"), xmlHandler);
				break;
			case 1:
				sp.parse(UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_content_list.asp?Category=B"), xmlHandler);
				break;
			case 2:
				sp.parse(UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_content_list.asp?Category=C&Subcategory=") + keyword, xmlHandler); // subcategory
				break;
			case 3:
				// The search keyword is URL-encoded as UTF-8, while the subcategory keycode in
				// case 2 is appended as is.
				sp.parse(UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_content_search.asp?keyword=A&query=") + URLEncoder.encode(keyword, "UTF-8") , xmlHandler); // search
				break;
			case 4:
			    sp.parse(UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_Bell_BuyList.asp?mpid=YOUR_MPID&encgbn=N&phone=") + getPhoneNumber(context), xmlHandler);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parser or network error replaces partial results with a fresh empty list, so
			// callers never get null.
			rtnAry = new ArrayList<TrackInfo>();
		}

		return rtnAry;
	}
	
	/**
	 * Loads the ringtone list into the given ListView in the background.
	 * @param category  0 category A | 1 category B | 2 subcategory | 3 search | 4 purchase list
	 * @param keyword   subcategory keycode | search keyword
	 * */
	public static void loadList(int category, String keyword, Context context, ListView rtnLV, ImageLoader imgThread){
		ListLoadTask task = new ListLoadTask(context, category, keyword, imgThread, rtnLV);
    	// execute returns at once, and the list is filled later on the UI thread by
    	// ListLoadTask.onPostExecute.
    	task.execute((Void)null);
	}//loadList()
	
	/**
	 * Gets the line number with the +82 country code replaced by 0, or null if unavailable.
	 */
	public static String getPhoneNumber(Context context){
		String phoneNumber = null;
		try{
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Example: "+821000000000" becomes "01000000000" and passes the "01" check. A number
			// without the +82 prefix passes only if it already starts with "01".
			phoneNumber = manager.getLine1Number().replace("+82", "0");
			if(phoneNumber==null || !phoneNumber.startsWith("01")){
				phoneNumber = null;
				Toast.makeText(context, R.string.not_support_nation_code, Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			Toast.makeText(context, R.string.sim_not_ready, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			phoneNumber = null;
		}
		return phoneNumber;
	}//getPhoneNumber()
	
	public static void downloadRingtone(Context context, final Dialog dialog, final TrackInfo item, final String key){
    	// prepare to download
		Activity act = (Activity)context;
    	final ProgressDialog pDialog = new ProgressDialog(act);
    	pDialog.setMessage(act.getString(R.string.loading));
    	pDialog.setCancelable(false);
    	pDialog.show();
    	
    	final Context c = context;
    	final Activity a = act;
    	// The request runs on a new thread, and results and dialog dismissal are posted back with
    	// runOnUiThread.
    	new Thread(new DownloadRunnable(a, item, key, c, pDialog, dialog)).start();
    }//downloadRingtone()
    
    public static ProgressDialog purchaseRingtone(Context context, final Dialog dialog, final TrackInfo item, int subscription, String pID, int telecom){
		
    	Activity activity = (Activity)context;
    	/* do in worker thread */
    	final ProgressDialog progressDialog = new ProgressDialog(activity);
		// It is not cancelable, so it stays up until DismissProgressRunnable closes it at the end
		// of BillingRunnable.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getString(R.string.processing_purchase));
		progressDialog.show();
		final String phone = pID;
		final int subscriptionNo = subscription;
		final int telecomNum = telecom;
		final Activity actv = activity;
		new Thread(new BillingRunnable(phone, item, subscriptionNo, telecomNum, actv, dialog, progressDialog)).start();
		// The dialog is returned at once, while billing is still running.
		return progressDialog;
   }//purchaseRingtone()
	
    public static void showTerms(Context c){
    	final WebView info = new WebView(c);
    	info.getSettings().setDefaultTextEncodingName("utf-8");
    	final Dialog dialog = new Dialog(c);
		// A progress bar fills the dialog until TermsWebViewClient swaps in the loaded page.
		dialog.setContentView(new ProgressBar(c));
		dialog.setTitle(R.string.terms);
		info.setWebViewClient(new TermsWebViewClient(dialog));
		info.loadUrl(UrlUtils.server("http://203.0.113.10:205/sorimoa/term_bellstore.txt"));
		dialog.show();
    }//showTerms()

	/* Inserts the file into the media store and, depending on type, offers to make it the default */
	static void registerRingtone(Context c, File file, int type, String title){
		
		long fileSize = file.length();
		String filePath = file.getAbsolutePath();
		
    	CharSequence artistName = c.getResources().getText(R.string.artist_name);
    	
    	ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, filePath);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.SIZE, fileSize);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		values.put(MediaStore.Audio.Media.ARTIST, artistName.toString());
		// Exactly one IS_* flag is true for types 0 to 3; for example, type 3 sets only
		// IS_RINGTONE.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 3);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
		values.put(MediaStore.Audio.Media.IS_ALARM, type == 1);
		values.put(MediaStore.Audio.Media.IS_MUSIC, type == 0);
    
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
		Uri newUri = insertAudio(c, uri, values, file, type);
		
		// Types 0 and 1 just confirm the save. Type 2 asks whether to make the file the default
		// notification sound. Any other type, including 3, opens RingtoneActionDialog, whose
		// choice arrives in RingtoneHandler.
		if (type == 0 || type == 1) {
			Toast.makeText(c, R.string.save_success_message, Toast.LENGTH_SHORT).show();
		} else if (type == 2){
			new AlertDialog.Builder(c)
					.setTitle(R.string.alert_title_success)
					.setMessage(R.string.set_default_notification)
					.setPositiveButton(R.string.alert_yes_button, new SetDefaultClickListener(c, newUri))
					.setNegativeButton(R.string.alert_no_button, new NoOpClickListener())
					.show();
		} else {
			// The handler is bound to the new row's URI, so either dialog button acts on this
			// file.
			Message message = Message.obtain(new RingtoneHandler(c, newUri));
			RingtoneActionDialog dialog = new RingtoneActionDialog(c, message);
			dialog.show();
		}
	}//registerRingtone()
	
	/**
	 * Inserts the media row. From Android 10 the media store no longer takes a file path (DATA):
	 * the row gets a name and a folder by type instead, and the file's bytes are copied into it.
	 */
	static Uri insertAudio(Context c, Uri uri, ContentValues values, File file, int type) {
		// Before API 29, the row is inserted with its DATA path into the URI derived from that
		// path, and no bytes are copied.
		if (android.os.Build.VERSION.SDK_INT < 29) {
			return c.getContentResolver().insert(uri, values);
		}
		values.remove(MediaStore.MediaColumns.DATA);
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		String[] folders = { Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_RINGTONES };
		// The type indexes the folder array, so it must be 0 to 3; for example, type 3 gives
		// DIRECTORY_RINGTONES and type 0 gives DIRECTORY_MUSIC.
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, folders[type]);
		Uri newUri = c.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// If the insert fails, null is returned and nothing is copied. A copy failure is only
		// printed, and the row stays in place.
		if (newUri != null) {
			try {
				java.io.OutputStream out = c.getContentResolver().openOutputStream(newUri);
				java.io.InputStream in = new java.io.FileInputStream(file);
				org.apache.commons.io.IOUtils.copy(in, out);
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return newUri;
	}

	@SuppressWarnings("deprecation")
	public static void saveRingtoneFile(Context c, int strResId, String message, String ringUrl, int size, int type, boolean fromPurchaseList){
    	// Example: a URL ending in "/abc.mp3" gives "abc.mp3", while from the purchase list a
    	// title "Song" gives "Song.mp3".
    	String filename = ringUrl.substring(ringUrl.lastIndexOf("/")+1, ringUrl.length());
    	if (fromPurchaseList) {
    		filename = message + ".mp3";
    	}
    	// DownloadTask writes the sanitized name, so the free-name search below uses it too.
    	filename = FileNameSanitizer.sanitizeFileName(filename);
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			
			File dir = new File(sdDir, "data/" + c.getPackageName() + "/mp3");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			String path = dir.getAbsolutePath();
			
	        // The extension is split off at the last dot so that a counter can go between the name
	        // and the extension.
	        int lastDot = filename.lastIndexOf('.');
	        String ext  = filename.substring(lastDot, filename.length());
	       
	        String name = filename.substring(0, lastDot);
	        // find a file name that is not taken yet
	        for(int idx=0; idx<100; idx++){
	        	String fileUri = null; 
	        	if(idx > 0){
	        		fileUri = path + "/" + name + "-" + idx + ext;
	        	}else{
	        		fileUri = path + "/" + name + ext;
	        	}
	        	File f = new File(fileUri);
	        	
	        	if(!f.exists()){
	        		if(idx > 0){
	        			name = name + "-" + idx + ext;
	        		}else{
	        			name = name + ext;
	            	}
	        		break;
	        	}
	        }
        	
        	// The free name is passed to the task as its file name, while message becomes the
        	// media title used at registration.
        	DownloadTask task = new DownloadTask(c, size, ringUrl, message);
        	task.execute(name);
		}else{
			Toast.makeText(c, R.string.sdcard_not_found, Toast.LENGTH_SHORT).show();	
		}
    }//saveRingtoneFile()


}//RingtoneUtils
