/*
 * Static counters hand out sequence numbers; each getter returns the current value, then
 * increments it, so the first call returns 0.
 */
package com.IGAWorks.AdPOPcorn.cores.common;

public class APCampaignSequence
{
	public static int SEQUENCE = 0;
	public static int LIST_SEQUENCE = 0;
	public static int STATUS_VERSION = 0;
	
	public static int GetSeq()
	{
		return SEQUENCE++;
	}
	public static int GetListSeq()
	{
		return LIST_SEQUENCE++;
	}
}
