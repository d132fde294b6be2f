/*
 * Builds the GET URL that fetches messages for one receiver. The receiver is formed as
 * appKey_puid, and the query string is Base64-encoded with APBase64 and appended to the base URL.
 */
package com.IGAWorks.AdPOPcorn.cores.notification;

import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;

public class APNotificationParameter {
	
	public static final String ERROR = "ERROR";
	
	private String msgReceiver = null;
	
	private String msgReqeustUrlFormat = "msgReceiver=%s&status=1";
	
	/**
	 * Protected so that a subclass can supply a different endpoint.
	 */
	protected String GetRequestBaseURL(){
		return com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/Api/Message/messageService.svc/GetMessageByReceiverEncode?querystring=");
	}
	
	public APNotificationParameter(){
	}
	
	public String getRequestURL(){
		
		String requestUrl = "";
		
		// Until setMsgReceiver is called, the result is the ERROR constant rather than a URL.
		// Example: appKey "k" and puid "p" give receiver "k_p" and the query
		// "msgReceiver=k_p&status=1" before encoding.
		if(this.msgReceiver != null && this.msgReceiver.length() != 0){
			String param = String.format(this.msgReqeustUrlFormat, this.msgReceiver);
			
			String enc_param = APBase64.encodeString(param);
			
			requestUrl = this.GetRequestBaseURL() + enc_param;
		}
		else{
			requestUrl = APNotificationParameter.ERROR;
		}
		
		return requestUrl;
	}
	
	public void setMsgReceiver(String appKey, String puid){
		this.msgReceiver = appKey + "_" + puid;
	}
	
	public String getMsgReceiver(){
		return this.msgReceiver;
	}
}
