package com.IGAWorks.AdPOPcorn.cores.reward.complete;

import android.content.Context;
import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.jsonParser.APGetRewardCompleteJsonParserModel;

import org.json.JSONException;

/**
 * 이벤트 참여에 대해 AD 매체사 지연된 리워드성 아이템 지급 처리를 위한 Manager.
 * 
 * - 지연된 리워드 아이템 지급 확정 REQUEST 에 대한
 * AdPOPcorn Server 의 RESPONSE 를 처리합니다.
 **/
public class APRewardCompleteManager
{
	private final String REWARD_TAG = "[REWARD]";
	
	private APLog aplog;

	/**
	 * aplog is created here, so logging works from the first callback.
	 */
	public APRewardCompleteManager(AdPOPcornSDK adpopcornObj)
	{
		aplog = new APLog();
	}
	
	/**
	 * @param httpResponse
	 *             - 지급 확정 요청에 대한 Server 의 JSON Response
	 * @param context
	 *             - 호출한 Context
	 */
	public void callbackOnRewardCompleted(String httpResponse, Context context)
	{	
		/** JSON doc Parsing .Start **/
		try
		{
			//JSON Response String Parsing
			APGetRewardCompleteJsonParserModel responseModel;
			// Parsing may throw JSONException. It and any other exception, including one from a
			// null response, are caught below and only logged, so callers are never told of
			// failure.
			responseModel = ParseCompletedGiveRewardItemJson(httpResponse);
			//Reward Complete Response result
			boolean getResult = responseModel.GetCompletedRewardResponseResult();
			int getResultCode = responseModel.GetCompletedRewardResponseResultCode();
			String getMessage = responseModel.GetCompletedRewardMessage();
			
			/** JSON doc Parsing End **/
			
			aplog.logging(REWARD_TAG, "callback On Reward Completed "+getResult+"/"+getMessage+"/"+getResultCode, Log.DEBUG);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();

			StackTraceElement[] trace = (new Throwable()).getStackTrace(); 
			// This call passes 0 as the log level, not a Log constant.
			aplog.logging(REWARD_TAG, trace, "리워드 지급 확정 처리 실패 \n" + e.getMessage(), 0);
		}
	}

	private APGetRewardCompleteJsonParserModel ParseCompletedGiveRewardItemJson(
			String httpResponse) throws JSONException
	{
		/** JSON Document Parsing 을 위한 ParserModel 에 대한 Instance. **/
		/* JSON Response Log */
		String logMessage = "HTTP JSON Response = "+httpResponse;
		StackTraceElement[] trace = (new Throwable()).getStackTrace();
		aplog.logging(REWARD_TAG, trace, logMessage, Log.DEBUG);
		APGetRewardCompleteJsonParserModel parserModel;
		parserModel = new APGetRewardCompleteJsonParserModel(httpResponse);
		parserModel.AnalyzeHttpResponse();
		return parserModel;
	}

	
}
