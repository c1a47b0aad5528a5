/*
 * Builds the query string of tracking parameters sent with a request. Callers set app key, mc,
 * market, activity and request sequence through the setters. getTrackingParameter then gathers the
 * encrypted puid from ATGetPUID, a user token from OddmUserToken, display size, locale, build
 * model and OS release, a Wi-Fi-only flag, a Base64 android id and the carrier name, and joins
 * them as key=value pairs with "&". The security flag is only stored and returned.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.oddm.android.utils.OddmUserToken;

import java.net.URLEncoder;
import java.util.Locale;

public class ATRequestParameter {
	/**
	 * One ATGetPUID is kept per instance; each getAESPuid call stores this.context in it.
	 */
	private ATGetPUID getPuid = new ATGetPUID();

	private int reqseq = 0;
	private String mc = null;
	private String appkey = null;
	private String puid = null;
	private String activity = null;
	private String model = "";
	private String carrier = "";
	private String os = "";
	private String market = "";
	private String pudid = null;
	private int nonCustomNetwork = 0;
	private boolean isWifiDevice = false;
	private String android_id = null;

	public static final String ERROR = "ERROR";

	private final String MC = "mc";
	private final String APPKEY = "appkey";
	private final String REQSEQ = "reqseq";
	private final String PUID = "puid";
	private final String PLATFORM_TYPE = "ptype";
	private final String HEIGHT = "height";
	private final String WIDTH = "width";
	private final String LANGUAGE = "language";
	private final String COUNTRY = "country";
	private final String ACTIVITY = "activity";
	private final String VERSION = "version";
	private final String MODEL = "model";
	private final String CARRIER = "carrier";
	private final String PUDID = "pudid";
	private final String MARKET = "vendor";
	private final String OS = "os";
	private final String NON_CUSTOM_NETWORK = "nonCustomNetwork";
	private final String WIFI_DEVICE = "wifi_device";
	private final String ANDROID_ID = "android_id";

	private Context context = null;

	private boolean security_enable = false;
	
	public ATRequestParameter(Context context) {
		this.context = context;
	}

	private Display GetDisplay(final Context mContext) {

		Display Disp = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return Disp;

	}

	/**
	 * Returns true when there is no telephony service or no device id, and false if the lookup
	 * throws; the result is also kept in isWifiDevice.
	 */
	private boolean getWifiDevice(Context mContext) {

		try {

			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// no device id means a Wi-Fi-only device
			if (null != tm && tm.getDeviceId() != null) {
				isWifiDevice = false;

			} else {
				isWifiDevice = true;
			}
		} catch (Exception e) {
			isWifiDevice = false;
			e.printStackTrace();
		}

		return isWifiDevice;
	}

	public String getTrackingParameter() {
        
		puid = getPuid.getAESPuid(context);
		
		String trackingParams = "";
		
		// A null or empty puid still emits "puid=", so the key is always present and first.
		if(null != puid && puid.length() != 0)
		trackingParams = PUID + "=" + puid;
		else trackingParams = PUID + "=";
		// mc, appkey and activity start as null, so without their setters the text "null" is
		// appended; market starts as "" and yields "vendor=".
		trackingParams = trackingParams + "&" + MC + "=" + mc;
		trackingParams = trackingParams + "&" + APPKEY + "=" + appkey;
		trackingParams = trackingParams + "&" + MARKET + "=" + market;
		trackingParams = trackingParams + "&" + VERSION + "="
				+ ATUpdateLog.VERSION;
		
		// The pudid pair is left out entirely when the token is null or empty, unlike puid.
		pudid = OddmUserToken.getInstance(context).getUserToken();
		
		if(null != pudid && pudid.length() != 0)
		{
		trackingParams = trackingParams + "&" + PUDID + "=" + pudid;
		}

		Locale loc = Locale.getDefault();
		Display disp = null;

		disp = GetDisplay(context);

		trackingParams = trackingParams + "&" + PLATFORM_TYPE + "=" + "android";
		trackingParams = trackingParams + "&" + HEIGHT + "=" + disp.getHeight();
		trackingParams = trackingParams + "&" + WIDTH + "=" + disp.getWidth();
		trackingParams = trackingParams + "&" + LANGUAGE + "=" + loc.getLanguage();
		trackingParams = trackingParams + "&" + COUNTRY + "=" + loc.getCountry();
		trackingParams = trackingParams + "&" + ACTIVITY + "=" + activity;
		// Model info
		if (Build.MODEL != null && !Build.MODEL.equalsIgnoreCase("")) {
			model = Build.MODEL;
		}
		trackingParams = trackingParams + "&" + MODEL + "=" + model;

		// OS version
		if (Build.VERSION.RELEASE != null
				&& !Build.VERSION.RELEASE.equalsIgnoreCase("")) {
			os = Build.VERSION.RELEASE;
		}
		trackingParams = trackingParams + "&" + OS + "=" + "a_" + os;

		trackingParams = trackingParams + "&" + WIFI_DEVICE + "=" + getWifiDevice(context);
		trackingParams = trackingParams + "&" + NON_CUSTOM_NETWORK + "=" + nonCustomNetwork;
		
		
		
		// The android id from getAndroidId is Base64-encoded by ATBase64 before it is appended.
		trackingParams = trackingParams + "&" + ANDROID_ID + "=" + ATBase64.encodeString(ATGetPUID.getAndroidId(context));
		
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (mTelephonyManager != null) {
			carrier = mTelephonyManager.getNetworkOperatorName();
		}
		if (carrier == null || carrier.equalsIgnoreCase("")) {
			carrier = "unknown";
		}
		// The carrier falls back to "unknown" and is URL-encoded with the platform default
		// charset, e.g. "My Carrier" becomes "My+Carrier".
		carrier = URLEncoder.encode(carrier);

		trackingParams = trackingParams + "&" + CARRIER + "=" + carrier;
		trackingParams = trackingParams + "&" + "solution" + "=" + "adpopcorn";
		
		// A negative sequence emits an empty reqseq value; the default 0 is sent as "reqseq=0".
		if (reqseq >= 0) {
			trackingParams = trackingParams + "&" + REQSEQ + "=" + reqseq;
		} else {
			trackingParams = trackingParams + "&" + REQSEQ + "=";

		}
		
		return trackingParams;
	}

	public boolean isSecurity_enable() {
		return security_enable;
	}

	/**
	 * Null or empty becomes "unknown"; setAppKey, setMarketPlace and setMc follow the same rule.
	 */
	public void setActivityName(String activity) {
		if (activity == null || activity.equals("")) {
			this.activity = "unknown";
		} else {
			this.activity = activity;
		}
	}

	public void setAppKey(String appkey) {
		if (appkey == null || appkey.equals("")) {
			this.appkey = "unknown";
		} else {
			this.appkey = appkey;
		}
	}

	public void setMarketPlace(String marketPlace) {
		if (marketPlace == null || marketPlace.equals("")) {
			this.market = "unknown";
		} else {
			this.market = marketPlace;
		}
	}

	public void setMc(String mc) {
		if (mc == null || mc.equals("")) {
			this.mc = "unknown";
		} else {
			this.mc = mc;
		}
	}

	public void setReqSeq(int reqSeq) {
		this.reqseq = reqSeq;
	}
	
	public void setSecurity_enable(boolean security_enable) {
		this.security_enable = security_enable;
	}

}
