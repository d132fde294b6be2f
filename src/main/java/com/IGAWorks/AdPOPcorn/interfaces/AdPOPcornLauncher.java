/*
 * Provides the app-facing static entry points. Every call goes through createAdPOPcornInstance,
 * which builds one process-wide AdPOPcornSDKVer2 from manifest meta-data on first use and reuses
 * it afterwards. The user id (USN) is stored in SharedPreferences "adpopcorn_parameter" under
 * "adpopcorn_sdk_usn", with "__UNDEFINED__USN__" meaning none. It is restored when the instance is
 * created and on each resume. Client reward mode applies only when the meta-data
 * "adPOPcorn_reward_server_type" is exactly "client".
 */
package com.IGAWorks.AdPOPcorn.interfaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornParameter;
import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDKVer2;
import com.IGAWorks.AdPOPcorn.cores.common.APLog;

public class AdPOPcornLauncher {

	/**
	 * Once assigned it is never cleared here, so manifest values read at creation stay in force
	 * for the rest of the process.
	 */
	private static AdPOPcornSDKVer2 global_sdkInstance = null;
	private static APLog logger = new APLog();
	public static String Test_Mc = "";
	/**
	 * Read only when the instance is first created. Setting Test_Mc or isTestMode afterwards does
	 * not change an existing instance's media key.
	 */
	public static boolean isTestMode = false;

	private static AdPOPcornSDKVer2 createAdPOPcornInstance(Context context){
		// Reuse only swaps in the caller's context; parameters are not reread from the manifest.
		if (global_sdkInstance != null) {
			global_sdkInstance.setContext(context);
			return global_sdkInstance;
		}
		try {
			
				AdPOPcornParameter parameter = new AdPOPcornParameter();
				// With no meta-data block, metaData is null, so the first lookup throws and the
				// exception is wrapped below.
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(isTestMode){
					parameter.setMc(Test_Mc);
				}else{
					parameter.setMc((String) appInfo.metaData.get("adPOPcorn_media_key"));
				}
				
				parameter.setHashKey((String) appInfo.metaData.get("adPOPcorn_hash_key"));
				parameter.setMarketPlace((String) appInfo.metaData.get("adPOPcorn_market_info"));
				// getBoolean yields false when the key is absent.
				parameter.setDisableListButton(appInfo.metaData.getBoolean("adPOPcorn_disable_list_button"));

				// A missing key gives null and leaves detail logging off. A value of a non-Boolean
				// type throws ClassCastException, which is then wrapped.
				Boolean enableDetailLog = (Boolean)appInfo.metaData.get("adPOPcorn_enable_detail_log");
				if(enableDetailLog!=null&&enableDetailLog){
					APLog.EnableDetailLog();
				}
				
				global_sdkInstance = new AdPOPcornSDKVer2(context, parameter);				
				// This default wrapper has no app listener but still triggers reward fetching on
				// completed events.
				ADPOPcornEventListenerWrapper eventListenerWrapper = new ADPOPcornEventListenerWrapper(global_sdkInstance);
				global_sdkInstance.setEventListener(eventListenerWrapper);
				restoreUsn(context, global_sdkInstance);
				return global_sdkInstance;
		} catch (Exception e) {
			// If anything fails before the assignment above, global_sdkInstance stays null and the
			// next call tries the whole setup again.
			throw new RuntimeException(e);
		}		
	}
	
	/**
	 * The match is case-sensitive: "Client" does not enable the check. In client mode, an SDK
	 * without a reward callback listener is logged, shown as a toast and rejected with a
	 * RuntimeException.
	 */
	private static void isClientRewardValidate(Context context) throws PackageManager.NameNotFoundException{
		ApplicationInfo appInfo = context.getPackageManager()
		.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		
		Boolean isUseClientRewardServer = false;
		String type =appInfo.metaData.getString("adPOPcorn_reward_server_type");
		if(type==null||!type.equals("client")){
			isUseClientRewardServer = false;
		}else{
			isUseClientRewardServer = true;
		}	
		if (isUseClientRewardServer != null && isUseClientRewardServer) {
			if(!createAdPOPcornInstance(context).isSetRewardItemCallbackListner()){
				StackTraceElement[] stack = new Throwable().getStackTrace();
				logger.logging("Environment setting fail", stack, 
						"you should set IAdPOPcornRewardItemCallbackListener.Because '"+"adPOPcorn_use_client_reward"+"' property is set 'true' in your 'AndroidManifest.xml'",
						0);
				
				APLog.ToastLog("you should set IAdPOPcornRewardItemCallbackListener.Because '"+"adPOPcorn_use_client_reward"+"' property is set 'true' in your 'AndroidManifest.xml'", context);
				throw new RuntimeException("you should set IAdPOPcornRewardItemCallbackListener.Because '"+"adPOPcorn_use_client_reward"+"' property is set 'true' in your 'AndroidManifest.xml'");
			}
		}
		
	}

