/*
 * Builds a device identifier string. getPUID returns a 32-digit MD5 hex of the device id from
 * APConfigHelper, and getAESPuid returns that id encrypted by PopCodeAESGetPuid. When the device
 * id is null, both fall back to getAnotherPUID, which encrypts the Wi-Fi MAC address. The context
 * given to either public method is stored in a field that getAnotherPUID reads, so calling
 * getAnotherPUID first on a new instance finds it null. Encryption errors are logged and returned
 * as an empty string.
 */
package com.IGAWorks.AdPOPcorn.cores.popcode;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PopCodePUID {
	private Context context;
	
	public String getPUID(Context ctx)
    {
        this.context = ctx;
        String ret = "";
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context) == null) {
            String puid = getAnotherPUID();
            // A null from the fallback becomes an empty string, so this path never returns null.
            if (puid == null) {
                ret = "";
            } else {
            	Log.d("[POPCODE]", puid);
                ret = puid;
            }
        } else {
        	Log.d("[POPCODE]", com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context));
            String puid = getMd5Value(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context));
            ret = puid;
        }

        return ret;
    }
	
	public String getAESPuid(Context ctx)
	{
		this.context = ctx;
		String ret = "";
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context) == null) {
			String puid = getAnotherPUID();
			
			if(puid == null)
			{
				ret = "";
			} else {
				try {
					Log.d("[POPCODE]", puid);
					ret = puid;
				} catch(Exception e) {
					Log.d("[POPCODE]", "get AES puid ERROR");
					e.printStackTrace();
					ret = "";
				}
			}
		} else {
			try {
				// An exception from either encrypt call ends in an empty string rather than
				// reaching the caller.
				Log.d("[POPCODE]", PopCodeAESGetPuid.encrypt(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context)));
				String deviceId = PopCodeAESGetPuid.encrypt(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context));
				ret = deviceId;
			} catch(Exception e) {
				Log.d("[POPCODE]", "get AES puid ERROR");
				e.printStackTrace();
				ret = "";
			}
		}
		
		return ret;
	}
	
	public String getAnotherPUID() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With no MAC address, an empty string is returned without encrypting.
        if(wifiInfo.getMacAddress() == null) {
            return "";
        } else {
            try {
            	Log.d("[POPCODE]", PopCodeAESGetPuid.encrypt(wifiInfo.getMacAddress()));
    			String deviceId = PopCodeAESGetPuid.encrypt(wifiInfo.getMacAddress());
                return deviceId;
            } catch (Exception e) {
            	Log.d("[POPCODE]", "get AES puid ERROR");
            	e.printStackTrace();
                return "";
            }
        }
	}
	
	public String getMd5Value(String deviceId) {
	    String result = null;
	    
	    try {
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        // getBytes uses the platform's default charset, so the digest depends on it for
	        // non-ASCII ids.
	        byte[] bytes = md5.digest(deviceId.getBytes());
	        
	        // Signum 1 makes the digest a positive number, so the hex has no minus sign. Leading
	        // zero nibbles are dropped, though: a digest whose first byte is 0x0a prints 31 digits
	        // and the loop pads it to 32.
	        BigInteger bigInteger = new BigInteger(1, bytes);
	        
	        result = bigInteger.toString(16);
	        
	      while (result.length() < 32) {
	          result = "0" + result;
	      }
	        
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    
	    // Stays null if MD5 is unavailable.
	    return result;
	}


}
