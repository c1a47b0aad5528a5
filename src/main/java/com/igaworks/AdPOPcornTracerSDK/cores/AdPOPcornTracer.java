/*
 * Reports app activity events to a remote tracking service and reacts to its replies. connect
 * builds an HMAC-signed query with getRequestParam, Base64-encodes it onto a staging, HTTP or
 * HTTPS endpoint, and runs it on an HttpThread or HttpsThread. Each thread posts the body or its
 * exception to threadHandler, which hands it to callbackActivateAdPOPcorn or requestErrorHandler
 * on the handler's thread. Requests that fail three times, or that the server rejects with codes
 * 4700 or 4900, are remembered in the "TracerForCS" preferences. sendCallForCS later reports them
 * in one request through connectForCS, and callbackActivateAdPOPcornForCS clears them once the
 * server confirms.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.AdPOPcornTracerSDK.interfaces.TracerLauncher;
import com.igaworks.AdPOPcornTracerSDK.interfaces.TracerStyler;
import com.oddm.android.utils.OddmUserToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keys, vendor and activity id live in the static param, so every instance shares them and the
 * last constructor call wins; RETRY_COUNT, the CS result fields and threadHandler are per
 * instance.
 */
public class AdPOPcornTracer {
	protected ATLogger logger = new ATLogger();
	private static final String ADPOPCORNHTTP_TAG = "ADPOPCORNHTTP_TAG";
	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String MESSAGE = "ResultMsg";
	/**
	 * Each endpoint is a base URL plus a fixed service path ending in "querystring=", to which
	 * connect or connectForCS appends Base64 text. When the "tracer.server" system property is
	 * set, all six constants share that one base and differ only in path, so the staging, live and
	 * HTTPS split holds only for the defaults.
	 */
	private final String CALL_MOBILE_SERVICE_STAGE_URL = System.getProperty("tracer.server", "http://staging.tracer.example") + "/AdPOPcorn/2/Api/Mobile/mobileservice.svc/MobileTracerEncode?querystring=";
	private final String CALL_MOBILE_SERVICE_URL = System.getProperty("tracer.server", "http://live.tracer.example") + "/AdPOPcorn/2/Api/Mobile/mobileservice.svc/MobileTracerEncode?querystring=";
	private final String CALL_MOBILE_SERVICE_URL_FOR_HTTPS = System.getProperty("tracer.server", "https://live.tracer.example") + "/AdPOPcorn/2/Api/Mobile/mobileservice.svc/MobileTracerEncode?querystring=";
    private final String CALL_CS_SERVICE_STAGE_URL = System.getProperty("tracer.server", "http://staging.tracer.example") + "/adpopcorn/2/system/monitoring/monitoringservice.svc/WriteMonitoringLogEncoded?querystring=";
    private final String CALL_CS_SERVICE_URL = System.getProperty("tracer.server", "http://live.tracer.example") + "/adpopcorn/2/system/monitoring/monitoringservice.svc/WriteMonitoringLogEncoded?querystring=";
    private final String CALL_CS_SERVICE_URL_FOR_HTTPS = System.getProperty("tracer.server", "https://live.tracer.example") + "/adpopcorn/2/system/monitoring/monitoringservice.svc/WriteMonitoringLogEncoded?querystring=";
	/**
	 * Message codes for threadHandler. GET_SUCCESS_DES equals the literal 1 that connect passes as
	 * the thread task, so successful activity replies arrive under this case.
	 */
	private static final int GET_ERROR_DES = 0;
	private static final int GET_SUCCESS_DES = 1;
    private static final int SEND_TO_CS_MESSAGE = 2;
	/**
	 * Tasks equal to TRACKING_DES are exempt from the retry and failure bookkeeping in
	 * requestErrorHandler.
	 */
	static final int TRACKING_DES = 3;

	/**
	 * Static helpers and parameters, shared by every instance in the process.
	 */
	private static ATLogger adv_Log = new ATLogger();
	private static ATGetPUID adv_getPUID = new ATGetPUID();
	private static ATParameter param = new ATParameter();
	protected Context context;
    private SharedPreferences.Editor tracerPrefEditor;

    /**
     * Counts consecutive failed activity requests; requestErrorHandler retries while it is below 3
     * and resets it to 0 on the third failure; init_RETRY_COUNT also resets it.
     */
    private int RETRY_COUNT = 0;

    private SharedPreferences tracerPref = null;
	// constructer
    /**
     * 생성자 appKey, hashKey, vendor 값은 매체사가 받은 값을 입력한다
     * @param appKey
     * @param hashKey
     * @param vendor
     * @param security_enable
     * @param test_server_enable
     * @param context
     */
	public AdPOPcornTracer(String appKey, String hashKey, String vendor,
			boolean security_enable, boolean test_server_enable,Context context) {
		// The keys go into the static param, so they replace any values set by an earlier
		// instance.
		this.context = context;
		param.setAppkey(appKey);
		param.setVendor(vendor);
		param.setHashKey(hashKey);
		param.setSecurity_enable(security_enable);
        param.setTest_server_enable(test_server_enable);
	}

	/**
	 * Builds the parser and runs its activate analysis before returning it, so the getters used in
	 * callbackActivateAdPOPcorn already hold values.
	 */
	private ATParserModel ParsingActivateJSON(String jsonStr) throws Exception,
			JSONException {
        ATParserModel jsonHandler;
		jsonHandler = new ATParserModel(jsonStr);
		jsonHandler.AnalyzeActivateResponse();
		return jsonHandler;
	}