	/**
	 * Outside client mode this only ensures the instance exists and otherwise ignores the
	 * listener. In client mode a null listener is logged and shown as a toast.
	 */
	public static void setClientRewardListener(Context context,
			IAdPOPcornRewardItemCallbackListener listener) {
		try {
			AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
			ApplicationInfo appInfo = context.getPackageManager()
			.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			Boolean isUseClientRewardServer = false;
			String type =appInfo.metaData.getString("adPOPcorn_reward_server_type");
			if(type==null||!type.equals("client")){
				isUseClientRewardServer = false;
			}else{
				isUseClientRewardServer = true;
			}
			if (isUseClientRewardServer != null && isUseClientRewardServer) {
					
				if(listener==null){
					StackTraceElement[] stack = new Throwable().getStackTrace();
					logger.logging("Environment setting fail", stack, 
							"you should set IAdPOPcornRewardItemCallbackListener.Because '"+"adPOPcorn_use_client_reward"+"' property is set 'true' in your 'AndroidManifest.xml'",
							0);
					
					APLog.ToastLog("you should set IAdPOPcornRewardItemCallbackListener.Because '"+"adPOPcorn_use_client_reward"+"' property is set 'true' in your 'AndroidManifest.xml'", context);
					throw new RuntimeException("you should set IAdPOPcornRewardItemCallbackListener.Because '"+"adPOPcorn_use_client_reward"+"' property is set 'true' in your 'AndroidManifest.xml'");

				}else{
					// Client reward is activated and the listener registered before fetching, so
					// rewards fetched immediately have a receiver.
					sdk.activeClientReward(true);
					sdk.setRewardItemCallbackListener(listener);
					
					sdk.tryToGetRewardItem();		
				}				
			}
		} catch (Exception e) {
			new RuntimeException(e);
		}
	}
	
	public static void setAdEventListener(Context context,IAdPOPcornEventListener listener){
		try{
			AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
			// Replaces the current wrapper, including the default one from creation, with one that
			// forwards to the app listener. The reward fetch on completed events is kept.
			sdk.setEventListener(new ADPOPcornEventListenerWrapper(sdk,listener));
		}catch(Exception exe){
			new RuntimeException(exe);
		}
	}

