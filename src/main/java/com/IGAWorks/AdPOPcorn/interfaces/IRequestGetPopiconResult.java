package com.IGAWorks.AdPOPcorn.interfaces;

/** Result of the popicon request, handed to IAdPOPcornEventListener.OnRequestedGetPopicon. */
public interface IRequestGetPopiconResult {
	boolean isSuccess();

	String getMessage();

	int getCode();
}
