package com.daldavel.module.inapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of a store backend: the state and helpers the backends share, and resultPostInApp, which
 * hands each result to the InAppCallback that InApp set.
 */
public abstract class DefaultBilling {

	/**
	 * Static, so every backend shares the activity passed to the last constructor.
	 */
	protected static Activity activity;
	protected static String appid;
	protected static String c2sAppID;
	/**
	 * Static so the billing service can tell which table a purchase goes to: the sent table when
	 * true, the purchase table when false.
	 */
	public static boolean autoVerify;
	protected String VERSION;
	protected int CallBackRef;
	protected boolean isUseTestServer;
	protected boolean useRestoring;
	protected boolean checkR;

	/**
	 * Must be set before resultPostInApp runs; InApp sets it right after construction.
	 */
	InAppCallback callback;

	public DefaultBilling(Activity activity) {
		DefaultBilling.activity = activity;
	}

	protected abstract int iapInitialize(String[] version, String appid, boolean bAutoVerify, int CCR);
	protected abstract void iapUninitialize();
	protected abstract void iapStoreStart();
	protected abstract void iapStoreEnd();
	protected abstract void iapBuyItem(String pid, int quantity, String key, String orderKey);
	protected abstract void iapBuyFinish();
	protected abstract void iapRestoreItem(String key);
	protected abstract void resume();
	protected abstract void pause();

	/**
	 * Type 1 is a paid purchase, 3 a failure, 4 a cancel.
	 */
	protected void resultPostInApp(int type, String pid, int quantity, String hubUid, String orderKey, Object stateValue) {
		// Any other type, 2 included, is dropped without a call.
		switch (type) {
		case 1:
			callback.BUY_SUCCESS(pid, quantity, hubUid, orderKey, stateValue);
			break;
		case 3:
			callback.BUY_FAILED(pid, quantity, hubUid, orderKey, stateValue);
			break;
		case 4:
			callback.BUY_CANCELED(pid, quantity, hubUid, orderKey, stateValue);
			break;
		}
	}

	protected void LogI(String msg) {
		Log.i("InApp", msg);
	}

	protected String GetMACAddress() {
		WifiInfo info = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// Null when Wi-Fi gives no connection info.
		return (info == null) ? null : info.getMacAddress();
	}

	protected String GetUDID() {
		return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/**
	 * True when an su binary is present.
	 */
	protected boolean CheckRoot() {
		// Looks only at these two paths.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	protected boolean checkNetworkState() {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Posts jsonBody to url and returns the reply text, or null when the server cannot be reached.
	 */
	protected String sendToServer(String jsonBody, String url) {
		try {
			// Network I/O: on the UI thread Android throws here, and the catch returns null.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(jsonBody.getBytes("UTF-8"));
			out.close();
			// getInputStream throws on an HTTP error status, so an error reply also returns null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// read gives -1 at the end and never 0 for this buffer, so the loop stops only at the
			// end.
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			LogI("sendToServer failed : " + e);
			return null;
		}
	}
}
