package com.telredex.packet.adpopcorn;

/**
 * A named item with its image inside an offer.
 */
public class AdPopcornData$CampaignsInfo$ItemsInfo {
	public String Name;
	public String ImageUrl;
}
