/*
 * Connects the Tapjoy SDK to the app and turns each points or full-screen-ad response into a
 * numeric result code. The constructor picks the mode: native when no manager notifier is given
 * along with a GL view, which also calls tapjoyInitialize, otherwise Java. tapjoyCallback either
 * queues tapjoyResult on the GL view or stores the code and posts mUpdateResults to a UI-thread
 * handler, which passes it with point_total to the notifier if one is set. Response handlers keep
 * point_total current, show calls set isRequestTapjoy, and resume clears it after reporting code
 * 5. setConnectInfo must come before tapjoyConnect, which reads the stored ID and key.
 */
package com.daldavel.tapjoy;

import android.app.Activity;
import android.os.Handler;

import com.daldavel.module.AppStateAdapter;
import com.daldavel.module.Modulable;
import com.daldavel.module.util.Logger;
import com.daldavel.module.util.LoggerGroup;
import com.daldavel.module.view.SurfaceViewWrapper;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

import java.io.UnsupportedEncodingException;

public class TapjoyManager extends AppStateAdapter implements Modulable, Constants, TapjoyManagerCallback, TapjoyNotifier, 
	TapjoyFullScreenAdNotifier, TapjoySpendPointsNotifier, TapjoyAwardPointsNotifier, TapjoyEarnedPointsNotifier, TapjoyVideoNotifier {
	
	private final String LOG_TAG = "TapjoyManager";	
	private final Logger logger;

	/**
	 * Set by showOffers, showOffersWithCurrencyID and getFeaturedApp; resume clears it after
	 * reporting code 5, so a return from the opened screen is reported once.
	 */
	private boolean isRequestTapjoy = false;
	private boolean isVideoEnable = true;
	/**
	 * True sends results to native tapjoyResult through glView; false sends them to
	 * tapjoyManagerNotifier on the UI thread.
	 */
	private boolean isNative;

	private Activity activity = null;
	private SurfaceViewWrapper glView = null;
	
	private String textEncodingType = "UTF-8";
	private String appID = "";
	private String secretKey = "";

	private String actionID = "";
	
	private String currency_name = null;
	/**
	 * callback_msg and point_total are read by mUpdateResults when it runs, not when it is posted,
	 * so a later response that arrives before it runs replaces what it reports.
	 */
	private int callback_msg = 0;
	private int point_total = 0;
	private boolean earnedPoints = false;

	private Handler mHandler = null;
	
    private TapjoyManagerNotifier tapjoyManagerNotifier;
    private TapjoyNotifier tapjoyNotifier;
    private TapjoySpendPointsNotifier tapjoySpendPointsNotifier;
    private TapjoyAwardPointsNotifier tapjoyAwardPointsNotifier;
	private TapjoyFullScreenAdNotifier tapjoyFullScreenAdNotifier;
	private TapjoyEarnedPointsNotifier tapjoyEarnedPointsNotifier;
	private TapjoyVideoNotifier tapjoyVideoNotifier;

    /**
     * Java mode without a notifier and without tapjoyInitialize; results reach only the log until
     * setNotifier supplies a notifier.
     */
    public TapjoyManager(final Activity activity) {
		this.activity = activity;
		this.glView = null;
		isNative = false;
		// Must run before any SDK request, since it fills the SDK notifier fields passed to those
		// requests.
		setNotifier(null);
		
		createHandler();
		
		logger = LoggerGroup.createLogger(LOG_TAG, this.activity);
    }

	public TapjoyManager(final Activity activity, final SurfaceViewWrapper glView) {
		this.activity = activity;
		this.glView = glView;
		isNative = true;
		tapjoyInitialize();
		setNotifier(null);
		
		createHandler();
		
		logger = LoggerGroup.createLogger(LOG_TAG, this.activity);
    }
	
	public TapjoyManager(final Activity activity, final SurfaceViewWrapper glView, TapjoyManagerNotifier _noti) {
		this.activity = activity;
		this.glView = glView;
		this.tapjoyManagerNotifier = _noti;
		// A null notifier selects native mode, so the native side is initialized and results skip
		// the Java path.
		if(this.tapjoyManagerNotifier == null){
			isNative = true;
			tapjoyInitialize();
		} else {
			isNative = false;
		}
		setNotifier(this.tapjoyManagerNotifier);
		
		createHandler();
		
		logger = LoggerGroup.createLogger(LOG_TAG, this.activity);
    }
	
	/**
	 * runOnUiThread runs this at once when already on the UI thread and posts it otherwise;
	 * mHandler stays null until it runs.
	 */
	private void createHandler() {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHandler = new Handler();
			}		    		
		});
	}

    private void tapjoyCallBackForC(final int stateID) {
    	// With no GL view the result is dropped; otherwise tapjoyResult runs from the view's event
    	// queue.
    	if(glView != null) {
        	glView.queueEvent(new Runnable(){
        		public void run() {
        			tapjoyResult(stateID);
        		}
        	});    	    		
    	}
    }

    /**
     * _pointTotal is not used here; the UI receives whatever point_total holds when mUpdateResults
     * runs.
     */
    private void tapjoyCallBackForJava(final int _msg, int _pointTotal) {
    	logger.i(LOG_TAG, "tapjoyCallBackForJava()");

    	callback_msg = _msg;
		mHandler.post(mUpdateResults);
    }
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			TapjoyManager.this.logger.i(LOG_TAG, "mUpdateResults() : "+point_total);
			if(tapjoyManagerNotifier != null){
				tapjoyManagerNotifier.onTapjoyResultInUi(callback_msg, point_total);
			}else{
				TapjoyManager.this.logger.i(LOG_TAG, "tapjoyManagerNotifier != null");
			}
		}
	};

    /**
     * For example, a spend response with total 250 in native mode sends tapjoyResult(3) then
     * tapjoyResult(25000), while a failure code such as -3 or the resume code 5 sends only the
     * code.
     */
    private void tapjoyCallback(final int _msg, int _pointTotal) {
    	if(isNative){
    		tapjoyCallBackForC(_msg);
	    				
    		// the native side receives the point total as a second, scaled event
    		if(_msg >= 0 && _msg != 5) {
    			tapjoyCallBackForC(_pointTotal*100);
    		}    		
    	}else {
    		tapjoyCallBackForJava(_msg, _pointTotal);
    	}
    }

	public native void tapjoyInitialize();
	public native void tapjoyResult(final int stateID);

	@Override
	public void destroy() {
	}

	@Override
	public String getName() {
		return LOG_TAG;
	}

	@Override
	public String getVersion() {
		return Version;
	}

	@Override
	public String[] getPermission() {
		return PERMISSION;
	}

	@Override
	public void setLogged(final boolean _enable) {
		TapjoyLog.enableLogging(_enable);
		logger.setLogged(_enable);
		
		if(_enable){
			logger.i(LOG_TAG, "Tapjoy module v"+getVersion()+", SDK v9.0.0");
		}
	}

	public void setLog(boolean _enable) {
		setLogged(_enable);
	}

	@Override
	public void setAppIdForIdentity(String prop)
	{
	}

	public void setTextEncoding(String _encoding) {
		// The log shows the previous encoding, before the new one is stored.
		logger.d(LOG_TAG, "setTextEncoding(String) : "+textEncodingType);
		textEncodingType = _encoding;
	}

    public void setActionID(String _actionID) {
		logger.d(LOG_TAG, "setActionID : "+_actionID);

		actionID = _actionID;
    	// The action is reported to the SDK at once, and the ID is kept for enablePaidApp.
    	TapjoyConnect.getTapjoyConnectInstance().actionComplete(actionID);

    }	

	/**
	 * Only the manager notifier is replaceable; all six SDK notifier fields always point back at
	 * this object, so SDK responses always arrive at this object's handlers.
	 */
	public void setNotifier(TapjoyManagerNotifier _noti) {
         tapjoyManagerNotifier = _noti;
         tapjoyNotifier = this;
         tapjoySpendPointsNotifier = this;
         tapjoyAwardPointsNotifier = this;
         tapjoyFullScreenAdNotifier = this;
         tapjoyEarnedPointsNotifier = this;
         tapjoyVideoNotifier = this;
    }

	public void setEarnedPointsNotifier() {
    	logger.i(LOG_TAG, "setEarnedPointsNotifier()");
		
    	TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(tapjoyEarnedPointsNotifier);
    }
	
	/**
	 * Code 5 is sent with total 0, but in Java mode the UI still receives the stored point_total,
	 * since the Java path ignores the passed total.
	 */
	public void resume() {
    	if(isRequestTapjoy) {
    		tapjoyCallback(5, 0);
    		isRequestTapjoy = false;
    	}
	}

	public void pause() {
    	if(isRequestTapjoy) {
    		logger.i(LOG_TAG, "pause()");
		}
	}

	@Override
	public void onActivityResumed() {
    	resume();
	}

	@Override
	public void onActivityPaused() {
    	pause();
	}	

	public void setConnectInfo(String appID, String secretkey) {
		logger.d(LOG_TAG, "setConnectInfo()");

		this.appID = appID;
		this.secretKey = secretkey;
    }	
	
	public void tapjoyConnect() {
		// Uses the values from setConnectInfo, both empty strings unless it was called, and
		// registers this object for video events.
		TapjoyConnect.requestTapjoyConnect(activity.getApplicationContext(), appID, secretKey);
		TapjoyConnect.getTapjoyConnectInstance().initVideoAd(tapjoyVideoNotifier);
	}

    public void setUserID(String _userid) {
		logger.d(LOG_TAG, "setUserID : "+_userid);
    	TapjoyConnect.getTapjoyConnectInstance().setUserID(_userid);
    }
    
	public void showOffers() {
    	logger.d(LOG_TAG, "showOffers()");

		isRequestTapjoy = true;
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }

	public void showOffersWithCurrencyID(String currencyID, boolean selector) {
    	logger.d(LOG_TAG, "showOffersWithCurrencyID() - currencyID : "+currencyID+", enableCurrencySelector : "+selector);

		isRequestTapjoy = true;
		TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(currencyID, selector);
    }
    
	@Override	
	public void getUpdatePoints(String _currencyName, int _pointTotal) {
		logger.i(LOG_TAG, "getUpdatePoints - currencyName: " + _currencyName + ", pointTotal : " + _pointTotal);

		currency_name = _currencyName;
		point_total = _pointTotal;
		if (earnedPoints) {
			earnedPoints = false;
		}
		
		tapjoyCallback(1, point_total);
    }

	@Override	
	public void getUpdatePointsFailed(String _error) {
		logger.i(LOG_TAG, "getTapPoints error: " + _error);

		// Failures report the last known total, not a new one.
		tapjoyCallback(-1, point_total);
	}

	@Override	
	public void getAwardPointsResponse(String _currencyName, int _pointTotal) {
		logger.i(LOG_TAG, "getAwardPointsResponse - currencyName: " + _currencyName + ", pointTotal : " + _pointTotal);

		point_total = _pointTotal;

		tapjoyCallback(4, point_total);
	}

	@Override	
	public void getAwardPointsResponseFailed(String _error) {
		logger.i(LOG_TAG, "getAwardPointsResponseFailed error: " + _error);

		tapjoyCallback(-4, point_total);
	}

	@Override	
	public void getSpendPointsResponse(String _currencyName, int _pointTotal) {
		logger.i(LOG_TAG, "getSpendPointsResponse - currencyName: " + _currencyName + ", pointTotal : " + _pointTotal);

		point_total = _pointTotal;

		tapjoyCallback(3, point_total);
	}

	@Override	
	public void getSpendPointsResponseFailed(String _error) {
		logger.i(LOG_TAG, "spendTapPoints error: " + _error);

		tapjoyCallback(-3, point_total);
	}

	public void getPoints() {
		logger.i(LOG_TAG, "getPoints()");

		// The result arrives in getUpdatePoints or getUpdatePointsFailed as code 1 or -1.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(tapjoyNotifier);
	}

	public void spendPoints(int _amount) {
		logger.i(LOG_TAG, "spendPoints()");

		// The result arrives in getSpendPointsResponse or its failure handler as code 3 or -3.
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(_amount, tapjoySpendPointsNotifier);
	}

	@Override	
	public void earnedTapPoints(int _pointTotal) {
		logger.i(LOG_TAG, "earnedTapPoints : " + _pointTotal);

		earnedPoints = true;
		point_total = _pointTotal;
		
		// The earned total is reported as a points update.
		tapjoyCallback(1, point_total);
	}

	public void getFeaturedApp() {
    	logger.d(LOG_TAG, "getFeaturedApp()");

		isRequestTapjoy = true;
		// The result arrives in getFullScreenAdResponse, which shows the ad and reports code 2, or
		// in the failure handler as -2.
		TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(tapjoyFullScreenAdNotifier);
	}

	@Override	
	public void getFullScreenAdResponse() {
		logger.i(LOG_TAG, "Displaying Full Screen Ad..");

		TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
		tapjoyCallback(2, point_total);
	}

	@Override	
	public void getFullScreenAdResponseFailed(int _error) {
		logger.i(LOG_TAG, "No Full Screen Ad to display: " + _error);

		tapjoyCallback(-2, point_total);
	}

	public void awardPoints(int _amount) {
		logger.i(LOG_TAG, "awardPoints()");

		// The result arrives in getAwardPointsResponse or its failure handler as code 4 or -4.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(_amount, tapjoyAwardPointsNotifier);
	}
	
	public void enablePaidApp() {
    	logger.d(LOG_TAG, "enablePaidApp");

		// Uses the action ID from the last setActionID call, or an empty string if there was none.
		TapjoyConnect.getTapjoyConnectInstance().enablePaidAppWithActionID(actionID);
	}

	public void sendIAPEvent(byte[] _test) {
		try {
			// An encoding name the platform does not support is caught and printed, and nothing is
			// logged.
			String _strData = new String(_test, textEncodingType);
			logger.d(LOG_TAG, "sendIAPEvent(byte[] _test) : " + _strData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void sendIAPEvent(String _test) {
		logger.d(LOG_TAG, "sendIAPEvent(String _test) : " + _test);
	}

	@Deprecated
    public void setVideo(boolean enable) {
    }

	/**
	 * Video events are only logged and produce no result code.
	 */
	@Override
	public void videoStart() {
		logger.i(LOG_TAG, "videoStart()");
	}

	@Override
	public void videoComplete() {
		logger.i(LOG_TAG, "videoComplete()");
	}

	@Override
	public void videoError(int error) {
		logger.i(LOG_TAG, "videoError() statusCode : "+error);
	}
	
}
