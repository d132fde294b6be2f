/*
 * Derives a device identifier string and checks network connectivity through Android system
 * services. getAESPuid encrypts the device id from APConfigHelper with APAESGetPuid. When there is
 * no device id, it falls back to getAnotherPUID, which encrypts the Wi-Fi MAC address. On failure,
 * both of these return an empty string rather than null. The deprecated getPUID MD5-hashes the
 * device id instead. getHmacParam and byteToString turn an HMAC-MD5 digest into lowercase hex.
 */
package com.IGAWorks.AdPOPcorn.cores.tracer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.IGAWorks.AdPOPcorn.cores.common.APAESGetPuid;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ATGetPUID {
	@SuppressWarnings("unused")
	@Deprecated()
	public String getPUID(Context context){	    
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);	    
	    String deviceID = null;
	    
	    // The encrypted MAC fallback is used only when APConfigHelper has no device id; otherwise
	    // the id is MD5-hashed, so the two branches produce differently shaped values.
	    if(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context)== null){
	    	deviceID = getAnotherPUID(context);
	    	
	    	if(deviceID == null)
	    		deviceID = null;
	    	else
	    		Log.d("ADPOPCORN PUID", deviceID);
	    }
	    else{
	    	Log.d("ADPOPCORN PUID", com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context));
	    	deviceID = getMd5Value(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context));
	    }
	    return deviceID;
	}
	
	/**
	 * Device를 고유하게 식별하는 PUID 가져오기
	 * 
	 * @param	Context
	 * @return 	DeviceId(없으면 Wi-Fi MAC 주소) 기반 AES 암호화 값
	 */
	public static String getAESPuid(Context context){
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String puid = null;
		
		// The device id is used only when both the telephony service and the id are present. An
		// encryption failure yields an empty string instead of trying the MAC fallback.
		if(tm != null && com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context) != null){
			try {
				puid = APAESGetPuid.encrypt(com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper.getDeviceId(context));
			}
			catch(Exception e){
				Log.d("[ADPOPCORN]", "get AES puid ERROR");
				e.printStackTrace();
				puid = "";
			}
		}
		else{
			puid = getAnotherPUID(context);
			if(puid == null)
				puid = "";
		}
		
		return puid;
	}
	
	/**
	 * Any exception, including a missing Wi-Fi service or connection info, is caught and becomes
	 * an empty string. A null MAC address also becomes an empty string.
	 */
	public static String getAnotherPUID(Context context){
		String puid = null;
		
		try{
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wm.getConnectionInfo();
			
			String macAddress = wifiInfo.getMacAddress();
			
			if(macAddress == null)
				puid = "";
			else puid = APAESGetPuid.encrypt(macAddress);
		}
		catch(Exception e){
			Log.d("[ADPOPCORN]", "get AES puid ERROR");
			e.printStackTrace();
			puid = "";
		}
		
		return puid;
	}
	
	private static String getMd5Value(String s){//MD5으로 hash하여 반환..
		byte[] hash;
		
		try {
			hash = MessageDigest.getInstance("MD5").digest(s.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Returns null if MD5 is unavailable, which getPUID passes on to its caller.
			return null;
		}
		
		//BigInteger.toString(16)로 hash값을 Hex값으로 변환
		String md5 = new BigInteger(1, hash).toString(16);
		
		while(md5.length() < 32) md5 = "0"+md5;					
		// BigInteger's hex form drops leading zeros, so the loop pads the result back to 32
		// digits. For example, a digest whose first byte is 0x0a prints as 31 digits starting with
		// "a" and gets one "0" prepended.
		return md5;
	}
	
	/**
	 * Returns the HMAC-MD5 of value, keyed by key, as 32 lowercase hex digits. Both strings become
	 * bytes in the platform default charset, and the hex result is also written to the error log.
	 */
	public static String getHmacParam(String key, String value) throws InvalidKeyException, NoSuchAlgorithmException {
		SecretKeySpec k = new SecretKeySpec(key.getBytes(), "HmacMD5");        
        Mac m = Mac.getInstance("HmacMD5");
        m.init(k);
        String result = byteToString(m.doFinal(value.getBytes()));
        
        Log.e("TestHmacMD5", result);
        
        return result;
	}
	
    private static String byteToString(byte[] byteArray){    
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<byteArray.length;i++){
           byte byteData = byteArray[i];
           int value =  0;
           // Adding 256 to a negative byte gives its unsigned value; for example, (byte)-1 becomes
           // 255 and prints as "ff". Values under 16 get a leading "0", so each byte is always two
           // hex digits.
           if(byteData < 0) value = 256;
           value+=byteData;
           if(value < 16) sb.append("0");
               sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }
    
	/**
	 * 단말기 모바일 네트워크의 접속 상태를 체크한다.
	 * 
	 * @param	Context
	 * @return	네트워크 상태(True/False) 반환
	 */
	public static boolean getNetworkState(Context context){
		// The result stays false when there is no active network or when any call throws, because
		// the empty catch swallows the exception.
		boolean result = false;
		
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if(manager != null){
				NetworkInfo info = manager.getActiveNetworkInfo();
				if( (manager != null) && (info.isConnected()))
					result = true;
				else result = false;
			}
		}
		catch (Exception e) {}
		
		return result;
	}

	
}
