package com.telredex.packet.adpopcorn;

/**
 * Badge shown on an offer, with an optional custom image.
 */
public class AdPopcornData$CampaignsInfo$Badge {
	
	public Boolean IsCustomImg;
	public Integer Type;
	public String ImageUrl;
	
}
