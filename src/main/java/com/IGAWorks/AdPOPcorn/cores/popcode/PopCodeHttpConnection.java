/*
 * Requests a popcode from a remote service and hands the outcome to a listener. callHttpService
 * signs the device id, app key, vendor and version, Base64-encodes them into the query, and starts
 * a daemon HttpThread for the GET. The thread posts the body or the exception as a Message to
 * threadHandler, which runs on the Looper of the thread that built this object, so parsing and
 * callbacks happen there. Success goes through getPopCodeJsonParserModel and failures through
 * requestErrorHandler, and both end in GetPopcodeResult.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.IGAWorks.AdPOPcorn.interfaces.IPopCodeResponseListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PopCodeHttpConnection implements IPopCodeResponseListener {

	private static final String MOBILE_POPCODE_REQ_URL 				= com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/Api/Mobile/MobileService.svc/GetMobilePopCodeEncode?querystring="); 

	private static final String POPCODE_TAG 							= "[POPCODE]";
	
	private static final String CURRENT_VERSION 						= "1.3.1a";									
																									

	/**
	 * Message codes: on success msg.what carries the request type, and on failure it is
	 * GET_ERROR_DES.
	 */
	static final int GET_ERROR_DES 										= 0;
	
	static final int GET_SUCCESS_DES 									= 1;
	
	static final int GET_SUCCESS_TRACER_DES								= 2;
	
	private Context context = null;
	
	/**
	 * Set by callHttpService or setEventListener, whichever ran last.
	 */
	private IPopCodeResponseListener eventCallback = null;

	private PopCodeLogger popcodeLog = null;
	
	public PopCodeHttpConnection() {
		popcodeLog = new PopCodeLogger();
	}
	
	public void callHttpService(Context context, String appKey, String key, String vendor, IPopCodeResponseListener eventCallback) {
		
		this.eventCallback = eventCallback;
		this.context = context;
		
		String hmacData;
		String url = "";

		String puid = new PopCodePUID().getAESPuid(this.context);
		String signedvalue = "";
		
		// the request is signed with an HMAC over device id, app key, vendor and SDK version
		hmacData = puid + appKey + (vendor == null ? "" : vendor) + CURRENT_VERSION;
		String secretKey = key;
		signedvalue = calcHmac(secretKey, hmacData);
		
		// A null vendor becomes an empty string here as well as in hmacData, so the signed data
		// and the sent fields match.
		url = MOBILE_POPCODE_REQ_URL + PopCodeBase64.encodeString(String.format("deviceid=%s&appkey=%s&vendor=%s&version=%s&signedvalue=%s", puid, appKey, vendor == null ? "" : vendor, CURRENT_VERSION, signedvalue));

		Log.d("POPCODE REQUEST URL : ",url);
		
		// If a check fails, no thread starts and the listener is never called; the error is only
		// logged.
		try {
			if(puid == null) throw new Exception("PUID Error");
			if(appKey == null) throw new Exception("APP KEY Error");
			// calcHmac returns an empty string when the key is null or empty, so such a key ends
			// here.
			if(signedvalue.equalsIgnoreCase("")) throw new Exception("SIGNED VALUE Error");
			
			// GET_SUCCESS_DES becomes msg.what when the request succeeds. A daemon thread does not
			// keep the process alive.
			HttpThread httpthread = new HttpThread(url, GET_SUCCESS_DES);
			httpthread.setDaemon(true);
			httpthread.start();
		}
		catch (Exception e) {
			e.printStackTrace();
			
			StackTraceElement[] stacks = (new Throwable()).getStackTrace();
			popcodeLog.Logging(POPCODE_TAG, stacks, "CONNECTION URL ERROR - " + e.getMessage(), GET_ERROR_DES);	
		}

	}
	
	final void log(String lo) {
		PopCodeLogger.ToastLog(lo, context);		
	}
	
	final void getPopCodeJsonParserModel(String value) {
		
		try {
			log("activate AdPOPCorn Popcode Serivce");
			
			PopCodeJsonParserModel json = new PopCodeJsonParserModel(value);
			json.AnalyzeActivateResponse();
			
			// Converts the parsed boolean and int to strings, because the listener takes only
			// strings.
			GetPopcodeResult(new Boolean(json.GetResponseResult()).toString(), new Integer(json.GetResponseResultCode()).toString(), json.GetResponsePopcode(), json.GetResponseResultMsg());
			log("POPCODE : " +json.GetResponsePopcode());
		}
		catch(Exception e) {			
			log("deactivate AdPOPcorn Popcode Service");
			e.printStackTrace();
			
			StackTraceElement[] stacks = (new Throwable()).getStackTrace();
			popcodeLog.Logging(POPCODE_TAG, stacks, e.getMessage(), GET_ERROR_DES);	
			// a response that can't be read fails with the parser's generic error code 100
			GetPopcodeResult("false", "100", null, e.toString());
		}
		
	}
	
	/**
	 * Produces a lowercase hex HmacMD5 digest of data under secretKey. Exceptions thrown here
	 * leave callHttpService directly, because its call comes before that method's try block.
	 */
	private String calcHmac(String secretKey, String data)
	{
		String result="";
		
		try
		{
			if(secretKey == null || secretKey.equalsIgnoreCase(""))
			{
				Log.d(POPCODE_TAG, "SECRET KEY ERROR");			
			}
			else
			{
				SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(), "HmacMD5");
				Mac mac = Mac.getInstance("HmacMD5");
				mac.init(signingKey);
				result = byteToString(mac.doFinal(data.getBytes()));
				Log.e("TestHmacMD5",result);
			}
		}
		catch (Throwable th) 
		{
			throw sneakyThrow(th);
		}
		return result;
	}
	
	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	
	/**
	 * Maps each signed byte to two hex digits. For example, -1 becomes 0x100 + -1 = 255, which
	 * gives "ff", and 10 is padded to "0a".
	 */
	private String byteToString(byte[] data) {
		StringBuffer result = new StringBuffer();
		
		int uaset = 0;
		
		for(int i = 0; i < data.length; i++) {
			uaset = ( (int)data[i] < 0) ? 0x100 : 0;
			int target = (uaset + data[i]);
			if( target < 0x10) result.append("0");
			result.append(Integer.toString(target, 16));
		}
		
		return result.toString();
	}
	
	/**
	 * Reports the exception text with result "false" and code "100", the same as a response that
	 * cannot be parsed.
	 */
	final void requestErrorHandler(Exception excep, int requestType) {		
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		popcodeLog.Logging(POPCODE_TAG, stacks, excep.toString(), GET_ERROR_DES);	
		GetPopcodeResult("false", "100", null, excep.toString());
	}
	
	class HttpThread extends Thread {
		
		private String url = "";
		private int requestType = GET_ERROR_DES;
		
		public HttpThread(String url) {
			this.url = url;
		}
		
		public HttpThread(String url, int type) {
			this.url = url;
			this.requestType = type;
		}
		
		@Override
		public void run() {
			try {
				
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				
				HttpParams params = httpclient.getParams();
				// Both the connect and read waits are 3000 ms. A timeout throws, and the catch
				// below turns it into an error message.
				HttpConnectionParams.setConnectionTimeout(params, 3000);			
				HttpConnectionParams.setSoTimeout(params, 3000);
				
				HttpResponse response = httpclient.execute(get);
				String result = EntityUtils.toString(response.getEntity());
				
				Message msg = new Message();
				msg.what = requestType;
				msg.obj = result;
				
				threadHandler.sendMessage(msg);
			}
			catch(Exception e) {
				// arg1 keeps the original request type, and obj holds the exception that the
				// handler casts back to Exception.
				Message msg = new Message();
				msg.what = GET_ERROR_DES;
				msg.arg1 = requestType;
				msg.obj = e;
				
				threadHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it binds to the calling thread's Looper
	 * when this object is constructed.
	 */
	Handler threadHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			// Only the success and error codes are handled, and any other what value is ignored.
			switch(msg.what) {
			case PopCodeHttpConnection.GET_SUCCESS_DES:
				getPopCodeJsonParserModel((String)msg.obj);
				PopCodeHttpConnection.this.log("popcode connection success");
				break;
			case PopCodeHttpConnection.GET_ERROR_DES:
				PopCodeHttpConnection.this.log("connection error");
				requestErrorHandler((Exception)msg.obj, msg.arg1);
				break;
			}
		}
	};
	
	public void setEventListener(IPopCodeResponseListener eventCallback){
		this.eventCallback = eventCallback;
	}
	
	/**
	 * Forwards the result only when a listener is set; otherwise the result is dropped.
	 */
	public void GetPopcodeResult(String result, String resultCode, String popcode, String responseMsg) {
		if(eventCallback != null)
			eventCallback.GetPopcodeResult(result, resultCode, popcode, responseMsg);
	}

	@Override
	public void OverTimeResult(long time) {
		
	}
}
