/*
 * Turns a pending-reward server response into a list of APRewardPendingModel objects and keeps the
 * response's status fields for the getters below. The constructor wraps the raw body in brackets
 * and logs it, and AnalyeHttpResponse must then run before any getter, which otherwise returns
 * false, 0 or null. A list comes back only when Result is true, ClientVerify equals the shared
 * clienSendCv value and ResultCode is 1; every other outcome is logged and returns null. JSON
 * errors are logged and rethrown to the caller.
 */
package com.IGAWorks.AdPOPcorn.cores.jsonParser;

import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.reward.pending.APRewardPendingModel;
import com.IGAWorks.AdPOPcorn.cores.reward.pending.APRewardPendingResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetRewardPendingJsonParserModel {

	private final String AP_REWARD_JSON_TAG = "[REWARD]";
	
	private APLog adPOPcornLog;
	private String logMessage;
	private StackTraceElement[] Trace;
	
	private AdPOPcornSDK sdk;
	private String mHttpResponse;

	private final String RESULT 		="Result";
	private final String RESULTCODE 	="ResultCode";
	private final String MESSAGE 		="ResultMsg";
	private final String CLIENTVERIFY 	="ClientVerify";
	/**
	 * Static, so one value is shared by every instance; a response is accepted only when its
	 * ClientVerify equals this string, and while it stays null the equals check is always false,
	 * sending every response to the failure branch.
	 */
	static public String clienSendCv = null;

	private final String GUSN			="GUSN";
	private final String REWARD_INFOS 			="RewardInfos";
	private final String CAMPAIGN_KEY 			="CampaignKey";
	private final String CAMPAIGN_NAME 			="CampaignName";
	private final String ITEM_KEY 				="ItemKey";
	private final String ITEM_NAME 				="ItemName";
	private final String QUANTITY 				="Quantity";
	private final String RTID 					="RTID";
	private final String SIGNED 				="Signed";
	private final String USN 					="USN";

	private boolean mResult;
	private int		mResultCode;
	private String 	mResultMsg;

	private String 	mClientVerify;
	private String 	mSigned;
	private String	mUSN;
	private String  mGUSN;
	/**
	 * Starts at 0 and keeps that value when neither the top-level object nor any reward entry
	 * carries Quantity; GetQuantity returns the last value read.
	 */
	private int     mQuantity = 0;
	
	APRewardPendingResult param = new APRewardPendingResult();

	/**
	 * Wrapping in brackets lets a body holding one JSON object, such as {"Result":true,...}, parse
	 * as a one-element JSONArray.
	 */
	public APGetRewardPendingJsonParserModel(String html,AdPOPcornSDK sdk){
		this.sdk = sdk;
		mHttpResponse = "[" + html+ "]";
		adPOPcornLog = new APLog();
		logMessage = "HTTP Response = " + mHttpResponse ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
	}
	
	/**
	 * Sets no fields, so the logger used by AnalyeHttpResponse and by every getter is left null.
	 */
	public APGetRewardPendingJsonParserModel(){

	}

	/**
	 * Callers must null-check the result, since only a verified ResultCode of 1 builds a list; the
	 * status fields it stores stay readable through the getters afterwards.
	 */
	public List AnalyeHttpResponse()throws JSONException{
		List mRewardPendingLogList = null;

		try{

			JSONArray jary = new JSONArray(mHttpResponse);
			// keep the last object of the wrapped response array
			JSONObject jobj = new JSONObject();
			// With zero elements the loop never runs, jobj stays the blank object, and the
			// getBoolean below throws JSONException.
			for (int i=0; i < jary.length();i++) {
				jobj = jary.getJSONObject(i);
			}

			//[1] read the result fields
			mResult = jobj.getBoolean(RESULT);
			// Every key read here is required: getInt and getString throw JSONException on a
			// missing key, which the catch below logs and rethrows.
			mResultCode = jobj.getInt(RESULTCODE);
			mResultMsg = jobj.getString(MESSAGE);
			mClientVerify = jobj.getString(CLIENTVERIFY);
			mGUSN = jobj.getString(GUSN);
			mSigned = jobj.getString(SIGNED);
			mUSN = jobj.getString(USN);

			// Quantity is optional at the top level; when present it becomes the default for
			// reward entries that lack their own.
			if(jobj.has(QUANTITY))
				mQuantity  = jobj.getInt(QUANTITY);

			// Both checks must pass; for example Result true with a ClientVerify that differs from
			// clienSendCv still goes to the else branch and returns null.
			if(mResult && mClientVerify.equals(clienSendCv)){
				logMessage = "Result = " + String.valueOf(mResult) ;
				Trace = new Throwable().getStackTrace() ;
				adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

				//[2] check the Error Code
				switch(mResultCode){
				// These known codes are only logged, and the list stays null.
				case	100:
				case	1000:
				case	1100:
				case	5000:
					logMessage = "Error Code = " + String.valueOf(mResultCode) ;
					Trace = new Throwable().getStackTrace() ;
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

					break ;

				// success
				case	1:

					JSONArray RewardInfos = jobj.getJSONArray(REWARD_INFOS);

					// Sized to the entry count; for example two RewardInfos entries yield two
					// models in array order.
					mRewardPendingLogList = new ArrayList(RewardInfos.length());

					for (int i = 0; i < RewardInfos.length(); i++) {

						JSONObject RewardInfosJson = RewardInfos.getJSONObject(i);

						// An entry without Quantity reuses mQuantity as last set, either by the
						// top-level field or by an earlier entry.
						if(RewardInfosJson.has(QUANTITY))
							mQuantity = RewardInfosJson.getInt(QUANTITY);

						// A missing CampaignKey, CampaignName, ItemKey, ItemName or RTID throws
						// JSONException, dropping the partly built list.
						mRewardPendingLogList.add(
								new APRewardPendingModel(
										sdk,
										RewardInfosJson.getString(CAMPAIGN_KEY),
										RewardInfosJson.getString(CAMPAIGN_NAME),
										RewardInfosJson.getString(ITEM_KEY),
										RewardInfosJson.getString(ITEM_NAME),
										RewardInfosJson.getString(RTID),
										mQuantity));

					}

					logMessage = "Result Code = " + String.valueOf(1) ;
					Trace = new Throwable().getStackTrace() ;
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
					break ;

					// undefined Error Code
				default:
					// Any ResultCode other than 1, 100, 1000, 1100 or 5000 lands here and leaves
					// the list null.
					logMessage = "Undefined Error Code" ;
					Trace = new Throwable().getStackTrace() ;
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

					logMessage = "Error Code = " + String.valueOf(100) ;
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
				}
			}

			else{
				logMessage = "Result" + String.valueOf(mResult) ;
				Trace = new Throwable().getStackTrace() ;
				adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

				logMessage = "Error Code = " + String.valueOf(100) ;
				adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
			}

		}catch (JSONException e) {
			// Rethrown after logging, so the caller gets the exception instead of a null list.
			e.printStackTrace();
			logMessage = "JSONException" ;
			Trace = new Throwable().getStackTrace() ;
			adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,0) ;
			throw e;
		}
		return mRewardPendingLogList;
	}

	/**
	 * Reports the value stored by the last AnalyeHttpResponse call, or false before one has run.
	 */
	public boolean GetPendingRewardResult(){
		logMessage = "mResult = " + String.valueOf(mResult) ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mResult;
	}

	public int GetPendingRewardResultCode(){
		logMessage = "mResultCode = " + String.valueOf(mResultCode) ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mResultCode;
	}

	public String GetPendingResponseMessage(){
		logMessage = "mMessage = " + mResultMsg ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mResultMsg;
	}

	public String GetPendingRewardClientVerify(){

		logMessage = "mClientVerify = " + mClientVerify ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mClientVerify;
	}

	public String GetPendingRewardSigned(){

		logMessage = "mSigned = " + mSigned ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mSigned;
	}

	public String GetPendingRewardUSN(){

		logMessage = "mUSN = " + mUSN ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mUSN;
	}

	public String GetPendingGUSN(){

		logMessage = "mGUSN = " + mGUSN ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mGUSN;
	}

	/**
	 * After a successful parse with entries, this is the quantity used for the final entry.
	 */
	public int GetQuantity(){

		logMessage = "mQuantity = " + mQuantity ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mQuantity;
	}


}
