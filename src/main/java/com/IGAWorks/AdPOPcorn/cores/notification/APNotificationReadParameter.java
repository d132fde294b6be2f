/*
 * Builds the URL that marks one message as read. It uses the receiver set through the parent
 * together with a message id, and swaps the parent's status query for a receiver-and-id query on a
 * different endpoint.
 */
package com.IGAWorks.AdPOPcorn.cores.notification;

import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;

public class APNotificationReadParameter extends APNotificationParameter {
	
	private String messageRequestUrlFormat = "msgReceiver=%s&msgId=%s";

	/**
	 * Starts empty, so an unset id still produces a URL that carries an empty msgId value rather
	 * than ERROR.
	 */
	protected String msgId = "";
	
	
	public APNotificationReadParameter(){
		super();
	}
	
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	@Override
	protected String GetRequestBaseURL(){
		return com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/Api/Message/messageService.svc/ReadMessageEncode?querystring=");
	}
	
	@Override
	public String getRequestURL(){
		
		String requestUrl = "";
		
		// Only the receiver decides between a URL and ERROR. Example: receiver "k_p" and id "9"
		// give "msgReceiver=k_p&msgId=9" before encoding.
		if(this.getMsgReceiver() != null && this.getMsgReceiver().length() != 0){
			String param = String.format(this.messageRequestUrlFormat, this.getMsgReceiver(), this.getMsgId());
			
			String enc_param = APBase64.encodeString(param);
			
			requestUrl = this.GetRequestBaseURL() + enc_param;
		}
		else{
			requestUrl = APNotificationParameter.ERROR;
		}
		
		return requestUrl;
	}
}
