/*
 * Parses one JSON object response into a test flag, result flag, result code, message and redirect
 * URL, each held in a field. The constructor wraps the raw text in brackets and logs it.
 * AnalyzeGetOPenBanner must run before the getters, which otherwise return the constructor
 * defaults. Any parse failure is logged and swallowed, so fields read before the failing key keep
 * their parsed values and later fields keep their defaults.
 */
package com.IGAWorks.AdPOPcorn.cores.jsonParser;

import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class APGetOpenBannerJsonPareser {
	
	private String jsonString;
	private boolean isTest;
	private boolean result;
	private int resultCode;
	private String resultMessage;
	private String bridgeUrl;
	
	private String ISTEST;
	private String RESULT;
	private String RESULT_CODE;
	private String RESULT_MESSAGE;
	private String BRIDGE_URL;
	
	private APLog apLog;
	
	public APGetOpenBannerJsonPareser(String jsonResult) {
		
		jsonString = ""; 
		isTest = false;
		result = false;
		resultCode = 0;
		resultMessage = "";
		bridgeUrl = "";

		ISTEST 	 = "IsTest";
		RESULT 	 = "Result";
		RESULT_CODE = "ResultCode";
		RESULT_MESSAGE = "ResultMsg";
		BRIDGE_URL = "RedirectURL";
		
		apLog = new APLog();
		
		// Wrapping makes the text parse as an array, e.g. {"Result":true} becomes
		// [{"Result":true}]; an empty input becomes [] with no elements.
		jsonString = "[" + jsonResult + "]";
		apLog.logging("[ADPOPCORN]", "getEventPage jsonString : " + jsonString, Log.DEBUG);		
	}
	
	public void AnalyzeGetOPenBanner() {
    	JSONArray jsonArray = null;
    	JSONObject jsonObj = new JSONObject();
    	
    	try{
    		
    		jsonArray = new JSONArray(jsonString);
    		
    		// Only the last element is kept, so with an empty array jsonObj stays an empty object,
    		// the first getBoolean throws, and control lands in the catch.
    		for(int i=0;i<jsonArray.length();i++){
    			jsonObj = jsonArray.getJSONObject(i);    			
    		}
    		
    		isTest = jsonObj.getBoolean(ISTEST);
    		result = jsonObj.getBoolean(RESULT);
    		resultCode = jsonObj.getInt(RESULT_CODE);
    		resultMessage = jsonObj.getString(RESULT_MESSAGE);
    		bridgeUrl = jsonObj.getString(BRIDGE_URL);   		
    		
    	} catch (Exception e) {
    		apLog.logging("[ADPOPCORN]","Error in GetEventPage Json Parser - " + e.getStackTrace(), 0);
    	}
	}
	
	public boolean GetIsTest() {
		return isTest;
	}
	
	public boolean GetResult() {
		return result;
	}
	
	public int GetResultCode() {
		return resultCode;
	}

	public String GetResultMessage() {
		return resultMessage;
	}
	
	public String GetBridgeUrl() {
		return bridgeUrl;
	}
}