	private void ToastLog(String log) {
		ATLogger.ToastLog(log, context);
	}

	/**
	 * Renders each byte as two lowercase hex digits, padding values below 0x10 with a leading
	 * zero: byte -1 becomes 0xFF and "ff", byte 10 becomes "0a". A 16-byte MAC therefore gives 32
	 * characters.
	 */
	private String byteToString(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			int x = (int) (0xFF & data[i]);
			if (x < 0x10)
				sb.append("0");
			sb.append(Integer.toString(x, 16));
		}
		return sb.toString();
	}

	/**
	 * Computes an HmacMD5 over targetString, keyed by the hash key's bytes in the platform default
	 * charset, and returns it as hex. A null or empty key skips the MAC and returns "", so the
	 * request still goes out with an empty signature.
	 */
	private String calcHmac(String secretKeyString, String targetString)
			throws Exception {
		String retVal = "";

		if (secretKeyString != null
				&& !secretKeyString.equalsIgnoreCase("")) {
			SecretKeySpec key = new SecretKeySpec(secretKeyString.getBytes(),
					"HmacMD5");

			Mac mac;
			mac = Mac.getInstance("HmacMD5");

			mac.init(key);
			byte[] bytes = mac.doFinal(targetString.getBytes());
			retVal = byteToString(bytes);

		} else {
			Log.d("[TRACER]", "SECRET KEY ERROR");

		}

		return retVal;
	}

	/**
	 * Runs on the handler thread with the body of a successful HTTP reply. A null body is passed
	 * to requestErrorHandler as GET_ERROR_DES, so it counts toward the retry limit.
	 */
	private void callbackActivateAdPOPcorn(String httpResponse,
			String requestActivity) {
		try {
			if (httpResponse == null) {
				adv_Log.Logging("[TRACER]",
						"callbackActivateAdPOPcorn >> httpResposne = null ", 3);
                requestErrorHandler(null, GET_ERROR_DES, requestActivity);
			} else {
				ToastLog("activate AdPOPCorn Serivce");

				ATParserModel jsonHandler;
				jsonHandler = ParsingActivateJSON(httpResponse);
				adv_Log.Logging("[TRACER]", "JSON STRING " + httpResponse, 3);
				String result = String.valueOf(jsonHandler
						.GetActivateResponseResult());
				String result_code = String.valueOf(jsonHandler
						.GetActivateResponseResultCode());

				if (result == "true") {
					// store
					if (requestActivity.equals("cpi")){
						Context context = this.context;
						SharedPreferences firstClickPref = context
								.getSharedPreferences("toastSP", 0);
						SharedPreferences.Editor firstClickPrefEditor = firstClickPref
								.edit();
						firstClickPrefEditor.putBoolean("cpi", true);
						firstClickPrefEditor.commit();
					}
					
				}

				/* call adpopocorn activity */
				ConnectResult( 
						jsonHandler.GetActivateResponseResult(),
						jsonHandler.GetActivateResponseMessage(),
						jsonHandler.GetActivateResponseResultCode(),
						jsonHandler.getIsCPE(), jsonHandler.getIsPopup(),
						jsonHandler.getPopup_title(),
						jsonHandler.getPopup_message(), jsonHandler.getMax(),
						jsonHandler.getCurrent(),requestActivity);

				// These lines and the other ToastLog calls show text only when toast logging is on
				// (see setLog).
				ToastLog("RESULT : " + result);
				ToastLog("RESULT CODE : " + result_code);
				ToastLog("MESSAGE : "
						+ jsonHandler.GetActivateResponseMessage());
			}
		} catch (Exception e) {
			// A parse failure lands here and is only logged; unlike a transport error, it neither
			// retries nor records the activity for a CS report.
			ToastLog("deactivate AdPOPcorn Service");
			e.printStackTrace();
			StackTraceElement[] s = new Throwable().getStackTrace();
			adv_Log.Logging(ADPOPCORNHTTP_TAG, s, e.getMessage(), 0);
		}
	}

    /**
     * Handles the reply to a CS report. When the server returns Result true, the whole
     * "TracerForCS" store is cleared, dropping every activity id that sendCallForCS had listed.
     */
    private void callbackActivateAdPOPcornForCS(String httpResponse) {
        try {
            if (httpResponse != null) {
                ToastLog("activate AdPOPCorn Serivce For CS");

                // Parsing fills the result, resultCode and message fields, which the next two log
                // lines read.
                boolean result = AnalyzeActivateResponseForCS(httpResponse);
                logger.Logging("[callbackActivateAdPOPcornForCS]", "result :" + result, 3);
                logger.Logging("[callbackActivateAdPOPcornForCS]", "resultCode :" + resultCode, 3);
                logger.Logging("[callbackActivateAdPOPcornForCS]", "message :" + message, 3);

                if (result) {
                    //http 전송한 activty id clear
                    tracerPref = context.getSharedPreferences("TracerForCS", 0);
                    SharedPreferences.Editor editor = tracerPref.edit();
                    editor.clear();
                    editor.commit();
                }
            }
		} catch (Exception e) {
			ToastLog("deactivate AdPOPcorn Service");
			e.printStackTrace();
			StackTraceElement[] s = new Throwable().getStackTrace();
			adv_Log.Logging(ADPOPCORNHTTP_TAG, s, e.getMessage(), 0);
		}
	}

	/**
	 * Draws an opaque rounded rectangle with a 15 px corner radius on a transparent ARGB_8888
	 * canvas of the same size, then draws the source with SRC_IN. Source pixels therefore survive
	 * only inside the rounded shape and the corners become transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 15;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Retry policy for failed activity requests. Any task other than TRACKING_DES bumps
	 * RETRY_COUNT: counts 1 and 2 call connect again, so one activity gets at most three attempts.
	 * On count 3 it gives up, may toast, stores the activity for a CS report and resets the
	 * counter.
	 */
	private void requestErrorHandler(Exception e, int task,
			String requestActivity) {
		if (e != null) {
			StackTraceElement[] s = new Throwable().getStackTrace();
			adv_Log.Logging(ADPOPCORNHTTP_TAG, s, e.toString(), 0);
		}
		if (task != TRACKING_DES) {
			RETRY_COUNT++;
			if (RETRY_COUNT < 3) {
				// connect always starts the retry with task 1, so later failures come back here
				// with the same bookkeeping.
				connect(requestActivity);
			} else if (RETRY_COUNT == 3) {
                ATConstant constant = new ATConstant();
                // No toast for the "init" and "cpi" activities; for others, only after a "cpi"
                // success has set the flag in "toastSP".
                if (!requestActivity.equals("init") && !requestActivity.equals("cpi")) {
                    Log.d("AdPOPcornTracer", "requestErrorHandler >> retry toast for activity :" + requestActivity);
                    SharedPreferences firstRunPref = context.getSharedPreferences("toastSP", 0);
                    if (firstRunPref.contains("cpi")) {
                        Toast.makeText(context, constant.network_error_message,
                                Toast.LENGTH_LONG).show();
                    }
                }

                // remember the failed activity for a later CS report
                tracerPref = context.getSharedPreferences("TracerForCS", 0);

                // The activity name is both key and value, so the store acts as a set: repeated
                // failures of the same activity are kept once.
                if (!tracerPref.contains(requestActivity)) {
                    tracerPrefEditor = tracerPref.edit();
                    tracerPrefEditor.putString(requestActivity, requestActivity);
                    tracerPrefEditor.commit();
                }
				// The counter goes back to 0, so the next failure of any activity starts a fresh
				// cycle of three attempts.
				RETRY_COUNT = 0;
            }
		}

	}

	/**
	 * Shows a network-error alert whose single button is labelled with task and only dismisses it.
	 * It prefers the context from TracerLauncher.getPopupContext and falls back to this.context
	 * when that is null; any exception becomes a short toast instead.
	 */
	private void showRetryPopup(String task, boolean isFailSafe) {
		Context Tracer_Launcher_Activity_Context = TracerLauncher
				.getPopupContext();
		if (Tracer_Launcher_Activity_Context == null) {
			Tracer_Launcher_Activity_Context = this.context;
		}

		try {
			ATConstant constant = new ATConstant();
			AlertDialog.Builder alert = new AlertDialog.Builder(
					Tracer_Launcher_Activity_Context);
			alert.setTitle(constant.network_error_title).setMessage(
					constant.network_error_message);
			alert.setPositiveButton(task, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.show();
		} catch (Exception e) {
			Toast.makeText(Tracer_Launcher_Activity_Context,
					"Exception\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates this object. Replies are processed there and not on the network threads, which
	 * is where the toasts, dialogs and preference writes run.
	 */
	Handler threadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_TO_CS_MESSAGE:
				ToastLog("connection success " + msg);
				// The CS reply body arrives as the message's obj.
				callbackActivateAdPOPcornForCS((String) msg.obj);
				break;
			case GET_SUCCESS_DES:
				ToastLog("connection success " + msg);
				// req_activity comes from the thread's Bundle, so the callback sees the activity
				// of this request even if param's id has changed since.
				callbackActivateAdPOPcorn((String) msg.obj,
						msg.getData().getString("req_activity"));
				break;
			case GET_ERROR_DES:
				ToastLog("connection error");
				// For errors, obj holds the exception and arg1 the original task, which
				// requestErrorHandler compares with TRACKING_DES.
				requestErrorHandler((Exception) msg.obj, msg.arg1,
						msg.getData().getString("req_activity"));
			default:
				break;
			}
		}
	};

    /**
     * Logs the hostname, then returns whatever the platform's default HostnameVerifier decides, so
     * hostname checking is the same as the default.
     */
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            Log.d("HostnameVerifier", "String : " + hostname);
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    };

    // For CS message
    private boolean result;
    /**
     * Last CS response, overwritten by each call to AnalyzeActivateResponseForCS.
     */
    private int resultCode;
    private String message;

    /**
     * Reads "Result", "ResultCode" and "ResultMsg" in that order. A missing or mistyped key logs
     * and rethrows the JSONException, and fields read before the bad key keep their new values.
     */
    public boolean AnalyzeActivateResponseForCS(String JSON_TEXT)
            throws JSONException {

        try{
            JSONObject response = new JSONObject(JSON_TEXT);
            result = response.getBoolean(RESULT);
            resultCode = response.getInt(RESULTCODE);
            message = response.getString(MESSAGE);

        } catch (JSONException e) {
            e.printStackTrace();
            StackTraceElement[] s = new Throwable().getStackTrace();
            adv_Log.Logging(ADPOPCORNHTTP_TAG, s, "JSONException", 0);
            throw e;
        }

        return result ? true : false;
    }

	/**
	 * On success, a toast popup is shown only for CPE replies. On failure, only codes 4700 and
	 * 4900 record the activity in "TracerForCS" for a later CS report; other failure codes are
	 * ignored here.
	 */
	public void ConnectResult(boolean result, String message, int resultCode,
			boolean isCpe, boolean isPopup, String pTitle, String pMessage,
			int max, int current,String activity) {

		if (result) {
			if (isCpe == true) {
				makeToastPopup(isPopup, pTitle, pMessage, max, current);
			}
		} else {
			if (resultCode == 4700 || resultCode == 4900) {
                adv_Log.Logging("[TRACER]", "Result Code : " + resultCode, 3);
                tracerPref = context.getSharedPreferences("TracerForCS", 0);

                // Same set-like storage as in requestErrorHandler: an activity already present is
                // not written again.
                if (!tracerPref.contains(activity)) {
                    tracerPrefEditor = tracerPref.edit();
                    tracerPrefEditor.putString(activity, activity);
                    tracerPrefEditor.commit();
                }

			}
		}

	}

	/**
	 * Performs one GET with the Apache HttpClient and a 3-second connection and socket timeout.
	 * Any status other than 200 is turned into an exception. The body goes to threadHandler with
	 * what set to the task, and errors go with GET_ERROR_DES.
	 */
	class HttpThread extends Thread {
		private String req_activity = "";
		private String url = "";
		private int task = GET_SUCCESS_DES;

		public HttpThread(String url, int task) {
			this.url = url;
			this.task = task;
			// The default activity comes from the shared param when the thread is built; connect
			// overwrites it with its own argument.
			req_activity = param.getActivityId();
		}

		public void run() {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpParams params = client.getParams();
				HttpConnectionParams.setConnectionTimeout(params, 3 * 1000);
				HttpConnectionParams.setSoTimeout(params, 3 * 1000);
				HttpResponse response = client.execute(get);
				int resCode = response.getStatusLine().getStatusCode();
				if (resCode != HttpURLConnection.HTTP_OK)
					throw new Exception("HTTP response code " + resCode);

				String result = EntityUtils.toString(response.getEntity());

				Message msg = new Message();
				msg.what = task;
				msg.obj = result;
				Bundle bundle = new Bundle();
				bundle.putString("req_activity", req_activity);
				msg.setData(bundle);
				threadHandler.sendMessage(msg);
			} catch (Exception e) {
                //for cs send message
                if (task == SEND_TO_CS_MESSAGE) {
                    // A failed CS report is only logged, with no message to the handler, so the
                    // stored activity ids stay in place for a later sendCallForCS.
                    e.printStackTrace();
                    StackTraceElement[] s = new Throwable().getStackTrace();
                    adv_Log.Logging(ADPOPCORNHTTP_TAG, s, e.getMessage(), 0);
                } else {
                    Message msg = new Message();
                    msg.what = GET_ERROR_DES;
                    msg.arg1 = task;
                    msg.obj = e;
                    Bundle bundle = new Bundle();
                    bundle.putString("req_activity", req_activity);
                    msg.setData(bundle);
                    threadHandler.sendMessage(msg);
                }
			}
		}
	}

	/**
	 * Same contract as HttpThread over HttpsURLConnection. Only a 3-second connect timeout is set,
	 * and the body is read line by line with '\n' appended to each line, so the text ends with a
	 * newline. A non-HTTPS URL fails the cast and takes the catch path.
	 */
	class HttpsThread extends Thread {
		private String req_activity = "";
		private String urls = "";
		private int task = GET_SUCCESS_DES;

		public HttpsThread(String url, int task) {
			this.urls = url;
			this.task = task;
			req_activity = param.getActivityId();
		}

		public void run() {
			URL url = null;
			StringBuilder html = new StringBuilder();
			try {
				url = new URL(urls);
                // Tell the URLConnection to use our HostnameVerifier
                HttpsURLConnection urlcon;
                urlcon = (HttpsURLConnection) url.openConnection();
                // Installs DO_NOT_VERIFY on this connection only; it defers to the default
                // verifier.
                urlcon.setHostnameVerifier(DO_NOT_VERIFY);

                HttpURLConnection conn = urlcon;
                if (null != conn) {
					conn.setConnectTimeout(3 * 1000);
					conn.setUseCaches(false);
					int resCode = conn.getResponseCode();
					if (resCode == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(conn.getInputStream()));
						for (;;) {
							String line = br.readLine();
							if (line == null)
								break;
							html.append(line + '\n');
						}
						br.close();
					} else {
						// The connection is released before the exception leaves the try, since
						// the later disconnect is skipped on this path.
						conn.disconnect();
						throw new Exception("HTTP response code " + resCode);
					}
					conn.disconnect();

					Message msg = new Message();
					msg.what = task;
					msg.obj = html.toString();
					Bundle bundle = new Bundle();
					bundle.putString("req_activity", req_activity);
					msg.setData(bundle);
					threadHandler.sendMessage(msg);
				}
			} catch (Exception e) {
                //for cs send message
                if (task == SEND_TO_CS_MESSAGE) {
                    e.printStackTrace();
                    StackTraceElement[] s = new Throwable().getStackTrace();
                    adv_Log.Logging(ADPOPCORNHTTP_TAG, s, e.getMessage(), 0);
                } else {
                    Message msg = new Message();
                    msg.what = GET_ERROR_DES;
                    msg.arg1 = task;
                    msg.obj = e;
                    Bundle bundle = new Bundle();
                    bundle.putString("req_activity", req_activity);
                    msg.setData(bundle);
                    threadHandler.sendMessage(msg);
                }
			}
		}
	}

	/**
	 * Picks the endpoint: staging whenever the test flag is set, whatever the security flag says;
	 * otherwise plain HTTP or HTTPS by the security flag. The request string is Base64-encoded
	 * onto the URL, and the thread runs as a daemon with task 1, so replies come back as
	 * GET_SUCCESS_DES.
	 */
	public void connect(String activityName) {
		ToastLog("call adPopcorn service");
		try {
			String requestParam = getRequestParam(activityName);
			if (requestParam != null) {
				HttpThread ht;
				HttpsThread https;
				String requestUrl;

                if (param.isTest_server_enable()) {
					requestUrl = CALL_MOBILE_SERVICE_STAGE_URL
							+ ATBase64.encodeString(requestParam);
					ht = new HttpThread(requestUrl, 1);
					// The given name replaces the thread's default activity, so the callback and
					// any retry through requestErrorHandler use this name rather than param's id.
					if (activityName != null) ht.req_activity = activityName;
					ht.setDaemon(true);
					ht.start();
                } else {
                    if (!param.isSecurity_enable()) {
						requestUrl = CALL_MOBILE_SERVICE_URL
								+ ATBase64.encodeString(requestParam);
						ht = new HttpThread(requestUrl, 1);
						if (activityName != null) ht.req_activity = activityName;
						ht.setDaemon(true);
						ht.start();
					} else {
						requestUrl = CALL_MOBILE_SERVICE_URL_FOR_HTTPS
								+ ATBase64.encodeString(requestParam);
						https = new HttpsThread(requestUrl, 1);
						if (activityName != null) https.req_activity = activityName;
						https.setDaemon(true);
						https.start();
					}

				}

                // Logging happens after the thread starts, so these lines may appear after the
                // reply is already being handled.
                logger.Logging("[TRACER]", "  ", 3);
                logger.Logging("[TRACER]", "TRACER Ver. " + ATUpdateLog.VERSION, 3);
                logger.Logging("[TRACER]", "TRACER connect url " + requestUrl, 3);
                logger.Logging("[TRACER]", "TRACER connect param " + requestParam, 3);

			} else {
				throw new Exception("requestUrl Error");
			}

		} catch (Exception e) {
			ToastLog("ERROR : CONNECTION URL");
			e.printStackTrace();
			StackTraceElement[] s = new Throwable().getStackTrace();
			adv_Log.Logging(ADPOPCORNHTTP_TAG, s, e.getMessage(), 0);
		}
	}

    /**
     * Same endpoint choice as connect, but against the CS monitoring service with task
     * SEND_TO_CS_MESSAGE. Replies go to callbackActivateAdPOPcornForCS, and failures are only
     * logged with no retry. A null csMessage is rejected by the thrown exception and then logged.
     */
    public void connectForCS(String csMessage) {
        ToastLog("call adPopcorn service");
        try {
            if (csMessage != null) {
                HttpThread ht;
                HttpsThread https;
                String requestUrl;

                if (param.isTest_server_enable()) {
                    requestUrl = CALL_CS_SERVICE_STAGE_URL
                            + ATBase64.encodeString(csMessage);
                    ht = new HttpThread(requestUrl, SEND_TO_CS_MESSAGE);
                    ht.setDaemon(true);
                    ht.start();
                } else {
                    if (!param.isSecurity_enable()) {
                        requestUrl = CALL_CS_SERVICE_URL
                                + ATBase64.encodeString(csMessage);
                        ht = new HttpThread(requestUrl, SEND_TO_CS_MESSAGE);
                        ht.setDaemon(true);
                        ht.start();
                    } else {
                        requestUrl = CALL_CS_SERVICE_URL_FOR_HTTPS
                                + ATBase64.encodeString(csMessage);
                        https = new HttpsThread(requestUrl, SEND_TO_CS_MESSAGE);
                        https.setDaemon(true);
                        https.start();
                    }

                }

                logger.Logging("[CS_CALL_TRACER]", "  ", 3);
                logger.Logging("[CS_CALL_TRACER]", "TRACER Ver. " + ATUpdateLog.VERSION, 3);
                logger.Logging("[CS_CALL_TRACER]", "TRACER requestUrl " + requestUrl, 3);
                logger.Logging("[CS_CALL_TRACER]", "TRACER connect csMessage " + csMessage, 3);
            } else {
                throw new Exception("requestUrl Error");
            }

        } catch (Exception e) {
            ToastLog("ERROR : CONNECTION URL");
            e.printStackTrace();
            StackTraceElement[] s = new Throwable().getStackTrace();
            adv_Log.Logging(ADPOPCORNHTTP_TAG, s, e.getMessage(), 0);
        }
    }

	/**
	 * Exposes the current failure count from requestErrorHandler's retry cycle.
	 */
	public int getRETRY_COUNT() {
		return RETRY_COUNT;
	}

	/**
	 * Builds the plain query for an activity event. The signature is the HMAC of puid, appKey,
	 * vendor and user token concatenated with no separators: puid "P", appKey "A", vendor "V" and
	 * a null token give an HMAC over "PAV". Values are inserted as they are, and connect then
	 * Base64-encodes the whole string.
	 */
	public String getRequestParam(String requesrActivity) {
		String requestParam = null;
		String strPuid = null;
		String strVendorKey = null;
		String strAppKey = null;
		String strSignedValue = "";
		String strUserToken = null;

		String strPtype = "android";
		String strModel = "";

		OddmUserToken ut = OddmUserToken.getInstance(context);

		strUserToken = ut.getUserToken();
		strPuid = adv_getPUID.getAESPuid(context);
		strAppKey = param.getAppKey();
		strVendorKey = param.getVendor();

		if (strUserToken == null) {
			// A null user token becomes "", both in the signed text and in the pudid field.
			strUserToken = "";
		}

		String secretkey = param.getHashKey();
		String activityID = "";
		// An explicit activity name takes priority over the id stored in the shared param.
		if (requesrActivity != null) {
			activityID = requesrActivity;
		} else{
			activityID = param.getActivityId();
		}

		if (Build.MODEL != null && !Build.MODEL.equalsIgnoreCase("")) {
			strModel = Build.MODEL;
		}

		String puid = strPuid;
		String appKey = strAppKey;
		String vendor = strVendorKey;
		String pUDID = strUserToken;

		StringBuilder builder = new StringBuilder();
		builder.append(puid);
		builder.append(appKey);
		builder.append(vendor);
		builder.append(pUDID);
		String str = builder.toString();
		try {
			// If the HMAC throws, the stack trace is printed and signedValue stays "", so the
			// request is still built.
			strSignedValue = calcHmac(secretkey, str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParam = String
				.format("puid=%s&appKey=%s&vendor=%s&pudid=%s&signedValue=%s&version=%s&activityId=%s&ptype=%s&model=%s",
						strPuid, strAppKey, strVendorKey, strUserToken,
						strSignedValue, ATUpdateLog.VERSION, activityID,
						strPtype, strModel);

		return requestParam == null ? null : requestParam;
	}

    /**
     * Builds the CS report query. It is signed the same way as getRequestParam, with activityId
     * fixed to "cs" and the puid also used as sourcename. The message field is JSON text assembled
     * by String.format.
     */
    public String getRequestParamForCS(Iterator<?> csActivitySet) {
        String requestParam = null;
        String strPuid = null;
        String strVendorKey = null;
        String strAppKey = null;
        String strSignedValue = "";
        String strUserToken = null;

        String strPtype = "android";
        String strModel = "";

        OddmUserToken ut = OddmUserToken.getInstance(context);

        strUserToken = ut.getUserToken();
        strPuid = adv_getPUID.getAESPuid(context);
        strAppKey = param.getAppKey();
        strVendorKey = param.getVendor();

        if (strUserToken == null) {
            strUserToken = "";
        }

        String secretkey = param.getHashKey();
        String activityID = "cs";

        if (Build.MODEL != null && !Build.MODEL.equalsIgnoreCase("")) {
            strModel = Build.MODEL;
        }

        String puid = strPuid;
        String appKey = strAppKey;
        String vendor = strVendorKey;
        String pUDID = strUserToken;

        StringBuilder builder = new StringBuilder();
        builder.append(puid);
        builder.append(appKey);
        builder.append(vendor);
        builder.append(pUDID);
        String str = builder.toString();
        try {
            strSignedValue = calcHmac(secretkey, str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder csActivityName = new StringBuilder();
        // Drains the iterator, ending every name with ';': values "a" and "b" give "a;b;". An
        // empty iterator gives "".
        while (csActivitySet.hasNext()) {
            //Each add separator ';'
            csActivityName.append((String) csActivitySet.next() + ";");
        }

        requestParam = String
                .format("category=CS&sourcename=%s&servicename=TracerSDK&methodname=CSReport&message={\"puid\":\"%s\",\"appKey\":\"%s\",\"vendor\":\"%s\",\"pudid\":\"%s\",\"signedValue\":\"%s\",\"version\":\"%s\",\"activityId\":\"%s\",\"ptype\":\"%s\",\"model\":\"%s\",\"csactivityname\":\"%s\"}",
                        strPuid,
                        strPuid,strAppKey, strVendorKey, strUserToken,
                        strSignedValue, ATUpdateLog.VERSION, activityID,
                        strPtype, strModel, csActivityName);

        logger.Logging("[getRequestParamForCS]", "requestUrl " + requestParam, 3);

        return requestParam == null ? null : requestParam;
    }

	/**
	 * If a toast icon resource is set in TracerStyler, it is persisted in "iconStyler". Otherwise
	 * the saved value is restored into TracerStyler, or 0 if none was saved, so an icon set once
	 * carries over to later runs.
	 */
	public void initCustomIcon() {
		if (TracerStyler.toastPopup.ToastIconImage != 0) {
			SharedPreferences setting = context.getSharedPreferences(
					"iconStyler", 0);
			SharedPreferences.Editor editor = setting.edit();
			editor.putInt("styler_toast_iconImg",
					TracerStyler.toastPopup.ToastIconImage);
			editor.commit();
		} else {
			Context context = this.context;
			SharedPreferences firstClickPref = context.getSharedPreferences(
					"iconStyler", 0);
			TracerStyler.toastPopup.ToastIconImage = firstClickPref.getInt(
					"styler_toast_iconImg", 0);
		}
	}

	/**
	 * Lets callers start a fresh retry cycle before a new request.
	 */
	public void init_RETRY_COUNT() {
		this.RETRY_COUNT = 0;
	}

	/**
	 * Shows an alert dialog with the server's title and message. When max is above 1, a horizontal
	 * progress bar and an integer percentage are added: current 3 of max 4 gives (3*100)/4 = 75.
	 * The max > 1 guard also keeps the division away from zero. The dialog shows only when both
	 * title and message are non-null and non-empty.
	 */
	public void makePopup(boolean isPopup, String pTitle, String pMessage,
			int max, int current) {
		Context Tracer_Launcher_Activity_Context = TracerLauncher
				.getPopupContext();

		if (Tracer_Launcher_Activity_Context == null) {
			Tracer_Launcher_Activity_Context = this.context;
		}

		if (isPopup == true) {
			try {
				ATConstant constant = new ATConstant();
				AlertDialog.Builder alert = new AlertDialog.Builder(
						Tracer_Launcher_Activity_Context);
				alert.setTitle(pTitle).setMessage(pMessage);
				if (max > 1) {
					LinearLayout layout = new LinearLayout(
							Tracer_Launcher_Activity_Context);
					layout.setPadding(15, 0, 15, 0);

					layout.setOrientation(LinearLayout.VERTICAL);

					ProgressBar progress = new ProgressBar(
							Tracer_Launcher_Activity_Context, null,
							android.R.attr.progressBarStyleHorizontal);

					progress.setMax(max);
					progress.setProgress(current);
					TextView progress_text = null;
					progress_text = new TextView(
							Tracer_Launcher_Activity_Context);
					progress_text.setText(constant.process + (current * 100)
							/ max + " %" + constant.complete);
					progress_text.setGravity(Gravity.RIGHT);
					layout.addView(progress);
					layout.addView(progress_text);

					alert.setView(layout);
				}

				alert.setPositiveButton(constant.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				if (pTitle != null && pMessage != null) {
					if (!(pTitle.equals("")) && !(pMessage.equals(""))) {
						alert.show();
					}
				}
			} catch (Exception e) {
				Toast.makeText(Tracer_Launcher_Activity_Context,
						"Exception\n" + e.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Builds a custom toast from nested layouts: a title row with a 1-pixel gray divider, a
	 * message row and, when max is above 1, a progress bar with a percentage. Sizes and style come
	 * from TracerStyler, where 0 means use the default (and -1 for alpha). Nothing happens unless
	 * isPopup is true.
	 */
	public void makeToastPopup(boolean isPopup, String pTitle, String pMessage,
			int max, int current) {
		if (isPopup == true) {
			Context Tracer_Launcher_Activity_Context = this.context;

			
			int posX = 0;
			int posY = 0;
			int alpha_value = 60;
			int duration = 3000;
			int Toast_gravity = Gravity.LEFT;

			WindowManager w = (WindowManager) Tracer_Launcher_Activity_Context
					.getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			@SuppressWarnings("deprecation")
			int width = d.getWidth();
			@SuppressWarnings("deprecation")
			int height = d.getHeight();

			int Toast_width = 0;
			int popup_message_height = 0;

			if (TracerStyler.toastPopup.Toast_width == 0) {
				// The default width is 80% of the screen; a styler value is a percentage: 1080 px
				// at 50 gives (int)(1080 * 0.5) = 540.
				Toast_width = (int) (width * 0.8);
			} else {
				Toast_width = (int) (width * (TracerStyler.toastPopup.Toast_width * 0.01));
			}

			if (TracerStyler.toastPopup.popup_message_height == 0) {
				popup_message_height = (int) (height * 0.15);
			} else {
				popup_message_height = (int) (height * (TracerStyler.toastPopup.popup_message_height * 0.01));
			}

			if (TracerStyler.toastPopup.positionX != 0) {
				posX = TracerStyler.toastPopup.positionX;
			}

			if (TracerStyler.toastPopup.positionY != 0) {
				posY = TracerStyler.toastPopup.positionY;
			}

			// -1 is the styler's "not set" value for alpha, so an explicit 0 (fully transparent)
			// is honoured; the default is 60 of 255.
			if (TracerStyler.toastPopup.alpha != -1) {
				alpha_value = TracerStyler.toastPopup.alpha;
			}

			if (TracerStyler.toastPopup.toast_duration != 0) {
				// The styler duration is in milliseconds and reduced by 3000, floored at 0: 5000
				// gives 2000 ms of re-showing after the first toast.
				duration = TracerStyler.toastPopup.toast_duration - 3000;
				if(!(duration > 0))
					duration  = 0;
			}

			if (TracerStyler.toastPopup.title_gravity != 0) {
				Toast_gravity = TracerStyler.toastPopup.title_gravity;
			}

			// This drawable, with the configured alpha, backs the inner title, message and
			// progress sections; the outer layout gets its own drawable with alpha 100.
			GradientDrawable gradientDrawable_layout0 = new GradientDrawable();
			gradientDrawable_layout0.setShape(GradientDrawable.RECTANGLE);
			gradientDrawable_layout0.setColor(Color.BLACK);
			gradientDrawable_layout0.setAlpha(alpha_value);
			gradientDrawable_layout0.setSize(Toast_width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			gradientDrawable_layout0.setCornerRadius(5);

			LinearLayout layout0 = new LinearLayout(
					Tracer_Launcher_Activity_Context);
			layout0.setOrientation(LinearLayout.VERTICAL);
			layout0.setLayoutParams(new LayoutParams(Toast_width,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layout0.setPadding(5, 5, 5, 5);

			GradientDrawable gradientDrawable_layout1 = new GradientDrawable();
			gradientDrawable_layout1.setShape(GradientDrawable.RECTANGLE);
			gradientDrawable_layout1.setColor(Color.BLACK);
			gradientDrawable_layout1.setAlpha(100);
			gradientDrawable_layout1.setSize(Toast_width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			gradientDrawable_layout1.setCornerRadius(5);

			layout0.setBackgroundDrawable(gradientDrawable_layout1);

			LinearLayout layout1 = new LinearLayout(
					Tracer_Launcher_Activity_Context);
			layout1.setOrientation(LinearLayout.VERTICAL);
			LayoutParams layoutParams1 = new LayoutParams(Toast_width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout1.setPadding(3, 3, 3, 0);
			layout1.setLayoutParams(layoutParams1);
			layout1.setBackgroundDrawable(gradientDrawable_layout0);

			LayoutParams layoutParams2 = new LayoutParams(Toast_width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView title_text = new TextView(
					Tracer_Launcher_Activity_Context);
			title_text.setLayoutParams(layoutParams2);
			title_text.setTextColor(Color.WHITE);
			title_text.setText(pTitle);

			// Combines the horizontal title gravity (LEFT by default) with vertical centring.
			title_text.setGravity(Toast_gravity | Gravity.CENTER_VERTICAL);
			title_text.setPadding(5, 3, 5, 3);
			layout1.addView(title_text);

			// 회색 선
			ImageView bar_image = new ImageView(
					Tracer_Launcher_Activity_Context);
			// A 1-pixel-high gray bar the full width of the toast, separating title from message.
			LayoutParams layoutParams4 = new LayoutParams(Toast_width,
					1);
			bar_image.setLayoutParams(layoutParams4);
			bar_image.setBackgroundColor(Color.GRAY);
			layout1.addView(bar_image);

			layout0.addView(layout1);

			LinearLayout layout2 = new LinearLayout(
					Tracer_Launcher_Activity_Context);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams layoutParams5 = new LayoutParams(Toast_width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout2.setPadding(3, 3, 3, 3);
			layout2.setLayoutParams(layoutParams5);
			layout2.setBackgroundDrawable(gradientDrawable_layout0);

			TextView message_text = new TextView(
					Tracer_Launcher_Activity_Context);
			LayoutParams layoutParams6 = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			message_text.setBackgroundDrawable(gradientDrawable_layout0);
			message_text.setGravity(Gravity.TOP | Gravity.LEFT);
			message_text.setLayoutParams(layoutParams6);
			message_text.setPadding(10, 10, 10, 10);
			message_text.setTextColor(Color.WHITE);
			message_text.setText(pMessage);

			layout2.addView(message_text);
			layout0.addView(layout2);

			// The progress section appears only when max is above 1, which also keeps the
			// percentage division away from zero.
			if (max > 1) {
				LinearLayout layout3 = new LinearLayout(
						Tracer_Launcher_Activity_Context);
				LayoutParams layoutParams7 = new LayoutParams(Toast_width,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout3.setLayoutParams(layoutParams7);
				layout3.setPadding(0, 7, 0, 0);

				ProgressBar progress_bar = new ProgressBar(
						Tracer_Launcher_Activity_Context, null,
						android.R.attr.progressBarStyleHorizontal);
				LayoutParams layoutParams8 = new LayoutParams(Toast_width,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				progress_bar.setLayoutParams(layoutParams8);

				progress_bar.setMax(max);
				progress_bar.setProgress(current);

				layout3.addView(progress_bar);
				layout3.setBackgroundDrawable(gradientDrawable_layout0);
				layout0.addView(layout3);

				ATConstant constant = new ATConstant();
				LayoutParams layoutParams9 = new LayoutParams(Toast_width,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView progress_text = null;
				progress_text = new TextView(Tracer_Launcher_Activity_Context);
				progress_text.setLayoutParams(layoutParams9);
				progress_text.setPadding(0, 3, 0, 0);
				progress_text.setTextColor(Color.BLACK);
				progress_text.setText(constant.process + (current * 100) / max
						+ " %" + constant.complete);
				progress_text.setGravity(Gravity.RIGHT);
				layout0.addView(progress_text);
			}

			// Toast is built on this.context, with no launcher popup context, and uses the custom
			// view tree instead of a text toast.
			final Toast toast = new Toast(Tracer_Launcher_Activity_Context);

			toast.setView(layout0);
			// Centred on screen and shifted by the styler offsets, which are 0 by default.
			toast.setGravity(Gravity.CENTER, posX, posY);

			toast.show();

			// Calls show again every 100 ms and once at the end, which keeps the toast visible for
			// roughly duration on top of its normal display time. A duration of 0 only gives the
			// final show.
			new CountDownTimer(duration, 100) {
				public void onTick(long millisUntilFinished) {
					toast.show();
				}

				public void onFinish() {
					toast.show();
				}
			}.start();
		}

	}

    /**
     * Returns true when any activity ids are stored, not whether the report succeeded. All stored
     * values go into one CS request, since getRequestParamForCS drains the iterator, and they are
     * cleared only when callbackActivateAdPOPcornForCS gets Result true.
     */
    public boolean sendCallForCS() {

        Collection<?> activityCollection = context.getSharedPreferences("TracerForCS", 0).getAll().values();
        if (activityCollection.size() != 0) {
            Iterator toSendCsTemp = activityCollection.iterator();
            if (toSendCsTemp.hasNext()) {
                connectForCS(getRequestParamForCS(toSendCsTemp));
            }

            return true;
        } else {

            return false;
        }
    }

	public void setActivity(int activityid) {
		// The int is stored in the shared param as its decimal string, so 42 becomes "42".
		param.setActivity("" + activityid);
	}

	/**
	 * The shared param's activity id is the default for getRequestParam and for new threads when
	 * no name is passed.
	 */
	public void setActivityId(String activityid) {
		param.setActivityId(activityid);
	}

	public void setCompleteId(int completeid) {
		param.setCompleteId(completeid);
	}

	/**
	 * Turns ATLogger's toast logging on or off as a static setting, so it applies to every
	 * instance and to all ToastLog calls.
	 */
	public void setLog(boolean flag) {
		if (flag)
			ATLogger.EnableToastLog();
		else
			ATLogger.DisableToastLog();
	}

}
