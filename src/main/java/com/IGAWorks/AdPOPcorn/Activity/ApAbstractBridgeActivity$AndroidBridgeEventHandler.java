package com.IGAWorks.AdPOPcorn.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.cores.common.APCampaignSequence;
import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.listView.APWebViewDialog;
import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher;

import java.lang.ref.WeakReference;

class ApAbstractBridgeActivity$AndroidBridgeEventHandler {

	private Context context = null;

	final ApAbstractBridgeActivity owner;
	private ApAbstractBridgeActivity activity;

	WeakReference apap;

	public ApAbstractBridgeActivity$AndroidBridgeEventHandler(
			ApAbstractBridgeActivity owner, Context tmpContext) {
		this.owner = owner;
		this.context = tmpContext;
		activity = ((ApAbstractBridgeActivity) tmpContext);
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]",
				"[BRIDGE] hibrid method setup complete.", 3);
	}

	public void setContext(Context tmpContext) {
		this.context = tmpContext;
		activity = ((ApAbstractBridgeActivity) tmpContext);
	}

	@JavascriptInterface
	public void eventComplete(String rewardItemKey) {
		AdPOPcornSDK.onCompletedEvent(rewardItemKey);
		APCampaignSequence.STATUS_VERSION += 1;
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BEIDGE] close event page. ", 3);
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] Complete event. Get reward item key : " + rewardItemKey, 3);
	}

	@JavascriptInterface
	public void eventPageClose() {
		activity.webViewProgressDialog = null;
		activity.finishActivity();
		AdPOPcornSDK.onClosedAdPage();
		if (activity.showListActivity != null) {
			activity.showListActivity.finish();
		}
	}

	@JavascriptInterface
	public void clickMoreItemInWebView() {
		activity.webViewProgressDialog = null;

		((ApAbstractBridgeActivity) owner).apLog.logging("ADPOPCORNHTTP_TAG",
				((ApAbstractBridgeActivity) owner).logMessage = "Click Get More Campaign Button in Reward Popup", 3);

		AdPOPcornLauncher.getAdPOPcornSDKVer2(owner.mContext).tracking(
				"open_offerwall_from_reward_popup",
				owner.adpopcorn_bridge_trackingId);

		if (activity.showListActivity != null) {
			if (activity.showListActivity.isFinishing()) {
				if (ApAbstractBridgeActivity.isListButtonEnable) {
					activity.returnToList();
				}
				activity.finishActivity();
			} else {
				activity.finishWithAnimation();
			}
		} else {
			if (ApAbstractBridgeActivity.isListButtonEnable) {
				activity.returnToList();
			}
			activity.finishActivity();
		}
	}

	@JavascriptInterface
	public void alert(String msg) {
		try {
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
			alertDlg.setTitle("adpopcorn");
			alertDlg.setMessage(msg);
			alertDlg.setCancelable(false);
			alertDlg.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String viewingStatus = (String) owner.apEventPrefer.getString(ApAbstractBridgeActivity.SERVER_STATUS_HEADER + "_" + owner.campaignkey , ApAbstractBridgeActivity.STATUS_BRIDGE_VIEWING);
					((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
							"[BRIDGE] hibrid alert status "+ viewingStatus , 2);
					((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] is Server Attempted (has Imp data)? : " + activity.isServerAttemptComplete, 2);
					((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] is result check complete? : " + activity.isResultCheckComplete, 2 );
					//ATTEMPT, IMP 둘다 미수집이면 => ATTEMPT 로 수집 후 , IMP 수집
					if( !activity.isServerAttemptComplete &&
							!activity.isResultCheckComplete){
						((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
								"[BRIDGE] hibrid alert complete : case 1 " , 2 );
						//ATTEMPT , IMP 미수집
						activity.isBridgeAttempt = true;
						activity.serverStatusString = AdPOPcornSDKConsts.STATUS_BRIDGE_REFUSE;// 사용자가 거부한 경우
						activity.addToRequestQueue(AdPOPcornUtil.tcInt222);// 그 이후 Imp 코드 수집
					} 
					else if (activity.isServerAttemptComplete &&
							!activity.isResultCheckComplete)
					{
						((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] hibrid alert complete : case 2 " , 2 );
						//ATTEMPT 만 수집되고 IMP 는 수집되지 않은 상태
						activity.serverStatusString = AdPOPcornSDKConsts.STATUS_BRIDGE_REFUSE;// 사용자가 거부한 경우
						activity.addToRequestQueue(AdPOPcornUtil.tcInt222);
						
					} 
					else if(viewingStatus.equals(ApAbstractBridgeActivity.STATUS_BRIDGE_VIEWING)){
						((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] hibrid alert complete : case 3 " , 2 );
						AdPOPcornSDK.onClosedAdPage();
						activity.finishActivity();
					} 
					else {
						((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
								"[BRIDGE] hibrid alert complete : case 4" , 2 );
					}
					
				}
			});
			alertDlg.show();

		} catch (Exception e) {
			((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", e.getStackTrace() , "[BRIDGE] error - open hibrid alert dialog : " + e ,0);
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void showAdPage(String popPageUrl) {
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] onback with status : "
					+ owner.apEventPrefer.getString("status_" + owner.campaignkey, "")
					+ ", campaign key : "+ owner.campaignkey ,3);
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] this campaign Type is :: "+ activity.campaignType , 3);
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] this campaign Type has landingByBrowser value :: "+String.valueOf(activity.landingByBrowser), 3);
		
		if( !activity.landingByBrowser ) {
			try {
				if (popPageUrl == null || popPageUrl.equals("")) {
					((ApAbstractBridgeActivity) owner).apLog.logging( "[ADPOPCORN]", "[WebViewDialog] error - Webview.loadurl's parameter is set to null or empty string : " + popPageUrl,0);
					
				} else {
					apap = new WeakReference(new APWebViewDialog(context));
					((APWebViewDialog) apap.get()).SetHttpUrl(popPageUrl);
					// show the dialog once the activity has settled
					activity.handler.postDelayed(new Runnable() {
						public void run() {
							APWebViewDialog dialog = (APWebViewDialog) apap.get();
							if (dialog != null) {
								dialog.show();
							}
						}
					}, 500);
				}
			
			} catch (Exception e) {
				((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", e.getStackTrace() , "[BRIDGE] error - show webview dialog : " + e ,0);
				e.printStackTrace();
			}
			
		} else {

			try {
				if (popPageUrl == null || popPageUrl.equals("")) {
					
					((ApAbstractBridgeActivity) owner).apLog.logging( "[ADPOPCORN]", "[BRIDGE] error - Web browser intent is set to null or empty string : " + popPageUrl,0);
					
				} else {

					Intent msg = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse(popPageUrl));
					activity.isOpenBrowser = true;
					msg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@JavascriptInterface
	public void setIsListButtonEnable(boolean isListButton) {
		this.activity.isListButtonEnable = isListButton;
		
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
				"[BRIDGE] setIsListButtonEnable() : " + isListButton ,3);
		
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
				"[BRIDGE] **** setPreferInfo Start ****" , 3);
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
				"   " , 3);
	}

	@JavascriptInterface
	public void setCampaignKey(String key) {
		activity.campaignkey = key;

		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] **** setPreferInfo Start ****" , 3);
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] setCampaignKey : " + key , 3);
	}
	
	@JavascriptInterface
	public void setLandingByBrowser( boolean useBrwoser ) {
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] landingByBrowser : " + useBrwoser , 3);
		activity.landingByBrowser = useBrwoser;
	}

	@JavascriptInterface
	public void setEventAttr(String key, String value) {
		if(value != null && !value.equals("")) {
			ApAbstractBridgeActivity.prefEditor.putString(key + "_" + activity.campaignkey, value);
			String keys = owner.apEventPrefer.getString(activity.campaignkey, "");

			if(!keys.contains(key)) {
				if(keys.length() > 1) {
					keys += "!@ap@!" + key;
				} else {
					keys = key;
				}

				ApAbstractBridgeActivity.prefEditor.putString(activity.campaignkey, keys);
			}
			ApAbstractBridgeActivity.prefEditor.commit();
			((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] [SP Key, Value] " + key + " & " + value , 3);
			((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] [SP Keys] " + keys , 3);
		} else {
			((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] [Error] Value is " + value , 0);
		}
	}


	@JavascriptInterface
	public void removeEventAttr() {
		activity.removePreferAttr();
	}


	@JavascriptInterface
	public void setCampaignType(String campaignType) {
		this.activity.campaignType = campaignType;
	}

	@JavascriptInterface
	public void setEventStatus(String status) {
		this.activity.eventStatus = status;
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] eventStatus : " + this.activity.eventStatus , 3);
	}

	@JavascriptInterface
	public String getEventStatus() {
		String returnString = "";

		String keys = this.activity.apEventPrefer.getString(this.activity.campaignkey, null);
		if(keys != null && keys.length() > 0) {
			String[] keyArray = keys.split("!@ap@!");
			if(keyArray != null && keyArray.length > 0) {
				for(int i = 0; i < keyArray.length; i++) {
					String key = keyArray[i];

					String value = this.activity.apEventPrefer.getString(key + "_" + this.activity.campaignkey, "");

					if(!value.equals("")) {
						value = value.replaceAll("\"", "\\\\\"");

						returnString += String.format(",\"%s\":\"%s\"", key, value);
					}
				}

				if(returnString.equals("")) {
					returnString = "{\"result\":false}";
				} else {
					returnString = "{\"result\":true" + returnString + "}";
				}

				((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] returnString : " + returnString , 3);
			}
		} else {
			returnString = "{\"result\":false}";
		}

		return returnString;
	}

	@JavascriptInterface
	public String getDUID() {
		return APConfigHelper.getAESPuid(this.context);
	}

	@JavascriptInterface
	public boolean isPointApp() {
		return ((ApAbstractBridgeActivity)this.activity.mContext).isPointAppWv();
	}

	@JavascriptInterface
	public void setPointInfo(String ptAppUserInfo,String ptUserIdKey, String ptUserSsoidKey) {
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] setPointInfo - " + ptAppUserInfo, 3);

		ApAbstractOfferwallActivity.pointUserInfoString = ptAppUserInfo;
		ApAbstractOfferwallActivity.ptUserId = ptUserIdKey;
		ApAbstractOfferwallActivity.ssoid = ptUserSsoidKey;
	}

	@JavascriptInterface
	public String getPointInfo () {
		String returnValue = "";
		if(ApAbstractOfferwallActivity.pointUserInfoString != null ) {
			((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "[BRIDGE] getPointInfo - " + ApAbstractOfferwallActivity.pointUserInfoString, 3);
			returnValue = ApAbstractOfferwallActivity.pointUserInfoString;
		}
		return returnValue;
	}

	
	@JavascriptInterface
	public void throwError( String errString ) {
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
				"[BRIDGE] try-catch error : " + errString ,0);
	}
	
	@JavascriptInterface
	public void check_ap_scheme (String campaignUrl , String is_Live){
		try {
			String[] argsCamp = campaignUrl.split("campaignKey=");
		    String campKey = argsCamp[1];
		    String[] argsLive = is_Live.split("isLive=");
		    boolean isLive = Boolean.valueOf(argsLive[1]);
			((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
					"[BRIDGE] check_ap_scheme : "+ campKey + " : " + isLive ,2);
		    activity.getAdpopcornAppScheme(campKey,isLive);
		} catch (Exception e) {
			((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
					"[BRIDGE] error : " + e ,0);
		}
	}
	
	@JavascriptInterface
	public void check_ap_download (String campaignUrl , String pTid , String is_Live ) {
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", 
				"[BRIDGE] check_ap_download queryDictionary : "+ campaignUrl + " : " + pTid +" : "+ is_Live ,2);
		((ApAbstractBridgeActivity) owner).apLog.logging("[ADPOPCORN]", "is SchemeMap : "+ String.valueOf(activity.schemeMap) ,2); 
		activity.isCheckDownload = true;
		String[] argsCamp = campaignUrl.split("campaignKey=");
	    String campKey = argsCamp[1];
	    String[] argsLive = is_Live.split("isLive=");
	    activity.isLive = Boolean.valueOf(argsLive[1]);
		if(activity.schemeMap.isEmpty()) {
			activity.pTid = pTid;
			activity.getAdpopcornAppScheme(campKey,activity.isLive);
		} else {
			activity.check_install_application(campKey,pTid,activity.isLive);
		}
	}

}
