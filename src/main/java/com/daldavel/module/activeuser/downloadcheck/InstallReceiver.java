/*
 * Handles the Play Store install-referrer broadcast by saving the referrer in
 * ActiveUserProperties, passing the same intent to each receiver class named in this receiver's
 * manifest meta-data, and reporting the referrer to the server on a worker thread. "send_referrer"
 * is set to "N" before the call and becomes "Y" only on a successful reply.
 */
package com.daldavel.module.activeuser.downloadcheck;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daldavel.module.activeuser.ActiveUserData;
import com.daldavel.module.activeuser.ActiveUserNetwork;
import com.daldavel.module.activeuser.ActiveUserProperties;

import java.util.Iterator;

/**
 * 디바이스의 Referrer 값을 가져옴
 */
public final class InstallReceiver extends BroadcastReceiver {
	private void sendReferrerToServer(final Context context) {
		// MEMO : ActiveUserData를 사용하기 위함
		ActiveUserData.create(context);
		new Thread() {
			@Override
			public void run() {
				try {
					ActiveUserProperties.setProperty("send_referrer", "N");
					
					ActiveUserNetwork.ReceivedReferrerData r = 
							(ActiveUserNetwork.ReceivedReferrerData)ActiveUserNetwork.processNetworkTask("referrer.c2s");
					if(r != null && r.isSuccessed) {
						ActiveUserProperties.setProperty("send_referrer", "Y");
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even when the network call throws, so the "N" flag is still saved.
					ActiveUserProperties.storeProperties(context);
				}
			}
		}.start();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String referrer = intent.getStringExtra("referrer");
		final String action = intent.getAction();
		final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
		// Any other action, or a missing extra, returns without storing, forwarding or reporting.
		if(!INSTALL_REFERRER.equals(action) || referrer == null) {
			return;
		}
		
		// referrer값이 null 이거나 공백인 경우 "google"을 입력한다
		final String result = referrer == null || 0 == referrer.trim().length() ? "google" : referrer;
		ActiveUserProperties.setProperty("referrer", result);
		ActiveUserProperties.storeProperties(context);

		try {
			Bundle b = context.getPackageManager().getReceiverInfo(
					new ComponentName(context, InstallReceiver.class), PackageManager.GET_META_DATA).metaData;
	
			if(b != null) {
				Iterator<String> keys = b.keySet().iterator();
				while(keys.hasNext()) {
					try {
						// A bad class name for one key is logged, and the loop goes on to the next
						// key.
						BroadcastReceiver r = (BroadcastReceiver)Class.forName(b.getString(keys.next())).newInstance();
						r.onReceive(context, intent);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		sendReferrerToServer(context);
	}
}
