/*
 * Parses one JSON result object (IsTest, Result, ResultCode, ResultMsg) and passes it to a bridge
 * activity callback. The constructor wraps the input in brackets so it reads as a JSON array. Each
 * of the three parse methods takes the array's last object, stores its four fields and calls its
 * own callback on ApAbstractBridgeActivity. On any exception the callback gets code 0 and message
 * "Exception", or a toast is shown when there is no activity. Getters expose the stored fields.
 */
package com.IGAWorks.AdPOPcorn.cores.listView;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.IGAWorks.AdPOPcorn.Activity.ApAbstractBridgeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class APListSchemeJsonParser {
	private String jsonString = "";
	private ApAbstractBridgeActivity apWebviewAct = null;
	private Context context;
	private boolean isTest;
	private boolean isResult;
	private int resultCode;
	private String resultMsg;
	
	
	
	public APListSchemeJsonParser (String jsonString, ApAbstractBridgeActivity apWebviewAct, Context context) {
		// Wrapping turns one object, or several comma-separated objects, into an array, e.g. {...}
		// becomes [{...}].
		this.jsonString = "[" + jsonString + "]";
		this.apWebviewAct = apWebviewAct;
		this.context = context;
	}

	/**
	 * Reports through getSchemeCallback. A missing key or wrong type throws and falls to the
	 * catch, where isTest and isResult may hold values already read.
	 */
	public void schemeJsonParser() {
		try {
			JSONArray schemeJsonArray = new JSONArray(jsonString);
			JSONObject schemeJsonObject = new JSONObject();
			

			
			// The loop keeps only the last element. An empty array keeps the empty JSONObject,
			// whose getBoolean then throws.
			for (int i = 0; i < schemeJsonArray.length(); i++) {
				schemeJsonObject = schemeJsonArray.getJSONObject(i);
			}
			
				
			
			if ( schemeJsonObject != null ) {
				isTest = schemeJsonObject.getBoolean("IsTest");
				isResult = schemeJsonObject.getBoolean("Result");
				resultCode = schemeJsonObject.getInt("ResultCode");
				resultMsg = schemeJsonObject.getString("ResultMsg");
				
				// With a null activity this call throws NullPointerException, and the catch then
				// shows the toast.
				apWebviewAct.getSchemeCallback(isTest, isResult, resultCode, resultMsg);
				Log.d("[ADPOPCORN]","[SCHEME] SchemeParser" + isTest + " // " + isResult + " // " + resultCode + " // " + resultMsg );
				
			}
			
			
		} catch (Exception e) {
			if (apWebviewAct != null) {
				apWebviewAct.getSchemeCallback(isTest, isResult, 0, "Exception");
			}
			else {
				Toast.makeText(context, "문제가 발생했습니다. 다시 시도해 주세요.", 3).show();
			}
		}
		
	}
	
	/**
	 * Same as schemeJsonParser but reports through getReSchemeCallback.
	 */
	public void re_schemeJsonParser() {
		try {
			JSONArray schemeJsonArray = new JSONArray(jsonString);
			JSONObject schemeJsonObject = new JSONObject();
			
			for (int i = 0; i < schemeJsonArray.length(); i++) {
				schemeJsonObject = schemeJsonArray.getJSONObject(i);
				
			}
			
			if ( schemeJsonObject != null ) {
				isTest = schemeJsonObject.getBoolean("IsTest");
				isResult = schemeJsonObject.getBoolean("Result");
				resultCode = schemeJsonObject.getInt("ResultCode");
				resultMsg = schemeJsonObject.getString("ResultMsg");
				
				apWebviewAct.getReSchemeCallback(isTest, isResult, resultCode, resultMsg);
				Log.d("[ADPOPCORN]","[SCHEME] reSchemeParser" + isTest + " // " + isResult + " // " + resultCode + " // " + resultMsg );
				
			}
			
			
		} catch (Exception e) {
			if (apWebviewAct != null) {
				apWebviewAct.getReSchemeCallback(isTest, isResult, 0, "Exception");
			}
			else {
				Toast.makeText(context, "문제가 발생했습니다. 다시 시도해 주세요.", 3).show();
			}
		}
		
	}
	
	/**
	 * Reports through getResultRewardCompleteRequest; on failure it passes false, false instead of
	 * the stored flags.
	 */
	public void GetRewardCompleteResultJsonParser() {
		try {
			JSONArray rewardCompleteJsonArray = new JSONArray(jsonString);
			JSONObject rewardCompleteJsonObject = new JSONObject();
			
			for (int i = 0; i < rewardCompleteJsonArray.length(); i++) {
				rewardCompleteJsonObject = rewardCompleteJsonArray.getJSONObject(i);
			}
			
			if ( rewardCompleteJsonObject != null ) {
				isTest = rewardCompleteJsonObject.getBoolean("IsTest");
				isResult = rewardCompleteJsonObject.getBoolean("Result");
				resultCode = rewardCompleteJsonObject.getInt("ResultCode");
				resultMsg = rewardCompleteJsonObject.getString("ResultMsg");
				
				apWebviewAct.getResultRewardCompleteRequest(isTest, isResult, resultCode, resultMsg);
				Log.d("[ADPOPCORN]","[SCHEME] RewardCompleteParser" + isTest + " // " + isResult + " // " + resultCode + " // " + resultMsg );
			}
			
			
		} catch (Exception e) {
			if (apWebviewAct != null) {
				apWebviewAct.getResultRewardCompleteRequest(false, false, 0, "Exception");
			}
			else {
				Toast.makeText(context, "문제가 발생했습니다. 다시 시도해 주세요.", 3).show();
			}
		}
		
	}
	
	/**
	 * Getters return the last parsed values: false, 0 or null before any parse succeeds.
	 */
	public boolean getIsResult() {
		return isResult;
	}
	
	public boolean getIsTest() {
		return isTest;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	public String getResultMsg() {
		return resultMsg;
	}

	
}
