/*
 * Holds an ad campaign list response: result flag, code and message, media key, test and point
 * flags, and an array of campaigns with badge, icon and item details. Two static maps turn numeric
 * badge type codes into display labels.
 */
package com.telredex.packet.adpopcorn;

import java.util.HashMap;

public class AdPopcornData {
	/**
	 * These are boxed Integers, so compare ResultCode with equals; == matches reliably only within
	 * the cached range -128 to 127, which 1000 and 1100 exceed.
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
	public AdPopcornData.CampaignsInfo[] Campaigns;

	public static class CampaignsInfo {
	
	  	/**
	  	 * Keys are boxed Integer codes 100 to 109, and codes 105, 107, 108 and 109 share one
	  	 * label, so a label does not identify a single code. A get with an int autoboxes and
	  	 * matches, but a Long or String key misses.
	  	 */
	  	public static final HashMap BadgeMap = new HashMap();
	    static{
	    	BadgeMap.put(101, "페이지 방문");
	    	BadgeMap.put(102, "회원가입");
	    	BadgeMap.put(103, "설문조사");
	    	BadgeMap.put(104, "영화 예고편");
	    	BadgeMap.put(105, "앱 설치");
	    	BadgeMap.put(100, "간단한 참여");
	    	BadgeMap.put(106, "친구되기");
	    	BadgeMap.put(107, "앱 설치");
	    	BadgeMap.put(108, "앱 설치");
	    	BadgeMap.put(109, "앱 설치");
		}
    
	  	/**
	  	 * A separate table for codes 1 to 8; this class itself consults neither map.
	  	 */
	  	public static final HashMap BadgeMap2 = new HashMap();
	    static{
	    	BadgeMap2.put(1, "페이지 방문");
	    	BadgeMap2.put(2, "회원가입");
	    	BadgeMap2.put(3, "동영상 시청");
	    	BadgeMap2.put(4, "페이스북 좋아요");
	    	BadgeMap2.put(5, "트위터 팔로우");
	    	BadgeMap2.put(6, "실행형");
	    	BadgeMap2.put(7, "앱 설치");
	    	BadgeMap2.put(8, "소셜 쿠폰형");
	    }
    
		public String ItemType;
		public String Key;
		public Integer BadgeType;
		public String Title;
		public AdPopcornData.CampaignsInfo.Badge Badge;
		public String LinkUrl;
		public String Description;
		public AdPopcornData.CampaignsInfo.IconInfo Icon;
		public AdPopcornData.CampaignsInfo.ItemsInfo[] Items;
		public Boolean IsComplete;

		public static class ItemsInfo {
			public String Name;
			public String ImageUrl;
		}

		public static class IconInfo {
			public String ImageUrl;
			public String ImageRollOverUrl;
			public String CampaignIcon;
		}

		public static class Badge {
	
			public Boolean IsCustomImg;
			public Integer Type;
			public String ImageUrl;
	
		}
	}
}
