/*
 * Runs a two-request reward exchange whose course depends on the value returned by
 * StepManager.a(context). Where start or action goes on, executeEncrypt queues EncryptAsyncTask.
 * That task collects device data into the shared requestParams map and posts it to the encrypt
 * endpoint. On success it stores the returned RESULT_MESSAGE as "key" and starts RewardAsyncTask
 * with the same map. Replies are XML read by parseResult, and outcomes reach the callback as a
 * flag, a step value and a code string.
 */
package kr.co.ixmenex.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IxmenexCpeReward {

	/**
	 * Because this field is static, all instances share one single-thread executor.
	 */
	private static ExecutorService executor = Executors
			.newSingleThreadExecutor();
	private Context context;
	/**
	 * This no-op default lets results be reported before setIxmenexCpeRewardCallback is called.
	 */
	private IxmenexCpeRewardCallback callback = new IxmenexCpeRewardCallback() {
		@Override
		public void onResult(boolean result, Integer step, String resultCode) {
		}
	};
	/**
	 * Filled in EncryptAsyncTask.onPreExecute and read by both tasks, so the reward request
	 * carries the same device fields plus the key.
	 */
	private Map<String, String> requestParams;

	public interface IxmenexCpeRewardCallback {
		public void onResult(boolean result, Integer step, String resultCode);
	}

	public IxmenexCpeReward(Context context) {
		this.context = context;
	}

	/**
	 * Only 200 leads start to send anything. A 0 calls StepManager.a(context, 100) and reports
	 * success with code 1, 300 fails with -20200, and any other value fails with -1.
	 */
	public void start() {
		int step = StepManager.a(context);
		
		switch(step) {
		case 0:
			StepManager.a(context, 100);
			callback.onResult(true, step, String.valueOf(1));
			break;
		case 200:
			executeEncrypt();
			break;
		case 300:
			callback.onResult(false, step, String.valueOf(-20200));
			break;
		default:
			callback.onResult(false, step, String.valueOf(-1));
			break;
		}
	}

	public void action() {
		int step = StepManager.a(context);
		
		switch(step) {
		case 0:
			// There is no break here, so a 0 runs both StepManager.a(context, 100) and
			// StepManager.a(context, 200) before sending. As a result 0, 100 and 200 all send.
			StepManager.a(context, 100);
		case 100:
		case 200:
			StepManager.a(context, 200);
			executeEncrypt();
			break;
		case 300:
			// Unlike start, action reports true in these non-sending cases, using the same codes
			// -20200 and -1.
			callback.onResult(true, step, String.valueOf(-20200));
			break;
		default:
			callback.onResult(true, step, String.valueOf(-1));
			break;
		}
	}
	
	public void setIxmenexCpeRewardCallback(
			IxmenexCpeRewardCallback callback) {
		this.callback = callback;
	}

	public void setIsTest(boolean isTest) {
		PrefInfos.isTest = isTest;
	}

	/**
	 * The executor is shut down after each submission and only replaced once it has terminated. A
	 * call made while a task is still running finds it shut down and queues nothing.
	 */
	private synchronized void executeEncrypt() {
		if (executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
		if (!executor.isShutdown()) {
			executor.execute(new EncryptAsyncTask().future());
			executor.shutdown();
		}
	}

	private class EncryptAsyncTask extends
			IxmeNexBaseAsyncTask<Map<String, String>> {
		@Override
		public void onPreExecute() throws PackageManager.NameNotFoundException,
				InvalidKeyException, NoSuchAlgorithmException,
				InvalidParameterSpecException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException, JSONException {
			requestParams = collectDeviceInfo();
		}

		@Override
		public Map<String, String> call() throws Exception {
			boolean testMode = PrefInfos.isTest;

			URL url = new URL("https://kr.adlatte.com/ad_mobile/ex_service/appexec_encrypt.php");
			HttpsURLConnecter con = new HttpsURLConnecter(url, context);
			con.a(requestParams);
			final String result = con.a().toString();

			// An empty, blank or HTML reply is reported as -5000 at once, and the throw keeps
			// parseResult from running.
			if (result.length() == 0 || result.trim().equals("") || result.startsWith("<!DOCTYPE html")) {
				callback.onResult(false, StepManager.a(context), String.valueOf(-5000));
				throw new Exception(); // 파싱할 문자열이 없을 경우 에러를 던짐
			}

			return parseResult(result);
		}

		@Override
		public void onSuccessfulResult(Map<String, String> map) {
			// The first reply's RESULT_MESSAGE goes into the shared map as "key" before the reward
			// request sends that map.
			requestParams.put("key", map.get("RESULT_MESSAGE"));
			new RewardAsyncTask().execute();
		}

		@Override
		public void onUnsuccessfulResult(Map<String, String> map) {
			NetworkResult networkResult = NetworkResult.a(map);
			callback.onResult(false, StepManager.a(context), String.valueOf(networkResult.a()));
		}
	}

	private class RewardAsyncTask extends
			IxmeNexBaseAsyncTask<Map<String, String>> {
		@Override
		public Map<String, String> call() throws Exception {
			boolean testMode = PrefInfos.isTest;

			URL url = new URL("https://kr.adlatte.com/ad_mobile/ex_service/appexec_reward.php");
			HttpsURLConnecter con = new HttpsURLConnecter(url, context);
			con.a(requestParams);
			final String result = con.a().toString();

			if (result.length() == 0 || result.trim().equals("") || result.startsWith("<!DOCTYPE html")) {
				callback.onResult(false, StepManager.a(context), String.valueOf(-5000));
				throw new Exception(); // 파싱할 문자열이 없을 경우 에러를 던짐
			}

			return parseResult(result);
		}

		@Override
		public void onSuccessfulResult(Map<String, String> map) {
			NetworkResult networkResult = NetworkResult.a(map);
			// The callback gets the value StepManager.a(context) returns after this write.
			StepManager.a(context, 300);
			callback.onResult(true, StepManager.a(context), String.valueOf(networkResult.a()));
		}

		@Override
		public void onUnsuccessfulResult(Map<String, String> map) {
			NetworkResult networkResult = NetworkResult.a(map);
			
			// Three codes trigger a StepManager.a call with a matching value: -20500 with -200,
			// -20200 with -110, and -10100 with -100. Any other code writes nothing before the
			// failure is reported.
			switch(networkResult.a()) {
			case -20500:
				StepManager.a(context, -200);
				break;
			case -20200:
				StepManager.a(context, -110);
				break;
			case -10100:
				StepManager.a(context, -100);
				break;
			}
			
			callback.onResult(false, StepManager.a(context), String.valueOf(networkResult.a()));
		}
	}

	private Map<String, String> parseResult(String xml)
			throws IOException, ParserConfigurationException, SAXException {
		Map<String, String> result = new HashMap<String, String>();

		try {
			// Every space is stripped before parsing, including those inside RESULT_MESSAGE.
			Document document = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.trim()
							.replace(" ", "").getBytes("utf-8")));
			;
			Element element = document.getDocumentElement();
			NodeList nodeResultCodes = element
					.getElementsByTagName("RESULT_CODE");
			NodeList nodeResultMessages = element
					.getElementsByTagName("RESULT_MESSAGE");

			// Only the first RESULT_CODE and RESULT_MESSAGE are read. A missing or empty element
			// throws, which the catch reports as -4000 and rethrows.
			result.put("RESULT_CODE",
					nodeResultCodes.item(0).getFirstChild().getNodeValue());
			result.put("RESULT_MESSAGE",
					nodeResultMessages.item(0).getFirstChild().getNodeValue());

			return result;
		} catch (Exception e) {
			callback.onResult(false, StepManager.a(context), String.valueOf(-4000)); // KEY값 파싱에러
			throw e; // 에러를 그대로 던짐.. 해당 에러는 async 클래스가 받을것임.
		}
	}

	private Map<String, String> collectDeviceInfo() throws PackageManager.NameNotFoundException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidParameterSpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, JSONException {

		Map<String, String> requestParams = new HashMap<String, String>();
		// Set before each stage, so the catch can report which of the three stages failed.
		String errorCode = "";

		try {
			//Account Gmail Address.
			errorCode = "CPE_DEVICE_INFOMATION_0001";
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccounts();
			for (Account account : accounts) {
				// Only the first com.google account is taken; if there is none, emailAdress is
				// left out of the map.
				if (account.type.equals("com.google")) {
					requestParams.put("emailAdress", account.name);
					break;
				}
			}
			
			//target app pkg name.
			errorCode = "CPE_DEVICE_INFOMATION_0002";
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            requestParams.put("sch", pi.packageName);
			
			//device id..
			errorCode = "CPE_DEVICE_INFOMATION_0003";
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        String tdid = telephonyManager.getDeviceId();
	        
	        // The raw device id is replaced by the Value field of AESUtil.encrypt's result before
	        // it is sent.
	        JSONObject jsonObject = AESUtil.encrypt(tdid, 1, 10);
	        tdid = jsonObject.getString("Value");
	        requestParams.put("DEVICE_ID", tdid);
			
		} catch (Exception e) {
			callback.onResult(false, StepManager.a(context), errorCode); // 기기정보수집에러
			throw e; // 에러를 그대로 던짐.. 해당 에러는 async 클래스가 받을것임.
		}

		return requestParams;
	}
}
