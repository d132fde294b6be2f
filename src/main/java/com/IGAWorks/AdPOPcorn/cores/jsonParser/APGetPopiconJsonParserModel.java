/*
 * Parses a popicon ad server response into fields and maps its result code to a return value. The
 * constructor wraps the raw text in brackets and logs it. AnalyzeHttpResponse must run first; it
 * fills the fields that the getters then log and return. Missing required keys throw
 * JSONException, which is logged and rethrown, while ClickAction, IsTracer, isPopcode and AppList
 * are read only when present. AppList entries accumulate in appScheme across calls, and the image
 * URL is set only when Result is true with code 1.
 */
package com.IGAWorks.AdPOPcorn.cores.jsonParser;

import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetPopiconJsonParserModel {

	/* --- CONSTANT VARIABLES --- */   	
	private final String ADPOPCORNJSON_TAG = "ADPOPCORNJSON_TAG"; 
	private final String RESULT 			= "Result";
	private final String MESSAGE   			= "Message"; 
	private final String RESULTCODE			= "ResultCode";
	private final String DISPLAY   			= "Display";
	private final String REDIRECTURL		= "RedirectURL";
	private final String POPICON_IMAGE_URL 	= "PopiconImage"; 
	private final String POPICON_IMAGE		= "ImageURL";
	private final String isTracer			= "IsTracer";
	private final String isPopcode			= "isPopcode";
	private final String APP_LIST			= "AppList";
	private final String CLICK_ACTION		= "ClickAction";
	
	/* --- HTTP RESPONSE VARIABLES --- */    
    private String mHttpResponse;
 	private boolean mResult;
 	private int mResultCode;
 	private boolean mDisplay;
 	private String mRedirectUrl;
 	private String mPopiconImageUrl;
 	private String mMessage;
 	private boolean mIsTracer;
 	private boolean mIsPopcode;
 	private String mAppList;
 	private String mClickAction;
 	/**
 	 * Scheme map built from AppList; it is never cleared, so a second AnalyzeHttpResponse call
 	 * adds to or overwrites earlier entries.
 	 */
 	private HashMap appScheme = new HashMap();
 	
 	/* --- LOG VARIABLES --- */  
 	private APLog adPOPcornLog;
    private String logMessage;
    private StackTraceElement[] Trace;
    
 	/* --- CONSTRUCTOR --- */
	public APGetPopiconJsonParserModel(String jsonResult) {
		/* JSON STRING TO JSON ARRAY/JSON OBJECT INITIALIZATION */
		mHttpResponse = "[" + jsonResult + "]";
		
        /* LOG SETTING */
        adPOPcornLog = new APLog();
        logMessage   = "HTTP Response = " +  mHttpResponse; 
        // Passes the current call stack to APLog along with the message.
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	}
	
	/* --- GENERAL METHOD --- */
	public int AnalyzeHttpResponse() throws JSONException {
		/* --- JSON VARIABLES --- */
		JSONArray 	jsonArray = null; 	    	
		// Starts as an empty object so that, when the wrapped array has no elements, the
		// required-key reads below throw instead of dereferencing null.
		JSONObject 	jsonObj   = new JSONObject(); 
		
		/* --- JSON OBJECTS SETTING --- */
    	try{    	
	    	jsonArray = new JSONArray(mHttpResponse);    	
    		// Keeps only the last object; a normal response is one object, so this selects it.
    		for(int i=0; i < jsonArray.length(); i++){
    			jsonObj = jsonArray.getJSONObject(i);    				    			
    		}
    		
    		// These five keys are required: a missing or wrongly typed one throws, so fields
    		// assigned before it are updated and those after it keep their old values.
    		mResult 	  = jsonObj.getBoolean(RESULT);
	 	 	mResultCode   = jsonObj.getInt(RESULTCODE);
	 	 	mDisplay 	  = jsonObj.getBoolean(DISPLAY);
	 	 	mRedirectUrl  = jsonObj.getString(REDIRECTURL);
	 	 	mMessage	  = jsonObj.getString(MESSAGE);
	 	 	
			// Optional keys: when a key is absent, its field keeps its previous value, which
			// starts as null or false.
			if(jsonObj.has(CLICK_ACTION)){ 				
				mClickAction   = jsonObj.getString(CLICK_ACTION);  	
			}
			
			if(jsonObj.has(isTracer)){
				mIsTracer	  = jsonObj.getBoolean(isTracer);
			}
			
			if(jsonObj.has(isPopcode)){
				mIsPopcode	  = jsonObj.getBoolean(isPopcode);
			}
			
			if(jsonObj.has(APP_LIST)){
				mAppList 	   = jsonObj.getString(APP_LIST);
				// StringTokenizer skips empty tokens, so "a=x||b=y" yields only the entries a→x
				// and b→y.
				StringTokenizer st = new StringTokenizer(mAppList, "|");
				while(st.hasMoreElements()){
					String str = st.nextToken();
					// A token without '=' is skipped and "a=" stores a→""; with more than one
					// '=', only the first two parts are kept, so
					// "a=x=y" stores a→x. Duplicate keys keep the last value.
					String[] pair = str.split("\\=", -1);
					if(pair.length > 1){
						appScheme.put(pair[0], pair[1]);
					}
				}
			}
				
	 	 	// With Result false, the code is ignored and 100 is returned; with Result true, the
	 	 	// code picks the return value.
	 	 	if(mResult){
	 	 		logMessage = "Result = " + String.valueOf(mResult);
	 	 		Trace = new Throwable().getStackTrace();
	     		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	 	 		// Known codes 1, 100, 1000, 1100 and 5000 are returned unchanged; any other code,
	 	 		// such as 2, falls to default and returns 100.
	 	 		switch (mResultCode) {
	     		case 1:
	     			/* POPICON IMAGE URL */
	     			JSONObject jsonPopIconImage = jsonObj.getJSONObject(POPICON_IMAGE_URL);				
					mPopiconImageUrl = jsonPopIconImage.getString(POPICON_IMAGE);		
					
					/* LOG SETTING */
					logMessage = "Error Code = " + String.valueOf(1);
		     		Trace = new Throwable().getStackTrace();
		     		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 1;

	     		case 100:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(100);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 100;
	    			
	     		case 1000:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(1000);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 1000;

	     		case 1100:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(1100);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 1100;
	    			
	     		case 5000:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(5000);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 5000;
	    			
	     		default:
	     			/* LOG SETTING */
	     			logMessage = "Undefined Error Code"; 
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	     			logMessage = "Error Code = " + String.valueOf(100);
	     			adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 100; 
	    		}
	 	 	}else{
	 	 		/* LOG SETTING */
	 	 		logMessage = "Result" + String.valueOf(mResult);
	 	 		Trace = new Throwable().getStackTrace();
	     		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
	     		logMessage = "Error Code = " + String.valueOf(100);
	     		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
    			return 100;
	 	 	}
    	
    	}catch(JSONException e){
    		/* FOR DEBUG */
    		e.printStackTrace();
    		// Logged at level 0 and rethrown, so callers must handle the failure, and the fields
    		// may be partly updated.
    		logMessage = "JSONException";
    		Trace = new Throwable().getStackTrace();
			adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, 0);
    		throw e;
    	}    	    	
	}
	
	/**
	 * Each getter logs the value it returns and does no parsing, so before AnalyzeHttpResponse it
	 * returns the null, false or 0 defaults.
	 */
	public boolean GetHttpResponseResult(){
		logMessage = "mResult = " + String.valueOf(mResult); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mResult;
	}
	
	public int GetHttpResponseResultCode(){
		logMessage = "mResultCode = " + String.valueOf(mResultCode); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mResultCode;
	}
	
	public boolean GetHttpResponseDisplayEnable(){
		logMessage = "mDisplay = " + String.valueOf(mDisplay); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mDisplay;
	}
	
	public String GetHttpResponseRedirectUrl(){
		logMessage = "mRedirectUrl = " + mRedirectUrl; 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mRedirectUrl;
	}
	
	/**
	 * Stays null until an analysis reaches code 1 with Result true; later calls with other codes
	 * leave the old URL in place.
	 */
	public String GetPopiconImageUrl(){
		logMessage = "mPopiconImageUrl = " + mPopiconImageUrl; 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mPopiconImageUrl;
	}
	
	public String GetMessage(){
		logMessage = "mMessage = " + mMessage; 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mMessage;
	}
	
	public boolean GetIsTracerCampaign(){
		logMessage = "mIsTracer = " + String.valueOf(mIsTracer); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mIsTracer;
	}
	
	public boolean GetIsPopcodeCampaign(){
		logMessage = "mIsPopcoce = " + String.valueOf(mIsPopcode); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		return mIsPopcode;
	}
	
	/**
	 * Returns the parser's own map, not a copy, so changes made by the caller alter what later
	 * calls return.
	 */
	public HashMap GetAppSchemeList(){
		
		logMessage = "mAppScheme size : " + String.valueOf(appScheme.size()); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
			
		return appScheme;
	}

	/**
	 * Null when no analyzed response contained ClickAction.
	 */
	public String GetClickAction() {
		logMessage = "mClickAction : " + mClickAction; 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(ADPOPCORNJSON_TAG, Trace, logMessage, Log.DEBUG);
		
		return mClickAction;
	}
}
