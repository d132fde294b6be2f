package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's popicon result interface.
 * Result of the popicon request, handed to IAdPOPcornEventListener.OnRequestedGetPopicon.
 */
public interface IRequestGetPopiconResult {
	boolean isSuccess();

	String getMessage();

	int getCode();
}
