/*
 * Collects identifiers, device details and filters for an offerwall request and joins them into
 * one ampersand-separated query string. Setters are called first to store mc, usn, puid, market,
 * filters and schemes. getHttpParam then reads those fields along with the Locale, display, Build
 * values and telephony service, and appends each key=value pair in a fixed order. As a side effect
 * it stores two Base64-encoded request URLs, so getAdListUrl and getCampaignJsonListUrl return
 * null until a call has reached its end. getBase64HttpParam and getBase64HttpUrl wrap the non-JSON
 * form for sending.
 */
package com.IGAWorks.AdPOPcorn.cores;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.IGAWorks.AdPOPcorn.cores.checker.APSchemeChecker;
import com.IGAWorks.AdPOPcorn.cores.common.APCampaignSequence;
import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.common.APUpdateLog;
import com.IGAWorks.AdPOPcorn.cores.partners.Mhows_AES_Util;
import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;
import com.IGAWorks.AdPOPcorn.cores.tracer.ATParameter;
import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornParameter;
import com.c.a.a.a_2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AdPOPcornParameter implements IAdPOPcornParameter {
	/**
	 * getHttpParam returns this in place of a query when mc is missing in non-JSON mode, and
	 * getBase64HttpParam then encodes this word.
	 */
	public static final String ERROR = "ERROR";
	private String sdkVersion = APUpdateLog.SDK_VERSION;
	private final String LOG_TAG = "[ADPOPCORN]";
	private APLog aplog = new APLog();

	/**
	 * Appended last as reqseq; a negative value is sent as an empty value rather than a number.
	 */
	private int reqseq = 0;
	private String mc = null;
	private String usn = null;
	private String puid = null;
	private String networkInfo = null;
	private String activity = null;
	private String getAdListUrl = null;
	private String campaignJsonListUrl = null;
	private String secretKey = null;
	private HashMap appSchemes;
	private String vendor = "";
	private String model = "";
	private String carrier = "";
	private String os = "";
	private String market = "";
	/**
	 * mudid and pudid are overwritten on every getHttpParam call; no setter feeds them.
	 */
	private String mudid = null;
	private String pudid = null;
	private int nonCustomNetwork = 0;

	private boolean isWifiDevice = false;
	private String android_id = null;

	private boolean isDisableListButton = false;

	/**
	 * Query keys. MARKET maps to "vendor", so the market value and any user filter with that key
	 * share one name.
	 */
	private final String MC 						= 	"mc"					;
	private final String USN 			 			= 	"usn"					;
	private final String REQSEQ 			 		= 	"reqseq"				;
	private final String PUID 			 			= 	"puid"					;
	private final String PLATFORM_TYPE 	 			= 	"ptype"					;
	private final String HEIGHT 		 			= 	"height"				;
	private final String WIDTH 			 			= 	"width"					;
	private final String LANGUAGE 		 			= 	"language"				;
	private final String COUNTRY 		 			= 	"country"				;
	private final String NETWORK 		 			= 	"network"				;
	private final String ACTIVITY 		 			= 	"activity"				;
	private final String VERSION 		 			= 	"version"				;
	private final String MODEL 			 			= 	"model"					;
	private final String CARRIER 		 			= 	"carrier"				;
	private final String MUDID 			 			= 	"mudid"					;
	private final String PUDID 			 			= 	"pudid"					;
	private final String MARKET 		 			= 	"vendor"				;
	private final String OS 				 		= 	"os"					;
	private final String NON_CUSTOM_NETWORK			= 	"nonCustomNetwork"		;
	private final String WIFI_DEVICE	 			=	"wifi_device"			;
	private final String ANDROID_ID	 				=	"android_id"			;

	ATParameter param = new ATParameter();

	@Override
	public void setMarketPlace(String market) {
		// Null becomes "unknown". If this is never called, market stays "" and the query carries
		// an empty vendor value.
		if (market == null) market = "unknown";
		this.market = market;
	}

	public String getMarketPlace() {
		return market;
	}

	/**
	 * HashMap keeps no insertion order, so filter pairs are appended in iteration order, and
	 * putting an existing key replaces its value.
	 */
	private Map userFilter = new HashMap();

	@Override
	public void setUserFilter(String aKey, String aValue) {
		this.userFilter.put(aKey, aValue);
		// A key equal to "vendor", ignoring case, also updates the vendor field, and the pair is
		// still appended as a normal filter.
		if (aKey.equalsIgnoreCase(MARKET)){
			setVendor(aValue);
		}
	}

	public Map getUserFilter() {
		return userFilter;
	}

	public String getPUID() {
		return this.puid;
	}

	public void setPUID(String puid) {
		this.puid = puid;
	}

	public void setNetworkInfo(String networkInfo) {
		this.networkInfo = networkInfo;
	}

	@Override
	public void setMc(String aMC) {
		this.mc = aMC;
	}

	public String getMc() {
		return this.mc;
	}
	
	@Override
	public void setUsn(String aUSN) {
		this.usn = aUSN;
	}

	public String getUsn() {
		return this.usn;
	}

	public void setReqSeq(int req_seq) {
		this.reqseq = req_seq;
	}

	public int getReqSeq() {
		return this.reqseq;
	}

	public void setActivity(String name) {
		this.activity = name;
	}

	public String getActivity() {
		// Null is replaced with "" and stored, so neither later reads nor the query see null.
		if (activity == null)
			activity = "";
		return activity;
	}

	public void setGetAdListUrl(String param) {
		// The sequence comes from APCampaignSequence, not from the reqseq field. A negative result
		// yields "reqseq=" with no number.
		int seq = APCampaignSequence.GetListSeq();
		
		String serverURL =  com.telredex.app.pts.network.UrlUtils.server("http://contents.adbrix.igaworks.com/adpopcorn/2/web/contents/view/Event/77e9656535cf42749d4aabe88dc70088/env_live?encode=true&q=");

		
		
		if (seq >= 0) {
			param += "&" + REQSEQ + "=" + seq;
		}else{
			param += "&" + REQSEQ + "=";
		}
		// The whole query, including this reqseq, is Base64-encoded and placed after the server
		// URL's q= parameter.
		this.getAdListUrl = serverURL + APBase64.encodeString(param);
	}

	public void setGetCampaignJsonListUrl(String param) {
		String serverURL;
		// AdPOPcornSDK.IS_DEV picks the staging or live endpoint. Unlike setGetAdListUrl, no
		// reqseq is added here.
		if(AdPOPcornSDK.IS_DEV)
			serverURL = com.telredex.app.pts.network.UrlUtils.server("http://staging.igaworks.com/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q=");
		else
			serverURL =	com.telredex.app.pts.network.UrlUtils.server("http://live.adbrix.igaworks.com/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q=");
		this.campaignJsonListUrl = serverURL + APBase64.encodeString(param);
	}

	public String getCampaignJsonListUrl() {
		return this.campaignJsonListUrl;
	}

	public String getAdListUrl() {
		return getAdListUrl;
	}

	@Override
	public void setHashKey(String hashKey) {
		this.secretKey = hashKey;
	}

	public String getSecretKey() {
		return this.secretKey;
	}

	private APSchemeChecker apCheker;

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getVendor() {
		return this.vendor;
	}

	public void setAppSchemaList(HashMap appSchemes) {
		this.appSchemes = appSchemes;
	}

	public HashMap getAppSchemaList() {
		return this.appSchemes;
	}

	public void setNonCustomNetwork(int nonCustomNetwork) {
		this.nonCustomNetwork = nonCustomNetwork;
	}

	public void setAndroidID(String android_id) {
		this.android_id = android_id;
	}

	/**
	 * Reports a Wi-Fi-only device when there is no telephony service or it gives no device id. Any
	 * exception, such as a refused permission, yields false instead.
	 */
	public boolean getWifiDevice(Context context) {
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager != null && telManager.getDeviceId() != null) {
				this.isWifiDevice = false;
			} else {
				this.isWifiDevice = true;
			}
		} catch (Exception e) {
			this.isWifiDevice = false;
			e.printStackTrace();
		}
		return this.isWifiDevice;
	}

	public String getMhowUdid(Context _context) {
		String did = null;
		TelephonyManager tm;

		tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
		// When APConfigHelper gives no id, the method returns null and getHttpParam leaves mudid
		// out.
		did = APConfigHelper.getDeviceId(_context);

		if (did != null) {
			try {
				did = Mhows_AES_Util.encrypt(did);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return did;
	}

	public String getHttpParam(Context _context, boolean isJsonRequest) {
		// The checker is rebuilt on each call and kept in a field because callbackAppList, called
		// later in this method, reads it, so it must be set first.
		apCheker = new APSchemeChecker(_context);
		String param = "";

		// mc
		if (isJsonRequest) {
			param += MC + "=" + "{mc}";
		} else {
			if (this.mc != null && this.mc.length() != 0) {
				// In test mode AdPOPcornLauncher.Test_Mc is sent instead, but only when a stored
				// mc exists.
				if (AdPOPcornLauncher.isTestMode == true) {
					param += MC + "=" + AdPOPcornLauncher.Test_Mc;
				} else {
					param += MC + "=" + this.mc;
				}
			} else {
				// Returning here skips every later step, so the stored request URLs keep whatever
				// an earlier call set.
				return ERROR;
			}
		}
		
		// usn
		if (isJsonRequest) {
			param += "&" + USN + "=" + "{usn}";
		} else {
			if (this.usn != null && this.usn.length() != 0) {
				param += "&" + USN + "=" + this.usn;
			} else {
				// A missing usn is allowed and is sent as an empty value.
				param += "&" + USN + "=";
			}
		}
		
		// vendor
		param += "&" + MARKET + "=" + market;
		
		// puid
		if (this.puid == null || this.puid.length() == 0)
			throw new RuntimeException("PUID is null, please check your udid setter.");
		// A null or empty puid throws RuntimeException just above, so callers must set it before
		// any request. The check runs after mc, so a missing mc returns ERROR first.
		param += "&" + PUID + "=" + this.puid;

		// version
		param += "&" + VERSION + "=" + sdkVersion;

		// mudid > encrypted deviceId
		this.mudid = getMhowUdid(_context);

		// pudid
		this.pudid = a_2.a(_context).a();

		// mudid is URL-encoded and pudid is appended as returned; each is left out when null or
		// empty.
		if (this.mudid != null && this.mudid.length() != 0)
			param += "&" + MUDID + "=" + URLEncoder.encode(this.mudid);
		if (this.pudid != null && this.pudid.length() != 0) param += "&" + PUDID + "=" + this.pudid;		

		// for userFilter
		for (Iterator it = getUserFilter().keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String value = (String) getUserFilter().get(key);
			if (key.equalsIgnoreCase(this.MARKET)) {
				this.vendor = value;
			}
			param += "&" + key + "=" + value;
		}
		// Set language, country
		java.util.Locale lc = java.util.Locale.getDefault();

		// getHeight and getWidth give the pixel size of the display returned by
		// APConfigHelper.GetDisplay.
		Display display = APConfigHelper.GetDisplay(_context);

		// platform type
		param += "&" + PLATFORM_TYPE + "=" + "android";
		// height
		param += "&" + HEIGHT + "=" + display.getHeight();
		// width
		param += "&" + WIDTH + "=" + display.getWidth();
		// language
		param += "&" + LANGUAGE + "=" + lc.getLanguage();
		// country
		param += "&" + COUNTRY + "=" + lc.getCountry();
		// network
		param += "&" + NETWORK + "=" + this.networkInfo;
		// activity
		param += "&" + ACTIVITY + "=" + getActivity();
		// model
		if (Build.MODEL != null && !Build.MODEL.equalsIgnoreCase("")) {
			this.model = Build.MODEL;
		}
		// When Build.MODEL is empty the previous model is kept, which is "" on the first call.
		param += "&" + MODEL + "=" + this.model;
		// os
		if (Build.VERSION.RELEASE != null && !Build.VERSION.RELEASE.equalsIgnoreCase("")) {
			this.os = Build.VERSION.RELEASE;
		}
		// A release of 4.4 is sent as os=a_4.4. An empty release keeps the previous value, which
		// gives "a_" on the first call.
		param += "&" + OS + "=" + "a_" + this.os;

		// wifi_device
		param += "&"+WIFI_DEVICE+"="+getWifiDevice(_context);

		//nonCustomNetwork
		param += "&"+NON_CUSTOM_NETWORK+"="+this.nonCustomNetwork;

		//android_id
		param += "&"+ANDROID_ID+"="+APBase64.encodeString(android_id);

		// carrier
		TelephonyManager telManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);

		// The operator name is read again on each call. Null or empty becomes "unknown", and the
		// stored value is URL-encoded, so "My Net" is sent as My+Net.
		if (telManager != null) {
			carrier = telManager.getNetworkOperatorName();
		}

		if (this.carrier == null || this.carrier.equalsIgnoreCase("")) {
			carrier = "unknown";
			this.carrier =  URLEncoder.encode(carrier);
		} else {
			this.carrier =  URLEncoder.encode(this.carrier);
		}
		param += "&" + CARRIER + "=" + this.carrier;

		//solution
		param += "&solution=adpopcorn";

		//scheme list
		if (appSchemes != null) {
			// callbackAppList adds "&scheme=" followed by names; with no scheme map, an empty
			// scheme field is sent.
			param += callbackAppList(appSchemes);
		} else {
			param += "&scheme=";
		}
		// Both URLs are built from the query as it stands here, before the reqseq field below is
		// appended; setGetAdListUrl adds its own sequence.
		setGetAdListUrl(param);
		setGetCampaignJsonListUrl(param);

		// reqseq
		if (this.reqseq >= 0) {
			param += "&" + REQSEQ + "=" + this.reqseq;
		}else{
			param += "&" + REQSEQ + "=";
		}
		return param;
	}
	
	public String getBase64HttpParam(Context _context){
		// Always uses the non-JSON form. A missing mc encodes the word ERROR instead of a query,
		// and a missing puid throws.
		return APBase64.encodeString(getHttpParam(_context,false));
	}
	
	public String getBase64HttpUrl(Context _context){
		String baseURL = "";
		if(AdPOPcornSDK.IS_DEV)
			baseURL = com.telredex.app.pts.network.UrlUtils.server("http://staging.igaworks.com/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=");
		else
			baseURL =	com.telredex.app.pts.network.UrlUtils.server("http://live.adbrix.igaworks.com/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=");

		// IS_DEV chooses staging or live, and the Base64 query follows querystring= directly.
		return (baseURL + this.getBase64HttpParam(_context));
	}

	// Lists the requested scheme names whose apps are not installed, separated by "|".
	private String callbackAppList(HashMap rqschemeList) {
		// Matches on scheme value only: a requested name counts as installed when any
		// getPackageInfo value equals its value, ignoring case. For example, requested {a:"x",
		// b:"y"} against installed values {"X"} gives "&scheme=b|", with a bar after each name.
		Map list = apCheker.getPackageInfo();
		String rps = "";

		if (rqschemeList != null) {
			Set keySet = list.keySet();
			rps = "&scheme=";

			for (Iterator rqiterator = rqschemeList.keySet().iterator(); rqiterator.hasNext();) {
				String rqName = (String) rqiterator.next();
				String rqSchemeValue = (String) rqschemeList.get(rqName);
				boolean isInstalledApp = false;
				for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
					String key = (String) iterator.next();
					String schemeValue = (String) list.get(key);

					if (schemeValue.equalsIgnoreCase(rqSchemeValue)) {
						isInstalledApp = true;
					}
				}
				if (isInstalledApp == false) {
					rps = rps + rqName + "|";
				}
			}
		} else {
			rps = "&scheme=";
		}
		return rps;
	}

	/**
	 * Only stored here; it is read back through getIsDisableListButton.
	 */
	public void setDisableListButton(boolean flag) {
		isDisableListButton = flag;	
	}

	public boolean getIsDisableListButton() {
		return isDisableListButton;
	}

}
