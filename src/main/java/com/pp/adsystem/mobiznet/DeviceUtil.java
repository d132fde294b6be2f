/*
 * Builds a device identifier from the phone's device id, its SIM serial and the Android id.
 */
package com.pp.adsystem.mobiznet;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtil {
	
	public static String getDeviceUuid(Context mContext){
		final String tmDevice, tmSerial, androidId;
		//해당코드는 Device에서 사용 가능한 코드로 typical한 방법으로 Unique
		//id를 생성.
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null id becomes the text "null" through string concatenation, so hashCode is still
		// defined.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(mContext
						.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// The Android id's hash forms the high 64 bits. The device id's hash is shifted into the
		// upper half of the low 64 bits and ORed with the SIM serial's hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
				.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}
	
}
