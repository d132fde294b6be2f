/*
 * Sends a one-shot install-tracking request and reports the server's answer to a registered
 * listener. connect() builds a query string from the stored parameters and a device value, signs
 * part of it with HmacMD5, encodes it with APBase64 and appends it to the tracer URL. A daemon
 * TracerHttpThread performs the GET and posts the result to threadHandler. The handler calls back
 * into callbackActivateAdPOPcorn or requestErrorHandler on the handler's thread. The parameters,
 * logger and context are static, so every instance shares them.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornTracer;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornTracerListener;
import com.c.a.a.a_2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

@SuppressLint({ "UseValueOf", "UseValueOf" })
public class AdPOPcornTracer implements IAdPOPcornTracer, IAdPOPcornTracerListener{

	// Sent as the version query parameter and written to the debug log on every connect.
	private static final String CURRENT_VERSION = "1.3.3a";

	// Logging Tag
	private final static String ADPOPCORNHTTP_TAG = "ADPOPCORNHTTP_TAG";

	//Tracer URL
	private static final String CALL_MOBILE_SERVICE_URL = com.telredex.app.pts.network.UrlUtils.server("http://tracer.example/AdPOPcorn/2/Api/Mobile/mobileservice.svc/MobileTracerEncode?querystring=");

	// http connection error
	static final int GET_ERROR_DES = 0;
	
	// http connection success
	static final int GET_SUCCESS_DES = 1;


	// Log Class
	private static ATLogger adv_Log= new ATLogger();
	
	// Parameter Class
	private static ATParameter param = new ATParameter();
	
	// Tracer Success Listener
	IAdPOPcornTracerListener eventCallback = null;
	
	// Call UI Thread
	Handler threadHandler = new TracerHandler(this);

	// Static and overwritten by each constructor, so the most recently constructed tracer's
	// context is the one every instance uses.
	private static Context context;
	
	// Constructor
	public AdPOPcornTracer(String appKey, Context context){
		this.context = context;
		param.setAppkey(appKey);
	}
	
	public AdPOPcornTracer(String appkey, String hashkey, String vendor, String activity, Context context){
		this.context = context;
		param.setAppkey(appkey);
		param.setHashkey(hashkey);
		param.setVendor(vendor);
		param.setActivity(activity);
	}

	// Activate Service JSON파싱 함수
	private ATParserModel ParsingActivateJSON(String tmpJSON) throws JSONException{
		
		ATParserModel atParserModel = new ATParserModel(tmpJSON);	
		atParserModel.AnalyzeActivateResponse();
		
		return atParserModel;
	}
	
	
	// Activate Service 결과 처리를 담당하는 함수
	final void callbackActivateAdPOPcorn(String tmpJSON){
		try{
			ToastLog("activate AdPOPCorn Serivce");
			
			// JSON String 파서호출 및 파서 모델을 받기
			ATParserModel atParserModel = ParsingActivateJSON(tmpJSON);
			
			Boolean resultCode = new Boolean(atParserModel.GetActivateResponseResult());
			Integer Rescode = new Integer(atParserModel.GetActivateResponseResultCode());
			
			
			TracerConnectResult(atParserModel.GetActivateResponseResult(), atParserModel.GetActivateResponseMessage(), atParserModel.GetActivateResponseResultCode());
			ToastLog("RESULT : " + resultCode.toString());
			ToastLog("RESULT CODE : " + Rescode.toString());
			ToastLog("MESSAGE : " + atParserModel.GetActivateResponseMessage());
		
		}catch(Exception ex){
			ToastLog("deactivate AdPOPcorn Service");
			ex.printStackTrace();
			// Log & Throw Error
			StackTraceElement[] stack = new Throwable().getStackTrace();
			adv_Log.Logging(ADPOPCORNHTTP_TAG, stack, ex.getMessage(), 0);
		}
	}
	
	// Tracer 작동 함수 
	public void connect() {
		ToastLog("call adPopcorn service");
		
		String puid = "";
		String appkey = "";
		String vendor = "";
		String signedValue = "";
		String hashKey;
		String pudid;
		// Parameter Value Assign
		vendor = param.getVendor();
		hashKey = param.getHashKey();
		
		puid = ATGetPUID.getAESPuid(this.context); //Install Device PUID : [AES Encryption]
		
		// The value from a_2 is replaced by an empty string when null, so the concatenation below
		// never contains the text "null" for this field.
		pudid = a_2.a(this.context).a(); //PUDID
		if(pudid==null){
			pudid = "";
		}
		

		// Null Check
		if (param.getAppKey() != null){
			appkey = param.getAppKey();
		}else {
			appkey = "";
			Log.d("[ADPOPCORN]", "tracer appkey error : " + "" + ".." );
		}

		// Extract Signed_Value
		// Concat Value => puid + appkey + vendor + pudid
		try{
			// The four values are joined with no separator before signing. If signing throws,
			// signedValue stays empty and the request is still sent.
			signedValue = calcHmac(hashKey, puid+appkey+vendor+pudid);
		}catch(Exception ex){
			Log.d("[ADPOPCORN]", "tracer hmac error");
			ex.printStackTrace();
		}
		String ptype = "android";
		
		String model = "";
		if(Build.MODEL != null && !Build.MODEL.equalsIgnoreCase("")){
			model = Build.MODEL;
		}
		
		// String.format renders a null argument as "null". An unset activity, for example, is sent
		// as activity=null.
		String params = String.format("puid=%s&appKey=%s&vendor=%s&pudid=%s&signedValue=%s&version=%s&activity=%s&model=%s&ptype=%s"
		,puid,appkey,vendor,pudid,signedValue,CURRENT_VERSION,param.getActivity(),model,ptype);
		String encryptedParam = APBase64.encodeString(params);
		
		String url = CALL_MOBILE_SERVICE_URL +encryptedParam;
		Log.d("[ADPOPCORN]","TRACER URL : "+url);
		Log.d("[ADPOPCORN]","Tracer Ver. "+CURRENT_VERSION);
		Log.d("[ADPOPCORN]","Tracer Act. "+param.getActivity());
		ToastLog("TRACER CONNECT URL : "+params);

		// Http Get Method User Thread Start
		try{	
			
			// These checks run after the URL is built. A failure here only logs: no thread starts
			// and no listener call happens.
			if(puid==null){
				throw new Exception("PUID Error");
			}
			if (param.getAppKey() == null){
				throw new Exception("APP KEY Error");
			}
			
			
			TracerHttpThread getConnect = new TracerHttpThread(this, url, GET_SUCCESS_DES);
			// As a daemon thread, the request does not keep the process's JVM alive on its own.
			getConnect.setDaemon(true);
			getConnect.start();
			
		}catch(Exception ex){
			ToastLog("ERROR : CONNECTION URL");
			ex.printStackTrace();
			// Log & Throw Error
			StackTraceElement[] stackErr = new Throwable().getStackTrace();
			adv_Log.Logging(ADPOPCORNHTTP_TAG, stackErr, ex.getMessage(), 0);
			
		}

	}

	
	// Hash Value Extract Method
	private String calcHmac(String key, String data) 
			throws NoSuchAlgorithmException, InvalidKeyException
	{
		String result = "";
		
		
		if(key==null || key.equalsIgnoreCase("")){
			result = "";
			Log.e("[ADPOPCORN]", "TRACER HASHING KEY ERROR");
		}else{
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacMD5");
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(signingKey);
	        result = byteToString(mac.doFinal(data.getBytes()));
	        Log.e("[ADPOPCORN]", "TRACER : "+result);
		}	
		return result;
	}

	//Convert "byte:[]" Format into "String" Format
	private String byteToString(byte[] bArray){
		StringBuffer result= new StringBuffer();
		for(int i =0; i<bArray.length ; i++){
			int value = bArray[i];
			if(value<0){
				value = 256 + value;
			}
			
			if(value<16){
				result.append("0");
			}
			
			result.append(Integer.toString(value, 16));
		}
		
		return result.toString();
	}

	// Log Mode Setting Method 
	public void setLog(boolean mode) {
		if(mode)
			ATLogger.EnableToastLog();
		else
			ATLogger.DisableToastLog();
		
	}
	
	// Log Method 
	final void ToastLog(String message){
		ATLogger.ToastLog(message, this.context);
	}

	// Install Event Listener Method
	public void TracerConnectResult(boolean isSuccess, String message,
			int resultCode) {
		if (eventCallback != null) {
			this.eventCallback.TracerConnectResult(isSuccess, message, resultCode);
		}
	}
	
	// EventCallback Registry Method
	public void setEventListener(IAdPOPcornTracerListener eventCallback) {
		this.eventCallback = eventCallback;
	}
	
	// HTTP Error Handler Method
	final void requestErrorHandler(Exception ex, int type){
		// Log & Throw Error
		StackTraceElement[] stack = new Throwable().getStackTrace();
		adv_Log.Logging(ADPOPCORNHTTP_TAG, stack, ex.toString(), 0);
	}
	

	
}
