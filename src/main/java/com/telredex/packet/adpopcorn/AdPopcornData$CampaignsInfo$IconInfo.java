package com.telredex.packet.adpopcorn;

/**
 * Image addresses for an offer's icon.
 */
public class AdPopcornData$CampaignsInfo$IconInfo {
	public String ImageUrl;
	public String ImageRollOverUrl;
	public String CampaignIcon;
}