	/**
	 * The order of steps is: launch/init tracking and notification, then, in client mode,
	 * activation, popicon impression and a second notification. The tracer connects last, and only
	 * when "adPOPcorn_use_app_marketing" is the Boolean true. Any failure is rethrown unchecked.
	 */
	public static void initAdPOPcorn(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Boolean isUseAppInstallTracer = (Boolean)appInfo.metaData.get("adPOPcorn_use_app_marketing");
			Boolean isUseClientRewardServer = false;
			String type =appInfo.metaData.getString("adPOPcorn_reward_server_type");
			if(type==null||!type.equals("client")){
				isUseClientRewardServer = false;
			}else{
				isUseClientRewardServer = true;
			}
			
			AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
			sdk.tracking("launch", "init");	
			sdk.showNotificationMessage();
			if(isUseClientRewardServer){
				sdk.activeClientReward(true);	
				sdk.popiconImpression();
				sdk.showNotificationMessage();
			}
			if(isUseAppInstallTracer != null && isUseAppInstallTracer){
				sdk.adpopcornConnect();
			}
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reapplies the stored USN on each resume. After onDestroy the stored value is the marker, so
	 * the instance keeps whatever USN it already holds.
	 */
	public static void onResume(Context context) {
		AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
		restoreUsn(context, sdk);
		sdk.onResume();
	}
	
	/**
	 * Only resets the stored USN to the marker; the shared instance and its in-memory USN are
	 * untouched.
	 */
	public static void onDestroy(Context context){
		SharedPreferences prefs = context.getSharedPreferences("adpopcorn_parameter",0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("adpopcorn_sdk_usn","__UNDEFINED__USN__");
		editor.commit();
	}

	/**
	 * A missing key yields the marker as the default, so "never set" and "reset" behave the same.
	 */
	private static void restoreUsn(Context context, AdPOPcornSDKVer2 sdk) {
		SharedPreferences prefs = context.getSharedPreferences("adpopcorn_parameter",0);
		String usn = prefs.getString("adpopcorn_sdk_usn", "__UNDEFINED__USN__");
		if(!usn.equals( "__UNDEFINED__USN__"))
			sdk.setUsn(usn);
	}
	
	/**
	 * The instance is created first, which may restore the old USN. The new value is then
	 * committed synchronously, applied, and followed by impression, notification and login
	 * tracking. A USN equal to the marker string is stored but will be treated as none when
	 * restored.
	 */
	public static void setUsn(Context context, String usn) {
		AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
		SharedPreferences prefs = context.getSharedPreferences("adpopcorn_parameter",0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("adpopcorn_sdk_usn",usn);
		editor.commit();		
		
		sdk.setUsn(usn);
		sdk.popiconImpression();
		sdk.showNotificationMessage();
		sdk.tracking("launch", "login");
	}

	/**
	 * Each of these getters creates the shared instance on first use and returns the SDK's value
	 * unchanged.
	 */
	public static String getAdPOPcornIdentifier(Context context) {	
		return createAdPOPcornInstance(context).getAdpopcornIdentifier();
	}
	
	public static String getCampaignListAPIUrl(Context context) {	
		return createAdPOPcornInstance(context).getCampaignListJsonUrl();
	}
	
	public static String getFormattedCampaignListAPIUrl(Context context) {	
		return createAdPOPcornInstance(context).getCampaignListFormattedJsonUrl();
	}
	
	public static void openEventView(Context context,String event1,String event2){
		// Uses the "default" placement.
		openEventView(context, event1, event2, "default", true);
	}
	
	public static void openEventView(Context context,String event1,String event2,String placementId,boolean isTabMode){
		createAdPOPcornInstance(context).showADPage(event1, event2, placementId, true);
	}
	
	public static void openBanner(Context context,String placementId){
		createAdPOPcornInstance(context).openBanner(context,placementId);
	}
	
	public static IAdPOPcornSDK getAdPOPcorn(Context context){
		return createAdPOPcornInstance(context);
	}
	
	public static AdPOPcornSDKVer2 getAdPOPcornSDKVer2(Context context){
		return createAdPOPcornInstance(context);
	}
	
	public static void openOfferWall(Context context) {		
		openOfferWall(context, "default"); 
	}
	/**
	 * Instance creation happens outside the try, so its RuntimeException propagates directly.
	 * Validation runs before tracking, so a rejected client-mode setup records no offerwall open.
	 */
	public static void openOfferWall(Context context,String placementId) {	
		AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
		try{
			isClientRewardValidate(context);
			sdk.tracking("open_offerwall", placementId);
			sdk.showAdList(false, placementId);	
			// Logged only after showAdList returns without throwing.
			logger.logging("[ADPOPCORN]", "openOfferwall", 2);
		}catch(Exception exe){			
			throw new RuntimeException(exe);
		}
	}	

	public static void showPopicon(final Context context, final ImageView target) {
		showPopicon(context, target, "default");
	}
	
	/**
	 * Validation comes first. The image view is set before beginAdpopcorn so the popicon has a
	 * target for this placement.
	 */
	public static void showPopicon(final Context context, final ImageView target,String placementId) {
		AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
		try {			
			isClientRewardValidate(context);
			sdk.setPopiconImageView(target,placementId);
			sdk.tracking("show_popicon", placementId);
			sdk.beginAdpopcorn(placementId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void hidePopicon(Context context){
		// Creates the shared instance if needed just to hide the popicon.
		createAdPOPcornInstance(context).hidePopicon();
	}


}
