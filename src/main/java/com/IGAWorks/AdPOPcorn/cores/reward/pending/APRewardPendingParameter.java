/*
 * Builds the request URL for fetching pending reward items, and holds result fields for that
 * request. Callers first supply mc, usn and the secret key through setParameter, then call
 * getRewardRequestURL. That method stamps a fresh cv and publishes it to
 * APGetRewardPendingJsonParserModel. It then signs the values and appends the Base64-encoded query
 * to the base URL. The result, code, message, gusn and signed fields are plain holders with no
 * logic here.
 */
package com.IGAWorks.AdPOPcorn.cores.reward.pending;

import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.jsonParser.APGetRewardPendingJsonParserModel;
import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Date;

public class APRewardPendingParameter {
	@SuppressWarnings("unused")
	private String cv;
	private String pendingRewardItemRequestUrl = null;
	
	private String mc = null;
	private String usn = null;
	private String secretKey = null;

	private boolean result;
	private int resultCode;
	private String resultMsg = null;
	private String gusn = null;
	private String signed = null;
	
	public final static String ERROR = "ERROR";
	
	protected String GetRewardRequestBaseURL(){
		return com.telredex.app.pts.network.UrlUtils.server("http://api.reward.example/AdPOPcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=");
	}
	
	public String getMc() {
		return mc;
	}
	public String getUsn() {
		return usn;
	}
	public String getSecretKey() {
		return secretKey;
	}
	
	public void setCv(String cv) {
		this.cv = cv;
	}
	public String getCv() {
		return this.cv;
	}
	
	public boolean getResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public String getGusn() {
		return gusn;
	}
	public void setGusn(String gusn) {
		this.gusn = gusn;
	}
	public String getSigned() {
		return signed;
	}
	public void setSigned(String signed) {
		this.signed = signed;
	}
	
	public void setParameter(String mc, String usn, String secretKey){
		this.mc = mc;
		this.usn = usn;
		this.secretKey = secretKey;
	}

	/**
	 * Returns null when no secret key has been set, so setParameter must come first. Every call
	 * also replaces cv, even when it returns null.
	 */
	public String getRewardRequestURL() throws InvalidKeyException, NoSuchAlgorithmException{
		Date data = new Date();
		Timestamp ts = new Timestamp(data.getTime());		
		// cv is the current epoch time in milliseconds as a decimal string; the Timestamp built
		// from the Date carries the same millisecond value.
		String cv = String.valueOf(ts.getTime());
		setCv(cv);		
		
		if (getSecretKey() != null){
			
			// Stored in a static field, so that class sees the cv of the most recent URL built by
			// any instance.
			APGetRewardPendingJsonParserModel.clienSendCv = cv;

			// The signed message is mc, usn and cv joined with no separator. gusn is sent empty
			// and is not part of the signature.
			String hexString = APConfigHelper.getHmacParam(getSecretKey(), getMc() + getUsn() + "" + cv);						
 
			String current_noparam_url = String.format(
					"mc=%s&usn=%s&gusn=%s&cv=%s&sign=%s" ,getMc(), getUsn(), "", cv, hexString);			
						
			// The whole query string is Base64-encoded as one value, not each parameter
			// separately, and appended directly after the base URL.
			pendingRewardItemRequestUrl =GetRewardRequestBaseURL() +APBase64.encodeString(current_noparam_url);
			
		}
		else{
			return null;
		}
		
		return pendingRewardItemRequestUrl;
	}
}
