package com.IGAWorks.AdPOPcorn.cores.reward.complete;

import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * 지연된 리워드성 아이템 지급 확정 요청 Url 을 생성하는 클래스.
 **/
public class APRewardCompleteParameter 
{
	//Error flag
	public static final String ERROR = "ERROR";   
	
	private String completedRewardItemRequestUrl = null;
	
	// adpopcorn SDK - Parameter 
	private String mc = null;
	private String secretKey = null;
	
	//Internal APIs...
	protected String GetRewardRequestBaseURL()
	{
		// The Base64-encoded query is appended directly after "q=".
		String theme_url = com.telredex.app.pts.network.UrlUtils.server("http://api.example/AdPOPcorn/2/api/Media/MediaService.svc/CompletePendingRewardItem?q=");
		return theme_url;
	}
	
	/**
	 * Call this before getCompletedRewardRequestURL; otherwise mc and the key are null and "null"
	 * goes into the signed text.
	 */
	public void setParameter(String mc, String sk)
	{
		this.mc = mc;
		this.secretKey = sk;
	}
	
	//지급 확정 요청 Url 생성 - QueryString 은 Base64 로 인코딩한다.
	public String getCompletedRewardRequestURL(String usn, String gusn, String cv, String rkey) throws InvalidKeyException, NoSuchAlgorithmException
	{
		//HMAC 방식으로 SIGN 값을 생성한다.
		String applyType = mc+usn+gusn+cv+rkey;
		
		String sign = APConfigHelper.getHmacParam(this.secretKey, 
				applyType);
		
		//applyInfo - query string
		String applyInfo = String.format("mc=%s&usn=%s&gusn=%s&cv=%s&sign=%s&rkey=%s", mc, usn, gusn, cv, sign, rkey);

		// The URL is also kept in a field, so it is overwritten on each call.
		completedRewardItemRequestUrl = this.GetRewardRequestBaseURL() + 
				APBase64.encodeString(applyInfo);
		
		return completedRewardItemRequestUrl;
	}
}
