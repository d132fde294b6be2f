/*
 * Static helpers gather device facts: the display, the Android id, the network type and the
 * connection state. From the Android id they derive an MD5 hex id or an AES hex id, falling back
 * to an AES hex of the Wi-Fi MAC address. Most failures are caught and logged through one shared
 * APLog, leaving defaults such as "" or "unKnown". getHmacParam separately signs a string with
 * HmacMD5 and returns lowercase hex.
 */
package com.IGAWorks.AdPOPcorn.cores.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class APConfigHelper
{
	/**
	 * One instance serves every static method here because APLog.logging is an instance method.
	 */
	private static APLog aplog = new APLog();

	/**
	 * Returns the default display of the device.
	 */
	public static Display GetDisplay(Context context)
	{
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/**
	 * The device's id, Settings.Secure.ANDROID_ID (the telephony device id is not given to apps any
	 * more); null when there is none.
	 */
	public static String getDeviceId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * MD5 of the device id, or the MAC-based id when no device id is available.
	 */
	 @Deprecated
	public static String getPUID(Context context)
	{
		TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String puid = "";
		// The else branch reads the same setting a second time rather than reusing this value.
		if (getDeviceId(context) == null)
		{
			String macAddress = getAnotherPUID(context);
			puid = macAddress != null ? macAddress : "";
		}
		else
		{
			puid = getMd5Value(getDeviceId(context));
		}
		return puid;
	}
	
	/**
	 * AES-encrypted device id, or the MAC-based id when no device id is available.
	 */
	public static String getAESPuid(Context context)
	{
		TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String puid = "";
		// The device id is encrypted only when a telephony service exists; without one, the
		// MAC-based id is used even if an Android id is present.
		if (telephoneManager != null && getDeviceId(context) != null)
		{
			try 
			{
				// If encryption throws, the error is logged and "" is returned, not the MAC-based
				// fallback.
				puid = APAESGetPuid.encrypt(getDeviceId(context));
			} 
			catch (Exception e) 
			{
				aplog.logging("[ADPOPCORN]", "Get AES Puid Error", APLog.E);
				e.printStackTrace();
			}
		}
		else
		{
			String macAddress = getAnotherPUID(context);
			puid = macAddress != null ? macAddress : "";
		}
		return puid;
	}

	/**
	 * @return "mobile", "wifi", "unknown", or "unKnown" when the state cannot be read
	 */
	public static String getCustomNetworkInfo(Context context)
	{
		// "unKnown" with a capital K is returned for a null context, a missing connectivity
		// service or an exception; lowercase "unknown" means both networks were read and neither
		// is up.
		String networkInfo = "unKnown";
		if (context == null) return networkInfo;
		try
		{
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn == null) return networkInfo;
			NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Mobile wins: when mobile is CONNECTED or CONNECTING the answer is "mobile" even if
			// Wi-Fi is up too; Wi-Fi is chosen only when mobile is absent or in another state.
			if (mobile == null
					|| (mobile.getState() != NetworkInfo.State.CONNECTED && mobile.getState() != NetworkInfo.State.CONNECTING))
			{
				if (wifi != null
						&& (wifi.getState() == NetworkInfo.State.CONNECTED || wifi.getState() == NetworkInfo.State.CONNECTING))
					networkInfo = "wifi";
				else networkInfo = "unknown";
			}
			else networkInfo = "mobile";

			
		}
		catch (Exception e)
		{
			aplog.logging("[ADPOPCORN]", "Get Custom Network Info Error", APLog.E);
			e.printStackTrace();
		}
		return networkInfo;
	}

	public static int getNonCustomNetworkInfo(Context context)
	{
		int networkInfo = 0;
		try
		{
			TelephonyManager Tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The value is one of TelephonyManager's network-type constants; 0, which equals
			// NETWORK_TYPE_UNKNOWN, is returned when the call throws.
			networkInfo = Tel.getNetworkType();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return networkInfo;
	}


	public static String getAnotherPUID(Context context)
	{
		String adId = "";
		String mUserId = "";
		try
		{
			WifiManager mng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo winfo = mng.getConnectionInfo();

			// A null MAC address maps to ""; otherwise the MAC is AES-encrypted to hex in the same
			// way as the device id.
			adId = winfo.getMacAddress();
			if (adId == null)
			{
				mUserId = "";
			}
			else
			{
				mUserId = APAESGetPuid.encrypt(adId);
			}
		}
		catch (Exception e)
		{
			aplog.logging("[ADPOPCORN]", "Get AES Puid Error", APLog.E);
			e.printStackTrace();
			// Any failure, including a missing Wi-Fi service, gives "".
			mUserId = "";
		}
		return mUserId;
	}

	public static String getAndroidId(Context context)
	{
			String android_id = null;
		try
		{
			// This reads the same setting as getDeviceId, but an exception is caught and null is
			// returned.
			android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
			return android_id;
	}

	/**
	 * MD5 hash of the value as a 32-digit lowercase hex string.
	 */
	private static String getMd5Value(String val)
	{
		MessageDigest digest;
		String puid = null;
		try
		{
			digest = MessageDigest.getInstance("MD5");
			byte[] b = digest.digest(val.getBytes());
			// Signum 1 reads the digest as a positive number, but toString(16) drops leading
			// zeros; a digest starting with byte 0x0f renders 31 digits and the loop adds one "0".
			puid = new BigInteger(1, b).toString(16);
			while (puid.length() < 32)
				puid = "0" + puid;
		}
		catch (NoSuchAlgorithmException e)
		{
			// If MD5 is unavailable the method returns null.
			e.printStackTrace();
		}
		return puid;
	}

	public static String getHmacParam(String crypto, String urlReference)
			throws InvalidKeyException, NoSuchAlgorithmException
	{
		// The crypto string's bytes are the HMAC key and urlReference is the message, both encoded
		// in the default charset.
		SecretKeySpec signingKey = new SecretKeySpec(crypto.getBytes(),
				"HmacMD5");

		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(signingKey);
		byte[] rawData = mac.doFinal(urlReference.getBytes());
		String paramForHmac = byteToString(rawData);

		return paramForHmac;
	}

	private static String byteToString(byte[] rawData)
	{
		StringBuffer hmacData = new StringBuffer();
		for (int i = 0; i < rawData.length; i++)
		{
			// Adding 256 maps a signed byte to 0..255, so -1 becomes 255 and then "ff"; values
			// below 16 get a leading "0", giving 32 characters for the 16-byte HmacMD5 output.
			int positiveVal = rawData[i] < 0 ? rawData[i] + 256 : rawData[i];
			if (positiveVal < 16) hmacData.append("0");
			hmacData.append(Integer.toString(positiveVal, 16));
		}
		return hmacData.toString();
	}

	public static boolean getNetworkState(Context context)
	{
		boolean networkState = false;
		ConnectivityManager connec;
		try
		{
			connec = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connec != null)
			{
				NetworkInfo info = connec.getActiveNetworkInfo();
				// Any exception, including one caused by having no active network, leaves the
				// result false.
				if (connec != null && info.isConnected()) networkState = true;
				else networkState = false;
			}
			else networkState = false;
		}
		catch (Exception e)
		{
		}
		return networkState;
	}

}
