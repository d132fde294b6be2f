package com.IGAWorks.AdPOPcorn.cores.popicon;

import com.IGAWorks.AdPOPcorn.interfaces.IRequestGetPopiconResult;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's popicon request result (made by AdPOPcornSDK).
 * Result of the popicon request: whether the icon is displayed, the server's message and code.
 */
public class APGetPopiconResult implements IRequestGetPopiconResult {
	private final boolean success;
	private final String message;
	private final int code;

	public APGetPopiconResult(boolean success, String message, int code) {
		this.success = success;
		this.message = message;
		this.code = code;
	}

	@Override
	public boolean isSuccess() {
		return success;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public int getCode() {
		return code;
	}
}
