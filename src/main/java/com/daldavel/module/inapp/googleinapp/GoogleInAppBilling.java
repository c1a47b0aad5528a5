/*
 * Connects the DefaultBilling interface to BillingService. It starts the service with intents for
 * a support check, then a purchase or a restore, and GoogleInAppHandler receives the answers.
 * Pending rows the service leaves in BillingDatabase are drained one at a time on a background
 * thread: each is logged if new, added to history, reported through resultPostInApp and deleted.
 * Stored log rows are then posted to a server and removed when it accepts them. Purchase state
 * lives in static fields shared with the handler, and iapStoreStart must run before iapRestoreItem
 * will act.
 */
package com.daldavel.module.inapp.googleinapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.vending.billing.BillingDatabase;
import com.android.vending.billing.BillingHandler;
import com.android.vending.billing.BillingService;
import com.android.vending.billing.Utility;
import com.daldavel.module.inapp.DefaultBilling;
import com.daldavel.module.inapp.InAppCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleInAppBilling extends DefaultBilling {
	
	/**
	 * Held statically so that a call made while the previous thread is still alive returns without
	 * starting another one.
	 */
	private static Thread sendThread = null;
	private static Thread logThread = null;
	/**
	 * Replaced by each ProgressDialogShow and dismissed by ProgressDialogDismiss, both on the UI
	 * thread.
	 */
	private static ProgressDialog progressDialog = null;

	
	static BillingService googleBillingService = null;
	static BillingHandler googleInAppHandler = null;
	/**
	 * iapBuyItem and iapRestoreItem write these; the handler reads them to build the purchase
	 * intent and every resultPostInApp call, so a new buy overwrites what an earlier one left.
	 */
	static String pid = "";
	static int quantity = 0;
	static String hubuid = "";
	static String orderKey = "";
	
	/**
	 * After a successful support check, true sends the purchase intent and false sends the restore
	 * intent.
	 */
	private static boolean googleIsPurchase = true;
	
	/**
	 * True between iapStoreStart and iapStoreEnd; iapRestoreItem and the re-registration in resume
	 * both depend on it.
	 */
	private static boolean isStore = false;
	
	/**
	 * resume reruns the drain only while this is false, then sets it back to true.
	 */
	public static boolean isCBSuccess = true;
	
	/**
	 * The service and handler go into static fields, so a newer instance replaces the handler that
	 * every later registerHandler call uses.
	 */
	public GoogleInAppBilling(Activity activity) {
		super(activity);
		// Version
		VERSION = "2.7.4";
		
		googleBillingService = new BillingService();
		googleBillingService.setContext(activity);
		
		googleInAppHandler = new GoogleInAppHandler(GoogleInAppBilling.activity);
	}
	
	@Override
	protected int iapInitialize(String[] version, String appid, boolean bAutoVerify, int CCR) {
		LogI("initialize");
		// Data setting
		GoogleInAppBilling.appid = appid;
		autoVerify = bAutoVerify;
		CallBackRef = CCR;
		return 1;
	}
	
	@Override
	protected void iapUninitialize() {

			// Clears the callback reference and app id; isStore and any pending database rows are
			// left as they are.
			LogI("uninitialize");
			BillingService.unregisterHandler();
			CallBackRef = 0;
			appid = "";
	}
	
	
	@Override
	protected void iapStoreStart() {

			LogI("StoreStart");
			isStore = true;
			// Handler Registration
			BillingService.registerHandler(googleInAppHandler);
			BillingDatabase database = new BillingDatabase(activity.getApplicationContext());

			// Only the first non-empty table starts work, checked as sent rows, then purchase
			// rows, then log rows.
			if(autoVerify)
			{
				// Send data
				String[][] purchaseData = database.getPurchaseData();
				String[][] sendedData = database.getSendedData();
				String[][] logData = database.getLogData();
				// Closed before any thread starts, because processPurchasedData and sendLog each
				// open their own BillingDatabase.
				database.close();
				if(sendedData != null && sendedData.length > 0)
				{
					processPurchasedData();
				}
				else if(purchaseData != null && purchaseData.length > 0)
				{
					processPurchasedData();
				}
				else if(logData != null && logData.length > 0)
				{
					sendLog();
				}
			}
			else
			{
				// Example: with one purchase row and two log rows only processPurchasedData runs;
				// after deleting its last row it calls sendLog, which also sends the log entry the
				// drain just added.
				String[][] purchaseData = database.getPurchaseData();
				String[][] logData = database.getLogData();
				database.close();
				if(purchaseData != null && purchaseData.length > 0) 
				{
					processPurchasedData();	
				}
				else if(logData != null && logData.length > 0)
				{
					sendLog();	
				}
			}
	}


	@Override
	protected void iapStoreEnd() {

			LogI("StoreEnd");
			// Once isStore is false, restores are refused and resume no longer re-registers, but
			// stored logs are still flushed below.
			isStore = false;
			// Handler Unregistration
			// 리시버 중지
			BillingService.unregisterHandler();
			BillingDatabase database = new BillingDatabase(activity.getApplicationContext());
			String[][] logData = database.getLogData();
			database.close();
			// 로그 전송
			if(logData != null && logData.length > 0)
			{
				sendLog();
			}
	}
	

	@Override
	protected void iapBuyItem(String pid, int quantity, String key, String orderKey) {

			LogI("BuyItem");
			BillingDatabase database = new BillingDatabase(activity.getApplicationContext());
			String[][] purchasedData = database.getPurchaseData();
			database.close();
			// If transaction is exist
			if(purchasedData != null && purchasedData.length > 0)
			{
				LogI("Found previous progress.");
				activity.runOnUiThread(new Runnable(){
					public void run() {
						Toast.makeText(activity, "Found previous progress. Please try again later.", Toast.LENGTH_SHORT).show();
					}
				});
				processPurchasedData();
			}
			else
			{
				// Set before the support check because the handler reads these fields when the
				// check answers.
				googleIsPurchase = true;
				GoogleInAppBilling.pid = pid;
				GoogleInAppBilling.quantity = quantity;
				hubuid = key;
				GoogleInAppBilling.orderKey = orderKey;
				
				// Check InApp Billing Support
				googleInAppCheckBillSupport();
			}
	}
	
	
	/**
	 * The dismiss runs later on the UI thread, and any exception it throws is printed and
	 * swallowed.
	 */
	final synchronized void ProgressDialogDismiss()
	{
		LogI("Dismiss Dialog");
		// Handler and UI thread are different 
		activity.runOnUiThread(new Runnable(){
			public void run() {
				try{
					progressDialog.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	final synchronized void ProgressDialogShow()
	{
		LogI("Show Dialog");
		// Handler and UI thread are different
		activity.runOnUiThread(new Runnable(){
			public void run() {
				try{
					// A new dialog is created on each show, so a later dismiss affects only the
					// most recent one.
					progressDialog = onCreateProgressDialog();
					progressDialog.show();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Slot 0 holds "1", slot 1 the store name, and slots 2 and 3 come from the row; the other 33
	 * of the 37 slots stay null. With AOS_Type 1 (a sent-table row) slots 2 and 3 take row[4] and
	 * row[5], the purchase JSON and its signature. Any other type takes row[0] and row[1], which
	 * hold the same pair in a purchase row.
	 */
	final String[] makeSuccessStateValue(int AOS_Type, String[] signedData)
	{
		String[] str;
		str = new String[37];
		str[0] = String.valueOf(1);
		str[1] = "GoogleInApp";
		str[2] = ((AOS_Type==1)?signedData[4]:signedData[0]);
		str[3] = ((AOS_Type==1)?signedData[5]:signedData[1]);
		return str;
	}

	
	/**
	 * Returns true when no stored log holds the same array under the Utility.getString(4) key as
	 * resultStr. Each stored log is a post body whose "transaction" field wraps the purchase JSON,
	 * so that field is parsed first. Arrays are compared as strings, ignoring case. An empty
	 * logData skips the loop and returns true; a JSON error returns false, so no new log is
	 * written for that row.
	 */
	final boolean chkLogData(String[][] logData, String resultStr)
	{
		boolean isNew = true;
		try {
			for(int i=0;i<logData.length;++i)
			{
				JSONObject j1 = new JSONObject(logData[i][0]);
				JSONObject j2 = new JSONObject(j1.getString("transaction"));
				JSONArray log = j2.optJSONArray(Utility.getString(4));
				j1 = new JSONObject(resultStr);
				JSONArray resulted = j1.optJSONArray(Utility.getString(4));
				// If same
				if(log.toString().equalsIgnoreCase(resulted.toString()))
				{
					isNew = false;
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			isNew = false;
		}
		
		return isNew;
	}

	
	/**
	 * Builds the JSON body that sendLog posts: app and device fields, the static hubuid as uid,
	 * and for types 1 and 2 the purchase JSON and its signature.
	 */
	final String strPostDataBuilder(int type, String data, String unique)
	{
		JSONObject joPostData = new JSONObject();
		String strPackageversion = "";
		String strMAC = "";
		String strMDN = "";
		try {
			// If the package lookup fails, appversion is sent as an empty string.
			strPackageversion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TelephonyManager tManager = (TelephonyManager)activity.getSystemService(activity.TELEPHONY_SERVICE);
		strMDN = tManager.getLine1Number();
		strMAC = GetMACAddress();
		try {
			joPostData.put("market", "google");
			joPostData.put("appid", DefaultBilling.c2sAppID);
			joPostData.put("appversion", strPackageversion);
			joPostData.put("device", Build.MODEL);
			joPostData.put("udid", GetUDID());
			joPostData.put("osversion", Build.VERSION.RELEASE);
			joPostData.put("country", activity.getResources().getConfiguration().locale.getCountry().toUpperCase());
			joPostData.put("language", activity.getResources().getConfiguration().locale.getLanguage().toUpperCase());
			// mac and mdn are omitted when unavailable; an exception while filling fields is
			// printed and the partly filled object is still returned.
			if(strMAC != null)
			{
				joPostData.put("mac", strMAC);//mac
			}
			if(strMDN != null)
			{
				joPostData.put("mdn", strMDN);//mdn			
			}
			joPostData.put("androidid", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));//androidid			
			joPostData.put("uid", hubuid);
			joPostData.put("libver", VERSION);
			joPostData.put("apiver", "1");
			switch(type)
			{
			case 1:
			case 2:
				joPostData.put("transaction", data);
				joPostData.put("signature", unique);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogI("jsonObjectPostData : "+ joPostData.toString());
		return joPostData.toString();
	}

	
	/**
	 * Each loop pass handles row 0 of the current table and repeats while the snapshot held more
	 * than one row. With autoVerify it reads sent rows (JSON at index 4, signature at 5); without
	 * it, it reads purchase rows (JSON at 0, signature at 1).
	 */
	private void processPurchasedData()
	{
		LogI("processPurchasedData");
		
		if(sendThread != null && sendThread.isAlive())
		{
			LogI("processPurchasedData - sendThread is Alive, return");
			return ;
		}
		sendThread = new Thread(new Runnable() {
			
			String sendData = null;
			String billSig = null;
			String resultStr = null;
			
			public void run() {
				BillingDatabase database = new BillingDatabase(activity.getApplicationContext());
				try{
					if(autoVerify == true)
					{
						// In Auto Verify
						while(true)
						{
							// Re-read on every pass, so rows added by the service during the drain
							// are also handled.
							String[][] data = database.getSendedData();
							// Check Device is Slow-Rooted
							checkR = CheckRoot();
							if(data != null && data.length > 0)
							{
								resultStr = data[0][4];
								// If log-data is new, update a log data.
								if(chkLogData(database.getLogData(), resultStr))
								{										
									billSig = data[0][5];
									sendData = strPostDataBuilder(2, resultStr, billSig);
									database.updateLogData(sendData);
								}
								// Add log data
								try {
									// Just use "orderId" in purchase data
									database.updateHistoryData(new JSONObject(resultStr).optJSONArray(Utility.getString(4)).toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Reports state 1 with the static pid, quantity, hubuid and
								// orderKey of the last buy, not values taken from the row.
								resultPostInApp(1, pid, quantity, hubuid, orderKey, makeSuccessStateValue(1, data[0]));
								// Delete a successfully sended data.
								database.deleteSendedData(data[0][0]);
								database.close();
								// Example: with two rows, the first pass deletes one and
								// continues; the second pass sees one row, calls sendLog and
								// breaks.
								if(data.length > 1)
								{
									continue;
								}
								else
								{
									sendLog();
									break;
								}
							}
							else
							{
								break;
							}
						}
					}
					else
					{
						// Not Auto Verify
						while(true)
						{
							String[][] data = database.getPurchaseData();
							if(data != null && data.length > 0) 
							{
								// Manual verification
								checkR = CheckRoot();
								if(activity != null)
								{
									if(chkLogData(database.getLogData(), data[0][0]))
									{		
										resultStr = data[0][0];
										billSig = data[0][1];

										sendData = strPostDataBuilder(2, resultStr, billSig);
										// Add log data
										database.updateLogData(sendData);
									}
									try {
										// Just use "orderId" in purchase data
										database.updateHistoryData(new JSONObject(data[0][0]).optJSONArray(Utility.getString(4)).toString());
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// The purchase row layout puts JSON and signature at indices 0
									// and 1, hence type 0 here.
									resultPostInApp(1, pid, quantity, hubuid, orderKey, makeSuccessStateValue(0, data[0]));
									// Delete a successfully sended data.
									database.deletePurchase(data[0][0]);
									database.close();
									if(data.length > 1)
									{
										continue;
									}
									else
									{
										sendLog();
										break;
									}
								}
							}
							else 
							{
								break;
							}
						}
					}
					
				}
				finally{
					database.close();	
				}
			}
		});
		
		sendThread.start();
	}
	
	/**
	 * Posts each stored log row in its own request to the address chosen by isUseTestServer. A row
	 * is deleted only when the reply's "result" is 0 or 2. No reply or unparsable JSON leaves
	 * result at -1, and any other code also keeps the row for the next sendLog.
	 */
	private void sendLog()
	{
		LogI("sendLog");
		if(logThread != null && logThread.isAlive())
		{
			return;
		}
		logThread = new Thread(new Runnable() {
			public void run() {
				BillingDatabase database = new BillingDatabase(activity.getApplicationContext());
				try{
					// Get log data
					String[][] logData = database.getLogData();
					for(int i=0;logData != null && i<logData.length;++i)
					{
						LogI("logData["+i+"][0] : "+logData[i][0]);
					}
					
					if(logData != null)
					{
						int size = logData.length;
						for(int i=0;i<size;++i)
						{
							// Sent one row at a time, so a failed row does not stop the rows after
							// it.
							String responseStr = sendToServer(logData[i][0], (isUseTestServer)?Utility.getString(53):Utility.getString(52));
							
							int result = -1;
							if(responseStr != null)
							{
								JSONObject resJson;
								try {
									resJson = new JSONObject(responseStr);
									result = resJson.getInt("result");
									LogI("ErrorMsg : " + resJson.optString("errormsg"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							else
							{
								LogI("responseStr is null");
							}
							switch(result)
							{
								case 0:
									database.deleteLogData(logData[i][0]);
									break;
								case 2:
									database.deleteLogData(logData[i][0]);
									break;
								default:
							}
					
						}
					}
				}
				finally{
					database.close();	
				}
			}
		});
		logThread.start();
	}
	
	@Override
	protected void iapBuyFinish() {

			LogI("BuyFinish, Receive CB");
			BillingDatabase database = new BillingDatabase(activity.getApplicationContext());
			try{
				if(autoVerify == true)
				{
					String[][] data = database.getSendedData();
					if(data != null && data.length > 0) 
					{
						if(chkLogData(database.getLogData(), data[0][4]))
						{		
							database.updateLogData(strPostDataBuilder(2, data[0][4], data[0][5]));
						}
						// Add history data
						try {
							// Just use "orderId" in purchase data
							database.updateHistoryData(new JSONObject(data[0][4]).optJSONArray(Utility.getString(4)).toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Delete a successfully send data.
						database.deleteSendedData(data[0][0]);
						// Close db
						database.close();	
						
						if(data.length > 1) 
						{
							processPurchasedData();
						}
						else
						{
							sendLog();
						}
					}
				}
				else
				{
					String[][] data = database.getPurchaseData();
					if(data != null && data.length > 0) 
					{
						if(chkLogData(database.getLogData(), data[0][0]))
						{		
							database.updateLogData(strPostDataBuilder(2, data[0][0], data[0][1]));
						}
						// Add history data
						try {
							// Just use "orderId" in purchase data
							database.updateHistoryData(new JSONObject(data[0][0]).optJSONArray(Utility.getString(4)).toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Delete a successfully send data.
						database.deletePurchase(data[0][0]);
						// Close db
						database.close();
						
						if(data.length > 1)
						{
							processPurchasedData();
						}
						else
						{
							sendLog();
						}
					}
					
				}
			}
			finally{
				database.close();	
			}
	}
	
	@Override
	protected void iapRestoreItem(String key) {

			LogI("RestoreItem");
			if(checkNetworkState() && isStore)
			{
				if(useRestoring)
				{
					// Restoring is Working
					activity.runOnUiThread(new Runnable(){
						public void run() {
							Toast.makeText(activity, "Now being restored...", Toast.LENGTH_SHORT).show();
						}
					});
				}
				else
				{
					googleIsPurchase = false;
					hubuid = key;
					
					// Check InApp Billing Support
					googleInAppCheckBillSupport();
				}
			}
	}
	
	@Override
	protected void resume() {
			LogI("resume");
			if(isStore)
			{
				BillingService.registerHandler(googleInAppHandler);
				if(!isCBSuccess)
				{
					LogI("resume = onPurchaseStateChange");
					processPurchasedData();
					useRestoring = false;
					isCBSuccess = true;
				}
			}
			
	}
	
	@Override
	protected void pause() {
			LogI("pause");
			// Handler Unregistration
			BillingService.unregisterHandler();
	}
	
	/**
	 * Asks BillingService for a support check on the UI thread; the answer arrives in
	 * onCheckBillingSupportedResponse, which continues the purchase or restore.
	 */
	private static void googleInAppCheckBillSupport()
	{
		activity.runOnUiThread(new Runnable(){
			public void run() {
				Intent intent = new Intent(Utility.getString(20) + Utility.getString(14));
				intent.setClass(activity.getBaseContext(), BillingService.class);
				activity.startService(intent);
			}
		});
	}
	
	/**
	 * Cancelable, so the user can close it with the back key.
	 */
	private ProgressDialog onCreateProgressDialog() {
	    ProgressDialog dialog = new ProgressDialog(activity);
	    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    dialog.setMessage("Checking your billing information...");
	    dialog.setCancelable(true);
	    return dialog;
	}
	
	/**
	 * Receives BillingService callbacks and acts on the shared static fields: the support result
	 * continues or fails the request, errors are reported with state 3, and purchase-state changes
	 * start the drain.
	 */
	private class GoogleInAppHandler extends BillingHandler{
		
		public GoogleInAppHandler(Activity activity){
			super(activity);
		}
		
		@Override
		public void onCheckBillingSupportedResponse(int resultCode) {
			switch(resultCode)
			{
			case 0:
				LogI("BillingSupported Response Code : result_ok");
				if(googleIsPurchase)
				{
					// Purchase
					activity.runOnUiThread(new Runnable(){
						public void run() {
							Intent intent = new Intent(Utility.getString(20) + Utility.getString(15));
							intent.setClass(activity.getBaseContext(), BillingService.class);
							// The purchase intent carries the stored pid and orderKey; quantity
							// and hubuid are not sent to the service.
							intent.putExtra(Utility.getString(28), pid);
							intent.putExtra(Utility.getString(29), orderKey);
							activity.startService(intent);
						}
					});
				}
				else
				{
					// Restore items
					// Set Use-Restoring True
					useRestoring = true;
					activity.runOnUiThread(new Runnable(){
						public void run() {
							Intent intent = new Intent(Utility.getString(20) + Utility.getString(18));
							intent.setClass(activity.getBaseContext(), BillingService.class);
							activity.startService(intent);
						}
					});
				}
				break;
			case 1://User Canceled			
				LogI("BillingSupported Response Code : result_user_canceled");
				resultPostInApp(4, pid, quantity, hubuid, orderKey, "User canceled.");
				break;
			case 2://Network connection down
			{
				LogI("BillingSupported Response Code : network connection is down");
				InAppCallback.ErrorStateValue errorState = new InAppCallback.ErrorStateValue("c2s", "22", "Network connection is down.");
				resultPostInApp(3, pid, quantity, hubuid, orderKey, errorState);
				break;
			}
			case 3://Billing not supported for type of request
			{
				LogI("BillingSupported Response Code : billing is not available. because the API_VERSION");
				InAppCallback.ErrorStateValue errorState = new InAppCallback.ErrorStateValue("c2s", "23", "Billing is not available. because the API_VERSION.");
				resultPostInApp(3, pid, quantity, hubuid, orderKey, errorState);
				break;
			}
			case 4://Requested product is not available for purchase
			{
				LogI("BillingSupported Response Code : Android Market cannot find the requested item in the application's product list");
				InAppCallback.ErrorStateValue errorState = new InAppCallback.ErrorStateValue("c2s", "24", "Cannot find the requested item.");
				resultPostInApp(3, pid, quantity, hubuid, orderKey, errorState);
				break;
			}
			case 5:
			{
				LogI("BillingSupported Response Code : need billing permission");
				InAppCallback.ErrorStateValue errorState = new InAppCallback.ErrorStateValue("c2s", "25", "Need billing permission.");
				resultPostInApp(3, pid, quantity, hubuid, orderKey, errorState);
				break;
			}
			case 6://Market server error
			{
				LogI("BillingSupported Response Code : unexpected server error");
				InAppCallback.ErrorStateValue errorState = new InAppCallback.ErrorStateValue("c2s", "26", "Server error.");
				resultPostInApp(3, pid, quantity, hubuid, orderKey, errorState);
				break;
			}

			default:
			{
				LogI("BillingSupported Response Code : " + resultCode);
				InAppCallback.ErrorStateValue errorState = new InAppCallback.ErrorStateValue("c2s", "7", "Buy failed.");
				resultPostInApp(3, pid, quantity, hubuid, orderKey, errorState);
				break;
			}
			}
			
			// Example: resultCode 2 reports error 22 and clears useRestoring, while resultCode 0
			// keeps the value the restore branch just set to true.
			useRestoring = (resultCode == 0) ? useRestoring : false;
		}
		
		@Override
		public void onError(int type, int code) {
			LogI("onError : "+ type + "-" + code);
			useRestoring = false;
			String msg = "Buy failed.";
			if(type == 6)
			{
				switch(code)
				{
					case 1:
						msg = "Connect Failed.";
						break;
					case 5:
						msg = "Verify error.";
						break;
					case 6:
						msg = "Async response error.";
						break;
					case 2:
						msg = "Sync response error.";
						break;
					case 7:
						msg = "Developer payload is nothing.";
						break;
					case 8:
						msg = "Not available billing.";
						break;
					case 9:
						msg = "DaldaVel server connect failed.";
						break;
					default:
				}
			}
			InAppCallback.ErrorStateValue errorState = new InAppCallback.ErrorStateValue(type, code, msg);
			resultPostInApp(3, pid, quantity, hubuid, orderKey, errorState);
		}
		
		@Override
		public void onPurchaseStateChange() {
			LogI("onPurchaseStateChange");
			processPurchasedData();
			useRestoring = false;
		}

		@Override
		public void onRestoreTransactionResponse(int code) {
			LogI("onRestoreTransactionResponse");
			useRestoring = false;
		}
	}

}
