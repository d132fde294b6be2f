package com.IGAWorks.AdPOPcorn.cores.listView;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's campaign row model (filled by APListJsonParser, shown
 * by ApAbstractOfferwallActivity).
 * One campaign row of the offerwall list, as read from the campaign list JSON.
 */
public class ApListJsonArrayModel {
	private int badgeType;
	private String campaignName;
	private String campaignInfo;
	private String campaignRewardInfo;
	private String campaignType;
	private boolean isSNSType;
	private String imageUrl;
	private String linkedUrl;
	private boolean isComplete;
	private String tag;
	private String popupMessage;
	private int remainDay;
	private int completeCount;
	private String earnRewardString;

	public void setBadgeType(int badgeType) {
		this.badgeType = badgeType;
	}

	public int getBadgeType() {
		return badgeType;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignInfo(String campaignInfo) {
		this.campaignInfo = campaignInfo;
	}

	public String getCampaignInfo() {
		return campaignInfo;
	}

	public void setCampaignRewardInfo(String campaignRewardInfo) {
		this.campaignRewardInfo = campaignRewardInfo;
	}

	public String getCampaignRewardInfo() {
		return campaignRewardInfo;
	}

	public void setCampaignType(String campaignType) {
		this.campaignType = campaignType;
	}

	public String getCampaignType() {
		return campaignType;
	}

	public void setIsSnsType(boolean isSNSType) {
		this.isSNSType = isSNSType;
	}

	public boolean getIsSNSType() {
		return isSNSType;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setLinkedUrl(String linkedUrl) {
		this.linkedUrl = linkedUrl;
	}

	public String getLinkedUrl() {
		return linkedUrl;
	}

	public void setIsComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public boolean getIsComplete() {
		return isComplete;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setPopupDescription(String popupMessage) {
		this.popupMessage = popupMessage;
	}

	public String getPopupMessage() {
		return popupMessage;
	}

	public void setRemainDay(int remainDay) {
		this.remainDay = remainDay;
	}

	public int getRemainDay() {
		return remainDay;
	}

	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}

	public int getCompleteCount() {
		return completeCount;
	}

	public void setEarnRewardString(String earnRewardString) {
		this.earnRewardString = earnRewardString;
	}

	public String getEarnRewardString() {
		return earnRewardString;
	}
}
