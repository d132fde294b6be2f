/*
 * Parses an activation response made of one JSON object with Result, ResultCode and ResultMsg, and
 * maps it to an ATCode value. The constructor wraps the raw text in brackets so it can be read as
 * a JSONArray. AnalyzeActivateResponse must run before the getters, because it is what fills
 * result, resultCode and message. Each step logs through ATLogger using a stack trace taken inside
 * the logging method. As a result, the logged class, method and line are those of that method's
 * caller.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATParserModel {
	private boolean result;
	private int resultCode;
	private String message;

	private String activateResponse;
	
	private ATLogger advLog;
	private StackTraceElement[] Trace;
	private String logMessage;
	
	private final String ADPOPCORN_PARSER_TAG = "ACTIVATE ADPOPCORN JSON TAG";
	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String MESSAGE = "ResultMsg";
	
	public ATParserModel(String activateResponse){	
		// Wrapping in brackets lets a single object parse as a one-element array: {"Result":true}
		// becomes [{"Result":true}]. A body that is already an array becomes a nested array, and
		// getJSONObject then throws JSONException.
		this.activateResponse = "["+activateResponse+"]";
		advLog = new ATLogger();
		
		logMessage = "Activate ADPopcorn Response = " + this.activateResponse;
		// Trace index 1 here is the code that called this constructor, so that caller is what the
		// log line names.
		Trace = new Throwable().getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
	}
	
	public int AnalyzeActivateResponse() throws JSONException{
		// Starts as SUCCESS and changes only for a non-success code or a false Result. This local
		// can therefore differ from the resultCode field: an unknown server code stays in the
		// field, but 100 is returned.
		int resultCode = ATCode.SUCCESS;
		try{
			JSONArray jArray = new JSONArray(this.activateResponse);			
			JSONObject jObject = new JSONObject();

			// Only the last object of the array is kept. An empty response becomes [], which
			// leaves a blank JSONObject, so the getBoolean below throws JSONException.
			for(int i = 0; i < jArray.length(); i++)
				jObject = jArray.getJSONObject(i);
			
			// A missing key or a wrong type throws JSONException, which is logged and rethrown.
			// Fields assigned before the failing key keep their new values.
			this.result = jObject.getBoolean(RESULT);
			this.resultCode = jObject.getInt(RESULTCODE);
			this.message = jObject.getString(MESSAGE);

			if(result){				
				logMessage = "Result = " + String.valueOf(this.result);
				Trace = new Throwable().getStackTrace();
				advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
				
				// Known codes pass through as the return value; for example, ResultCode 1100
				// returns 1100, while 250 is logged as undefined and returns 100.
				switch(this.resultCode){					
					case ATCode.SUCCESS:
						logMessage = "Error Code = " + String.valueOf(ATCode.SUCCESS);
						Trace = new Throwable().getStackTrace();
						advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
						break;
						
					case ATCode.ERRORCODE_100:
						logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_100);
						Trace = new Throwable().getStackTrace();
						advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
						resultCode = ATCode.ERRORCODE_100;
						break;
						
					case ATCode.ERRORCODE_1000:
						logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_1000);
						Trace = new Throwable().getStackTrace();
						advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
						resultCode = ATCode.ERRORCODE_1000;
						break;
						
					case ATCode.ERRORCODE_1100:
						logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_1100);
						Trace = new Throwable().getStackTrace();
						advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
						resultCode = ATCode.ERRORCODE_1100;
						break;
						
					case ATCode.ERRORCODE_4900:
						logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_4900);
						Trace = new Throwable().getStackTrace();
						advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
						resultCode = ATCode.ERRORCODE_4900;
						break;
						
					default:
						logMessage = "Undefined Error Code";
						Trace = new Throwable().getStackTrace();
						advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
						logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_100);
						// Reuses the trace from just above, so both log lines name the same
						// caller.
						advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
						resultCode = ATCode.ERRORCODE_100;
						break;
				}
			}						
			else{			
				logMessage = "Result" + String.valueOf(this.result);
				Trace = new Throwable().getStackTrace();
				advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
				logMessage = "Error Code = " + String.valueOf(ATCode.ERRORCODE_100);
				advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
				// A false Result always returns 100 whatever ResultCode the server sent, though
				// the resultCode field still holds the server's value.
				resultCode = ATCode.ERRORCODE_100;
			}
		}
		catch(JSONException e){
			e.printStackTrace();
			logMessage = "JSONException";
			Trace = new Throwable().getStackTrace();
			advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_E);
			throw e;
		}
		
		return resultCode;
	}
	
	/**
	 * Returns false until AnalyzeActivateResponse has parsed a response. Each getter logs its
	 * value before returning it.
	 */
	public boolean GetActivateResponseResult(){
		logMessage = "mResult = " + String.valueOf(this.result);
		Trace = new Throwable().getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		return this.result;
	}
	
	/**
	 * Returns 0 before parsing. Unlike the return value of AnalyzeActivateResponse, this is the
	 * raw server code, unmapped.
	 */
	public int GetActivateResponseResultCode(){
		logMessage = "mResultCode = " + String.valueOf(this.resultCode);
		Trace = new Throwable().getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		return this.resultCode;
	}
	
	/**
	 * Returns null before parsing, and String.valueOf writes it to the log as "null".
	 */
	public String GetActivateResponseMessage(){
		logMessage = "mResultMessage = " + String.valueOf(this.message);
		Trace = new Throwable().getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
		return this.message;
	}
}
