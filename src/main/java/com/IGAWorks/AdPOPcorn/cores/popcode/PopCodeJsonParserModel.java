/*
 * Parses the server's JSON reply to a popcode activation request and turns its result code into a
 * status number. The constructor wraps the raw reply in square brackets so it can be read as a
 * JSON array, and logs it. AnalyzeActivateResponse must run before any getter, since it fills
 * result, resultCode, popcode and resultMsg; until then they keep their defaults of false, 0, null
 * and null. Every log line goes through one PopCodeLogger, with a stack trace taken at the call so
 * the log names the caller.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopCodeJsonParserModel {

	private final String ADPOPCORN_PARSER_TAG = "[POPCODE]";

	private String activateResponse;
	private boolean result;
	private int resultCode;
	private String popcode;
	private String resultMsg;

	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String POPCODE = "PopCode";
	private final String RESULTMESSAGE = "ResultMsg";

	private PopCodeLogger popcodeLog;
	private String logMessage;
	private StackTraceElement[] Trace;

	public PopCodeJsonParserModel(String activateResponse) {
		// The brackets turn a single object reply into a one-element array, e.g.
		// {"Result":true,...} becomes [{"Result":true,...}], and an empty reply becomes "[]".
		this.activateResponse = "[" + activateResponse + "]";
		this.popcodeLog = new PopCodeLogger();
		logMessage = "Activate ADPopcorn Response = " + this.activateResponse;
		// A fresh Throwable's trace has this constructor at index 0, so Logging, which reads index
		// 1, reports whoever created this object.
		Trace = new Throwable().getStackTrace();
		this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);
	}

	public int AnalyzeActivateResponse() throws JSONException {
		// Every path below either assigns this or throws, so the initial 1 is never returned
		// without being set.
		int responseResult = 1;

		try {

			JSONArray jsonArray = new JSONArray(activateResponse);
			JSONObject tmpResponse = new JSONObject();

			// Only the last array element survives the loop. For an empty array, such as an empty
			// reply, tmpResponse stays an empty object, and the getBoolean below throws
			// JSONException.
			for (int i = 0; i < jsonArray.length(); i++) {
				tmpResponse = jsonArray.getJSONObject(i);
			}
			// All four keys are required, and a missing one throws JSONException. Fields read
			// before the failing key keep their new values; e.g. with PopCode absent, result and
			// resultCode are set while popcode and resultMsg keep their earlier values.
			this.result = tmpResponse.getBoolean(RESULT);
			this.resultCode = tmpResponse.getInt(RESULTCODE);
			this.popcode = tmpResponse.getString(POPCODE);
			this.resultMsg = tmpResponse.getString(RESULTMESSAGE);

			if (result) {
				logMessage = "Result = " + String.valueOf(result);
				Trace = new Throwable().getStackTrace();
				this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);	
				
				// Codes 1, 100, 1000, 1100 and 4900 are returned unchanged. Any other code, e.g.
				// 200, logs "Undefined Error Code" and is reported as 100.
				switch (resultCode) {
				case 1: //PopCode_Code.SUCCESS
					logMessage = "Error Code = "
							+ String.valueOf(1);
					Trace = new Throwable().getStackTrace();
					this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace,
							logMessage, PopCodeLogger.LOG_I);
					responseResult = 1;
					break;
				case 100: //PopCode_Code.ERRORCODE_100
					logMessage = "Error Code = "
							+ String.valueOf(100);
					Trace = new Throwable().getStackTrace();
					this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace,
							logMessage, PopCodeLogger.LOG_I);
					responseResult = 100;
					break;
				case 1000: //PopCode_Code.ERRORCODE_1000
					logMessage = "Error Code = "
							+ String.valueOf(1000);
					Trace = new Throwable().getStackTrace();
					this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace,
							logMessage, PopCodeLogger.LOG_I);
					responseResult = 1000;
					break;
				case 1100: //PopCode_Code.ERRORCODE_1100
					logMessage = "Error Code = "
							+ String.valueOf(1100);
					Trace = new Throwable().getStackTrace();
					this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace,
							logMessage, PopCodeLogger.LOG_I);
					responseResult = 1100;
					break;
				case 4900: //PopCode_Code.ERRORCODE_4900
					logMessage = "Error Code = "
							+ String.valueOf(4900);
					Trace = new Throwable().getStackTrace();
					this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace,
							logMessage, PopCodeLogger.LOG_I);
					responseResult = 4900;
					break;
				default:
					logMessage = "Undefined Error Code";
					Trace = new Throwable().getStackTrace();
					this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace,
							logMessage, PopCodeLogger.LOG_I);
					// Reuses the Trace from the line above, so both log lines name the same
					// caller.
					logMessage = "Error Code = "
							+ String.valueOf(100); //PopCode_Code.ERRORCODE_100
					this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace,
							logMessage, PopCodeLogger.LOG_I);
					responseResult = 100; //PopCode_Code.ERRORCODE_100
					break;
				}
			} else {
				// A false Result is reported as 100 whatever ResultCode holds; the raw code is
				// still kept in resultCode.
				logMessage = "Result" + String.valueOf(result);
				Trace = new Throwable().getStackTrace();
				this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);
				logMessage = "Error Code = "
						+ String.valueOf(100); //PopCode_Code.ERRORCODE_100
				this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);
				responseResult = 100; //PopCode_Code.ERRORCODE_100
			}

		} catch (JSONException e) {
			// The error is printed, logged at error level and rethrown, so the caller must still
			// handle it.
			e.printStackTrace();
			logMessage = "JSONException";
			Trace = new Throwable().getStackTrace();
			this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_E);
			throw e;
		}

		return responseResult;
	}

	/**
	 * The getters only report what AnalyzeActivateResponse stored, and each call also writes an
	 * info log line.
	 */
	public boolean GetResponseResult() {
		logMessage = "mResult = " + String.valueOf(result);
		Trace = new Throwable().getStackTrace();
		this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);
		return this.result;
	}
	
	public int GetResponseResultCode() {
		logMessage = "mResultCode = " + String.valueOf(resultCode);
		Trace = new Throwable().getStackTrace();
		this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);
		return this.resultCode;
	}
	
	public String GetResponsePopcode() {
		logMessage = "mPopCode = " + popcode;
		Trace = new Throwable().getStackTrace();
		this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);
		return this.popcode;
	}
	
	public String GetResponseResultMsg() {
		logMessage = "mResultMsg = " + resultMsg;
		Trace = new Throwable().getStackTrace();
		this.popcodeLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, PopCodeLogger.LOG_I);
		return this.resultMsg;
	}
}
