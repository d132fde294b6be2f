/*
 * Checked exception that pairs its message with an integer error code, stored at construction and
 * read back through GetErrorCode.
 */
package com.IGAWorks.AdPOPcorn.cores.exception;

public class APGetPopiconException extends Exception {
	
	/* --- GENERAL VARIABLES --- */ 
	private static final long serialVersionUID = 1L;
	private int errorCode;
	
	/* --- GENERAL METHOD --- */
	public int GetErrorCode() {
		return errorCode;
	}
	
	public APGetPopiconException(String msg,int errCode) {
		super(msg);
		errorCode = errCode;
	}
	
}
