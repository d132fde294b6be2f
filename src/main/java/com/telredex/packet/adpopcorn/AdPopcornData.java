package com.telredex.packet.adpopcorn;

/**
 * Reply from the ad offer service; field names mirror the reply keys for mapping.
 */
public class AdPopcornData {
	/**
	 * Boxed Integers, so compare ResultCode with equals, not ==.
	 */
	public static final Integer RESULT_CODE_SUCCESS = 1;
	public static final Integer RESULT_CODE_ERROR = 100;
	public static final Integer RESULT_CODE_NO_CAMPAIGNS = 1000;
	public static final Integer RESULT_CODE_INVALID_MEDIAKEY = 1100;

	public String MediaKey;
	public Boolean IsTest;
	public Boolean IsPointEnable;
	public Boolean Result;
	public Integer ResultCode;
	public String ResultMsg;
	public AdPopcornData$CampaignsInfo[] Campaigns;

}
