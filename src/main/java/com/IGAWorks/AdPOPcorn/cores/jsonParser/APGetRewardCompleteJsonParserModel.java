/*
 * Parses a reward-completion server response into a test flag, result flag, result code and
 * message, and maps the code to a return value. The constructor wraps the raw text in brackets and
 * logs it. AnalyzeHttpResponse must run before the getters, which only log and return the stored
 * fields. All four keys are required: a missing or mistyped one raises JSONException, which is
 * logged and rethrown.
 */
package com.IGAWorks.AdPOPcorn.cores.jsonParser;

import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetRewardCompleteJsonParserModel {

	/* --- CONSTANT VARIABLES --- */   	
	private final String GIVE_REWARD_ITEM_JSON_TAG = "[REWARD]"; 
	private final String ISTEST			= "IsTest";
	private final String RESULT			= "Result";
	private final String RESULTCODE		= "ResultCode";
	private final String RESULTMESSAGE	= "ResultMsg";
	
	/* --- HTTP RESPONSE VARIABLES --- */    
    private String mHttpResponse;
 	private boolean mIsTest;
 	private boolean mResult;
 	private int mResultCode;
 	private String mMessage;
 	
 	/* --- LOG VARIABLES --- */  
 	private APLog adPOPcornLog;
    private String logMessage;
    private StackTraceElement[] Trace;
 	
 	/* --- CONSTRUCTOR --- */
	public APGetRewardCompleteJsonParserModel(String jsonResult) {
		/* JSON STRING TO JSON ARRAY/JSON OBJECT INITIALIZATION */
		mHttpResponse = "[" + jsonResult + "]";
		
        /* LOG SETTING */
        adPOPcornLog = new APLog();
        // mHttpResponse now holds the body in brackets, e.g. {"Result":true} becomes
        // [{"Result":true}], so it parses as a one-element array; this bracketed form is what gets
        // logged.
        logMessage   = "HTTP Response = " +  mHttpResponse; 
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	}
	
	/* --- GENERAL METHOD --- */
	public int AnalyzeHttpResponse() throws JSONException {
		/* --- JSON VARIABLES --- */
		JSONArray 	jsonArray = null; 	    	
		// An empty starting object makes an empty input ([]) fail on the first required key
		// instead of on null.
		JSONObject 	jsonObj   = new JSONObject(); 
		
		/* --- JSON OBJECTS SETTING --- */
    	try{    	
	    	jsonArray = new JSONArray(mHttpResponse);    	
    		// Only the last element is kept, which is the whole body for a single-object response.
    		for(int i=0; i < jsonArray.length(); i++){
    			jsonObj = jsonArray.getJSONObject(i);    				    			
    		}
    		
    		// Reads stop at the first failing key, so fields before it hold new values and fields
    		// after it keep their old ones.
    		mIsTest 	= jsonObj.getBoolean(ISTEST);
    		mResult 	= jsonObj.getBoolean(RESULT);
			mResultCode = jsonObj.getInt(RESULTCODE);
			mMessage	= jsonObj.getString(RESULTMESSAGE);
			
    		// Result false returns 100 whatever ResultCode says; Result true lets the code choose
    		// the return value.
    		if(mResult){
	 	 		logMessage = "Result = " + String.valueOf(mResult);
	 	 		Trace = new Throwable().getStackTrace();
	     		adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	 	 		// Codes 1, 100, 1000, 1100 and 5000 pass through; any other code, e.g. 7, returns
	 	 		// 100 after an Undefined Error Code log.
	 	 		switch (mResultCode) {
	     		case 1:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(1);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 1;
	    			
	     		case 100:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(100);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 100;
	    			
	     		case 1000:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(1000);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 1000;
	    		
	     		case 1100:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(1100);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 1100;
	    			
	     		case 5000:
	     			/* LOG SETTING */
	     			logMessage = "Error Code = " + String.valueOf(5000);
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 5000;
	    			
	     		default:
	     			/* LOG SETTING */
	     			logMessage = "Undefined Error Code"; 
	     			Trace = new Throwable().getStackTrace();
	     			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	     			// Reuses the stack captured just above for this second log line.
	     			logMessage = "Error Code = " + String.valueOf(100);
	     			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	    			return 100; 
	    		}
	 	 	}else{
	 	 		/* LOG SETTING */
	 	 		logMessage = "Result" + String.valueOf(mResult);
	 	 		Trace = new Throwable().getStackTrace();
	     		adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
	     		logMessage = "Error Code = " + String.valueOf(100);
	     		adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
    			return 100;
	 	 	}
    	
    	}catch(JSONException e){
    		/* FOR DEBUG */
    		e.printStackTrace();
    		// Logged at level 0 and then rethrown, so the caller sees the original JSONException.
    		logMessage = "JSONException";
    		Trace = new Throwable().getStackTrace();
			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, 0);
    		throw e;
    	}    	    	
	}
	
	/**
	 * Getters called before AnalyzeHttpResponse return false, 0 or null; each read is logged.
	 */
	public boolean GetCompletedRewardResponseIsTest(){
		logMessage = "mIsTest = " + String.valueOf(mIsTest); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
		return mIsTest;
	}
	
	public boolean GetCompletedRewardResponseResult(){
		logMessage = "mResult = " + String.valueOf(mResult); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
		return mResult;
	}
	
	/**
	 * Returns the raw ResultCode even when AnalyzeHttpResponse mapped it to 100, e.g. for code 7
	 * or when Result is false.
	 */
	public int GetCompletedRewardResponseResultCode(){
		logMessage = "mResultCode = " + String.valueOf(mResultCode); 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
		return mResultCode;
	}
	
	/**
	 * Holds the value of ResultMsg, not of a key named Message.
	 */
	public String GetCompletedRewardMessage(){
		logMessage = "mMessage = " + mMessage; 
 		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, Log.DEBUG);
		return mMessage;
	}
}
