/*
 * Turns the campaign-list JSON response into a list of ApListJsonArrayModel rows and keeps the
 * localized labels used by the list UI. One shared instance is used: setJsonString stores the
 * payload, then adListJsonParser reads the header fields (test flag, result, code, message, point
 * flag, media key) into instance fields and, when Result is true, builds one row per campaign. The
 * Get accessors then return what the last parse stored. Labels are chosen from the default locale
 * when the instance is built, and getCType maps a numeric badge type to one of them.
 */
package com.IGAWorks.AdPOPcorn.cores.listView;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APListJsonParser {
	private static APListJsonParser singletonObject;

	private APLog aplog = new APLog();
	
	private String jsonString = "";
	private String IS_TEST = "IsTest";
	private String RESULT = "Result";
	private String RESULT_CODE = "ResultCode";
	private String RESULT_MSG = "ResultMsg";
	private String CAMPAIGNS= "Campaigns";
	private String IS_POINT_ENABLE = "IsPointEnable";
	private String MEDIA_KEY = "MediaKey";
	private String resultMsg = "";
	
	public String  cType, cpc_type, like_type, cpi_type, cpv_type, cpa_type, tweeter_type, sns_type, social_couponType, twitter_string, follow_string;
	public String refresh_string ,offerWallTitle, noti_list_loading, noti_webview_loading, rewardInfo1, rewardInfo2, reward_des1, reward_des2, sns_des;
	public String sns_confirm, openEventConfirm, completeInfo;
	private String eventUrl;
	
	public String error_default;
	public String error_network_connection;
	public String error_cannotJoinInfo;
	public String error_alert_close_btn;
	public String error_campaign_complete_msg;
	private int loc = 0;

	private JSONArray campaignArray;
	
	private String mediaKey = "";
	private boolean isPointEnable;
	private int resultCode;
	private boolean result, isTest, isSNSType;

	
	private APListJsonParser(){ setMessageByLocale(); }

	/**
	 * Created on first call; every later call returns the same object, so labels and parse state
	 * are shared by all callers.
	 */
	public static APListJsonParser getAPListJsonParser(){
		if(singletonObject == null){
            singletonObject = new APListJsonParser();
	    }
		return singletonObject;
	}
	
	public void setJsonString(String jsonData){
		// Wraps the payload in brackets so it parses as a JSONArray; an empty payload gives "[]",
		// which adListJsonParser skips and answers with null.
		jsonString = "[".toString() + jsonData + "]".toString();
	}
	
	/**
	 * Returns null for an empty payload or a false Result, otherwise the rows; a JSONException is
	 * logged and rethrown.
	 */
	public List<ApListJsonArrayModel> adListJsonParser() throws JSONException{
		List<ApListJsonArrayModel> returnData = null;
		try{
			if(!jsonString.equalsIgnoreCase("[]")){
				JSONArray jArray = new JSONArray(jsonString);
				JSONObject jsonObj = new JSONObject();
				// Keeps the last element, so with one wrapped object, as setJsonString produces,
				// the header is read from that object.
				for(int i = 0; i<jArray.length(); i++){
					jsonObj = jArray.getJSONObject(i);
				}

				//0. 테스트 여부(부가옵션)
				isTest = jsonObj.getBoolean(IS_TEST);
				//1. result
				result = jsonObj.getBoolean(RESULT);
				//2. Result code
				resultCode = jsonObj.getInt(RESULT_CODE);
				//3. Result msg
				resultMsg = jsonObj.getString(RESULT_MSG);
				//4. 포인트 사용 여부
				isPointEnable = jsonObj.getBoolean(IS_POINT_ENABLE);
				//7. 매체 키
				mediaKey = jsonObj.getString("MediaKey");
				
				
				// Header fields are already overwritten above even when Result is false, so
				// GetResultCode and GetResultMsg describe this failed response.
				if(result){
					//5. Campaign 데이터 배열(List)
					campaignArray = new JSONArray(jsonObj.getString(CAMPAIGNS));
					returnData = new ArrayList<ApListJsonArrayModel>(campaignArray.length());
					this.loc = 0;
					
					for(int i = 0; i < campaignArray.length(); i++){
						ApListJsonArrayModel apa = new ApListJsonArrayModel();
						isSNSType = false;
						JSONObject jsonBadge = campaignArray.getJSONObject(i);
						// Only the first entry of Items supplies the reward text; an empty Items
						// array throws.
						JSONObject jsonContent = jsonBadge.getJSONArray("Items").getJSONObject(0);
						JSONObject jsonIcon = jsonBadge.getJSONObject("Icon");

						// Badge 정보가 없으면 BadgeType으로 캠페인 타입을 판별
						int newBadgeType = 0;
						// A non-numeric BadgeType throws NumberFormatException here, which the
						// JSONException handler below does not catch.
						if (!jsonBadge.has("Badge") || jsonBadge.getString("Badge").contains("null")) {
							newBadgeType = Integer.valueOf(jsonBadge.getString("BadgeType"));
							apa.setBadgeType(newBadgeType);
						} else {
							// Badge is wrapped like the payload, so an object becomes a
							// one-element array; if several entries exist, the last one's Type
							// wins, falling back to BadgeType when Type is absent.
							String newBadge = "[".toString() + jsonBadge.getString("Badge") + "]".toString();
							JSONArray badgeArray = new JSONArray(newBadge);
							
							if(badgeArray.length() > 0){
								for( int j = 0; j < badgeArray.length(); j++){
									JSONObject jo = badgeArray.getJSONObject(j);
									newBadgeType = (jo.has("Type") && String.valueOf(jo.getInt("Type")).length() != 0) ? jo.getInt("Type") : Integer.valueOf(jsonBadge.getString("BadgeType"));
								}
							} else {
								newBadgeType = Integer.valueOf(jsonBadge.getString("BadgeType"));
							}
							
							apa.setBadgeType(newBadgeType);
						}
						
						//캠페인 정보 셋팅
						apa.setCampaignName(jsonBadge.getString("Title"));					//캠페인 타이틀
						apa.setCampaignInfo(jsonBadge.getString("Description"));			//캠페인 정보
						
						// Types 3, 4 and 5 mark the row as SNS; isSNSType is reset to false for
						// each campaign above.
						if(newBadgeType == 3 || newBadgeType == 4 || newBadgeType == 5){
							isSNSType = true;
						}
						apa.setCampaignRewardInfo(jsonContent.getString("Name"));			//캠페인 리워드 정보
						// getCType also overwrites the shared cType field as a side effect.
						apa.setCampaignType(getCType(newBadgeType));								//캠페인 타입
						apa.setIsSnsType(isSNSType);
						apa.setImageUrl(jsonIcon.getString("CampaignIcon"));				//CAMPAIGN ICON URL
						apa.setLinkedUrl(jsonBadge.getString("LinkUrl"));					//Linked URL
						
						apa.setIsComplete(jsonBadge.getBoolean("IsComplete"));				//completion info
						
						//캠페인 스템프 정보
						apa.setTag(String.valueOf(i));										//Array position 번호
						if(jsonBadge.has("PopupMessage"))
							apa.setPopupDescription(jsonBadge.getString("PopupMessage"));		//팝업 문구
						if(jsonBadge.has("RemainDay"))
							apa.setRemainDay(jsonBadge.getInt("RemainDay"));					//남은 기간
						
						//스템프 복원
						if(jsonBadge.has("Stamp") && !jsonBadge.getString("Stamp").contains("null")){
							JSONArray stampArray = new JSONArray("[".toString() + jsonBadge.getString("Stamp") + "]".toString());
							if(stampArray.length() > 0)
								for(int j = 0; j < stampArray.length(); j++){
									JSONObject stamp = stampArray.getJSONObject(j);
									apa.setCompleteCount(stamp.getInt("CompleteCount"));
									apa.setEarnRewardString(stamp.getString("EarnRewardString"));
								}
						}
						
						if(jsonBadge.has("IsStampEvent") && jsonBadge.getBoolean("IsStampEvent")){
							// Stamp events are inserted at loc, so they come first in their
							// original order and other campaigns follow. For A, S1, B, S2 with S
							// marking stamp events: [A], then [S1, A], then [S1, A, B], then [S1,
							// S2, A, B].
							returnData.add(loc, apa);
							loc ++;
						} else {
							returnData.add(apa);
						}
					}
					// loc must be reset so the next parse inserts stamp events from index 0 again.
					// If an exception is thrown, this line is skipped; the next parse resets loc before its loop.
					this.loc = 0;
				}else{
					aplog.logging("[ADPOPCORN]", "Can not to parse Campaign Data Json : resultcode = " +resultCode + "resultMsg = " + resultMsg, 0);
				}
			}
		} catch (JSONException e) {
			// resultCode and resultMsg may still hold the previous parse's values if the failure
			// came before they were read.
			aplog.logging("[ADPOPCORN]", "Exception!! : resultcode = " +resultCode + "resultMsg = " + resultMsg, 0);
			if(jsonString != null){
				aplog.logging("[ADPOPCORN]", "jsonString = " + jsonString, 0);
			}
			throw e;
		}
		return returnData;
	}

	/**
	 * Types 6 and 7 both give the install label, and 8 gives an empty string in every locale. Any
	 * other value leaves cType unchanged, so the result is the last label assigned: after
	 * getCType(2), getCType(9) returns cpa_type.
	 */
	public String getCType(int badgeType) {
		switch(badgeType)
		{
			case 1:		//cpc
				this.cType = this.cpc_type;
				break;
			case 2:		//cpa
				this.cType = this.cpa_type;
				break;
			case 3:		//video
				this.cType = this.cpv_type;
				break;
			case 4:		//Like
				this.cType = this.like_type;
				break;
			case 5:		//follow
				this.cType = this.tweeter_type;
				break;
			case 6:		//CPI
				this.cType = this.cpi_type;
				break;
			case 7:		//CPI
				this.cType = this.cpi_type;
				break;
			case 8:		//Coupon
				this.cType = this.social_couponType;
				break;
		}
		return this.cType;
	}
	/** URL of the event page the bridge was opened with (the campaign's LinkUrl) */
	public void setEventUrl(String eventUrl){
		this.eventUrl = eventUrl;
	}
	public String getEventUrl(){
		return this.eventUrl;
	}
	/**
	 * Before any parse these return false, 0, "", "" and false; afterwards they hold the last
	 * parse's header values.
	 */
	public boolean GetResult(){
		return this.result;
	}
	public int GetResultCode(){
		return this.resultCode;
	}
	public String GetResultMsg(){
		return this.resultMsg;
	}
	public String GetMediaKey(){
		return this.mediaKey;
	}
	public boolean GetIsPointEnable(){
		return this.isPointEnable;
	}
	
	/**
	 * Holds the raw Campaigns array from the last successful Result; row tags are indexes into it.
	 */
	public JSONArray GetCampaignArray(){
		return this.campaignArray;
	}
	
	/**
	 * Matches by substring of the language code: "ko" gives Korean, "ja" Japanese, and any other
	 * language English. Runs in the constructor, so a locale change applies only if this is called
	 * again.
	 */
	public void setMessageByLocale(){
		String language = Locale.getDefault().getLanguage();
		if(language.contains("ko")){
			this.cType = "참여하기";
	        this.cpc_type = "방문하기";
	        this.like_type = " 좋아요 ";
	        this.cpi_type = "설치하기";
	        this.cpv_type = "시청하기";
	        this.cpa_type = "가입하기";
	        this.tweeter_type = "Follow!";
	        this.sns_type = "게시하기";
	        this.social_couponType = "";
	        this.twitter_string = "트위터";
	        this.follow_string = "팔로우";
	        this.refresh_string = "새로고침";
	        this.offerWallTitle = "이벤트";
	        this.noti_list_loading = "이벤트를 불러 오는 중입니다.";
	        this.noti_webview_loading = "잠시만 기다려 주세요.";
	        this.rewardInfo1 = "최대 ";
	        this.rewardInfo2 = " 보상!";
	        this.reward_des1 = "최대 ";
	        this.reward_des2 = "을(를) 드립니다.";
	        this.sns_des = "웹브라우져로 이동합니다.";
	        this.sns_confirm = "참여";
	        this.openEventConfirm = "상세보기";
	        this.completeInfo = "참여완료!";
	        
	        this.error_default = "문제가 발생 했습니다. 다시 시도해 주세요.";
	        this.error_cannotJoinInfo = "참여가능한 캠페인이 없습니다.";
	        this.error_network_connection = "네트워크 연결 중에 문제가 발생 했습니다.  모바일 네트워크 상태를 확인 해 주세요.";
	        this.error_alert_close_btn = "닫기";
	        this.error_campaign_complete_msg = "이미 참여 하셨습니다.";
		} else if(language.contains("ja")) { //일본어
			this.cType = "参加する";
	        this.cpc_type = "訪問する";
	        this.like_type = "いいね";
	        this.cpi_type = "ﾀﾞｳﾝﾛｰﾄﾞ";
	        this.cpv_type = "申請する";
	        this.cpa_type = "登録する";
	        this.tweeter_type ="フォロー";
	        this.sns_type = "掲載する";
	        this.social_couponType = "";
	        this.twitter_string = "ツイッター";
	        this.follow_string = "フォロー";
	        this.refresh_string = "更新";
	        this.offerWallTitle = "イベント";
	        this.noti_list_loading = "イベントページをローディング中です.";
	        this.noti_webview_loading = "しばらくお待ち下さい.";
	        this.rewardInfo1 = "最大  ";
	        this.rewardInfo2 = " 補償!";
	        this.reward_des1 = "最大  ";
	        this.reward_des2 = "が当たります.";
	        this.sns_des = "ウェブブラウザーに移動します.";
	        this.sns_confirm = "参加";
	        this.openEventConfirm = "参加";
	        this.completeInfo = "完了!";
	        
	        this.error_default = "問題が発生しました。もう一度起動してください.";
	        this.error_cannotJoinInfo = "参加可能なキャンペーンがありません.";
	        this.error_network_connection = "ネットワーク接続エラー.";
	        this.error_alert_close_btn = "閉じる";
	        this.error_campaign_complete_msg = "既に参加しました.";
		} else {
			this.cType = "Join";
			this.cpc_type = "Visit";
			this.like_type = "Like";
			this.cpi_type = "Install";
			this.cpv_type = "Video";
			this.cpa_type = "Sign";
			this.tweeter_type = "Follow!";
			this.sns_type = "SNS";
			this.social_couponType = "";
			this.twitter_string = "twitter";
			this.follow_string = "follow";
			this.refresh_string = "refresh";
			this.rewardInfo1 = "Max ";
			this.rewardInfo2 = " Reward!";
			this.offerWallTitle = "EVENT";
			this.noti_list_loading = "Loading Event.";
			this.noti_webview_loading = "Please Wait.";
			this.reward_des1 = "Earn Max ";
			this.reward_des2 = ".";
			this.sns_des = "Go to Web Browser.";
			this.sns_confirm = "JOIN";
			this.openEventConfirm = "Open It!";
			this.completeInfo = "complete!";
			
			this.error_default = "problem has occurred. \nplease try again.";
			this.error_cannotJoinInfo = "There is no available campaign.";
			this.error_network_connection = "Network Error Occurred.  Please check your mobile network state.";
			this.error_alert_close_btn = "CLOSE";
			this.error_campaign_complete_msg = "Already Participate this Campaign.";
		}
	}
}
