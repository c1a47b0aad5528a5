/*
 * Derives a device identifier string for tracking. getAESPuid reads the telephony device id and,
 * when there is none, falls back to the Wi-Fi MAC address from getAnotherPUID, then passes
 * whichever it got to ATAESGetPuid.encrypt. getPUID makes the same choice but hashes the device id
 * with getMd5Value and returns the MAC unhashed. getAESPuid and getPUID store the Context they
 * receive in mContext, which getAnotherPUID and ToastLog read, so one of them must run before
 * getAnotherPUID is used alone. Failures are logged and turned into empty or null results instead
 * of being thrown.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ATGetPUID {
	private Context mContext;

	private void ToastLog(String message) {
		ATLogger.ToastLog(message, this.mContext);
	}
	
	/**
	 * Returns "unKnown" only if the lookup throws; a null from Settings.Secure is passed through
	 * unchanged.
	 */
	public static String getAndroidId(Context mContext){
		String result = "unKnown";
		
		try{
			result = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}

	public String getAESPuid(Context mContext) {

		this.mContext = mContext;
		TelephonyManager tm = (TelephonyManager) this.mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";
		String result = "";

		if (null != tm && tm.getDeviceId() != null) {
			try {
				deviceId = tm.getDeviceId();
				result = ATAESGetPuid.encrypt(deviceId);

			} catch (Exception e) {
				Log.d("[TRACER]", "get AES puid ERROR");
				e.printStackTrace();
			}
		} else {
			// getAnotherPUID yields "" when no MAC is available, and that empty string is still
			// passed to encrypt.
			String anotherPuid = getAnotherPUID();
			if (anotherPuid != null) {
				try {
					result = ATAESGetPuid.encrypt(anotherPuid);
				} catch (Exception e) {
					Log.d("[TRACER]", "get AES puid ERROR");
					e.printStackTrace();
				}
			}
		}

		// Stays "" when encryption throws, so callers get an empty id rather than an exception.
		return result;
	}

	public String getAnotherPUID() {
		String UUID = "";
		try {
			WifiManager wifiMan = (WifiManager) this.mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			if (wifiInfo.getMacAddress() == null) {
				UUID = "";
			} else {
				UUID = wifiInfo.getMacAddress();
			}

		} catch (Exception e) {
			Log.d("[TRACER]", "get AES puid ERROR");
			e.printStackTrace();
		}

		return UUID;
	}
	
	@Deprecated
	public String getPUID(Context mContext) {
		this.mContext = mContext;
		TelephonyManager tm = (TelephonyManager) this.mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;

		if (null != tm && tm.getDeviceId() != null) {
			deviceId = getMd5Value(tm.getDeviceId());
		} else {
			deviceId = getAnotherPUID();
		}
		return deviceId;
	}

	/**
	 * Returns the MD5 of sSecret's platform-default-charset bytes as 32 hex characters, or null if
	 * MD5 is unavailable.
	 */
	public String getMd5Value(String sSecret) {
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] digest = bmd5.digest();
			// two lowercase hex digits per byte, zero-padded
			for (i = 0; i < digest.length; i++) {
				// OR-ing with 0x100 forces three hex digits so substring(1,3) keeps the low two,
				// e.g. byte 0x0A gives 0x10A, "10a", then "0a".
				buf.append(Integer.toHexString(0xFF & digest[i] | 0x100)
						.substring(1, 3));

			}
			return buf.toString();

		} catch (NoSuchAlgorithmException e) {
			ToastLog("Mac address md5 Error");
			e.printStackTrace();
		}
		return null;
	}

}
