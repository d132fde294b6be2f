/*
 * Turns a message-list server response into a list of APNotificationMessageModel objects, keeping
 * Result, ResultCode and ResultDesc for the getters. The constructor wraps and logs the raw body;
 * AnalyzeHttpResponse parses it and must run before the getters, which otherwise return false, 0
 * or null. A list comes back only when Result is true and ResultCode is 1; other outcomes are
 * logged and return null, and JSON errors are logged and rethrown.
 */
package com.IGAWorks.AdPOPcorn.cores.jsonParser;

import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.notification.APNotificationMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APMessageJsonParserModel {

	private final String MESSAGE_JSON_TAG = "MESSAGE_JSON_TAG";

	private final String RESULT 	="Result";
	private final String ERRORCODE 	="ResultCode";
	private final String MESSAGES 	="Messages";
	private final String BODY 	    ="Body";
	private final String FROM 	    ="From";
	private final String ID 	    ="ID";
	private final String STATUS 	="Status";
	private final String TIME 	    ="Time";
	private final String TITLE 	    ="Title";
	private final String TO 	    ="To";
	private final String RESULTDESC ="ResultDesc";

	private boolean mResult;
	private int 	mErrorCode;
	private String 	mResultDesc;

	/**
	 * Holds the raw body wrapped in brackets so a single JSON object parses as a one-element
	 * array.
	 */
	private String messageHttpResponse;

	private APLog adPOPcornLog;
	private String logMessage;
	private StackTraceElement[] Trace;

	public APMessageJsonParserModel (String html) {
		messageHttpResponse = "[" +html+ "]";
		adPOPcornLog = new APLog();
		logMessage = "HTTP Response = " + messageHttpResponse ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
	}

	/**
	 * Returns null for every outcome except Result true with ResultCode 1, so callers must
	 * null-check and read the getters to learn why.
	 */
	public List AnalyzeHttpResponse() throws JSONException{

		List mMessageLogList = null;
		try{
			JSONArray jary = new JSONArray(messageHttpResponse);
			JSONObject jobj = new JSONObject();

			// keep the last object of the wrapped response array
			for (int i = 0; i < jary.length(); i++) {

				jobj = jary.getJSONObject(i);
			}

			// With an empty wrapped array jobj stays blank and this getBoolean throws
			// JSONException; Result, ResultCode and ResultDesc are all required keys.
			mResult = jobj.getBoolean(RESULT); 
			mErrorCode = jobj.getInt(ERRORCODE);
			mResultDesc = jobj.getString(RESULTDESC);

			// Unlike the pending-reward parser, no client verification string is checked here;
			// Result alone decides the branch.
			if(mResult) {
				logMessage = "Result = " + String.valueOf(mResult) ;
				Trace = new Throwable().getStackTrace() ;
				adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

				switch(mErrorCode) {
				// These known codes are only logged, and the list stays null.
				case	100:
				case 	1000:
				case	1100:
				case	5000:
					logMessage = "Error Code = " + String.valueOf(mErrorCode) ;
					Trace = new Throwable().getStackTrace() ;
					adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
					break;

				// success
				case	1:

					JSONArray messages = jobj.getJSONArray(MESSAGES);

					// Sized to the message count; for example three entries under Messages yield
					// three models in array order.
					mMessageLogList = new ArrayList(messages.length());

					for (int i = 0; i < messages.length(); i++) {

						JSONObject messageJson = messages.getJSONObject(i);

						// All seven fields are required per message; one missing key throws
						// JSONException and discards the list built so far.
						APNotificationMessageModel msg_item = new APNotificationMessageModel();

						msg_item.setBody(messageJson.getString(BODY));
						msg_item.setFrom(messageJson.getString(FROM));
						msg_item.setId(messageJson.getString(ID));
						msg_item.setStatus(messageJson.getString(STATUS));
						msg_item.setTime(messageJson.getString(TIME));
						msg_item.setTitle(messageJson.getString(TITLE));
						msg_item.setTo(messageJson.getString(TO));

						mMessageLogList.add(msg_item);
					}

					logMessage = "Error Code = " + String.valueOf(1);
					Trace = new Throwable().getStackTrace() ;
					adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

					break;

				// Any ResultCode other than 1, 100, 1000, 1100 or 5000 lands here and leaves the
				// list null.
				default:
					logMessage = "Undefined Error Code" ;
					Trace = new Throwable().getStackTrace() ;
					adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

					logMessage = "Error Code = " + String.valueOf(100) ;
					adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
				}
			} else {
				logMessage = "Result" + String.valueOf(mResult) ;
				Trace = new Throwable().getStackTrace() ;
				adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

				logMessage = "Error Code = " + String.valueOf(100) ;
				adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;
			}

		} catch (JSONException e) {
			// Rethrown after logging, so the caller gets the exception instead of a null list.
			e.printStackTrace();
			logMessage = "JSONException" ;
			Trace = new Throwable().getStackTrace() ;
			adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,0) ;
			throw e;
		}

		return mMessageLogList;
	}


	/**
	 * Reports the value stored by the last AnalyzeHttpResponse call, or false before one has run.
	 */
	public boolean GetMessageHttpResponseResult() {
		logMessage = "mResult = " + String.valueOf(mResult) ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mResult;
	}

	public int GetMessageHttpResponseErrorCode() {
		logMessage = "mErrorCode = " + String.valueOf(mErrorCode) ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mErrorCode;
	}
	
	/**
	 * Returns the ResultDesc text from the last parse, which is read before the Result check and
	 * so is set even when Result is false.
	 */
	public String GetMessageHttpReponseResultDesc() {
		logMessage = "mResultDesc = " + String.valueOf(mResultDesc) ;
		Trace = new Throwable().getStackTrace() ;
		adPOPcornLog.logging(MESSAGE_JSON_TAG, Trace, logMessage,Log.DEBUG) ;

		return mResultDesc;
	}
}
