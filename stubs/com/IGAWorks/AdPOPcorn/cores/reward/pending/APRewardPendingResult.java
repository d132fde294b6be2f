package com.IGAWorks.AdPOPcorn.cores.reward.pending;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's pending-reward result (filled by
 * APGetRewardPendingJsonParserModel).
 * Result of the pending reward request: result, message and code, and the user's keys.
 */
public class APRewardPendingResult {
	private boolean result;
	private String resultMsg;
	private int resultCode;
	private String gusn;
	private String cv;
	private String signed;
	private String usn;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setGusn(String gusn) {
		this.gusn = gusn;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public void setUsn(String usn) {
		this.usn = usn;
	}

	public boolean isResult() {
		return result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getUsn() {
		return usn;
	}

	public String getGusn() {
		return gusn;
	}

	public String getCv() {
		return cv;
	}
}
