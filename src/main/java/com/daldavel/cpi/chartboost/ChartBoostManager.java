package com.daldavel.cpi.chartboost;

import android.app.Activity;
import android.view.View;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;
import com.daldavel.module.AppStateAdapter;
import com.daldavel.module.Modulable;
import com.daldavel.module.util.Logger;
import com.daldavel.module.util.LoggerGroup;
import com.daldavel.module.view.SurfaceViewWrapper;

/**
 * ChartBoost Manager
 *
 */
public class ChartBoostManager extends AppStateAdapter implements ChartBoostManagerCallback, Modulable, Constants {

	private final Logger logger;
	
	// unity
	private boolean isUnityPlugin = false;

	// member
	private Activity mainActivity;
	private SurfaceViewWrapper glView;
	private boolean isActivityPause = false;
	private boolean isEnable = true;
	private boolean isLoad = false;
	private ChartBoostManagerNotifier cbNotifier = null;
	
	// chartboost
	ChartBoost cb = null;


	/**
	 * Constructor
	 * @param activity
	 */
	@SuppressWarnings("static-access")
	public ChartBoostManager(Activity activity) {
		// unity
		isUnityPlugin = true;
		logger = LoggerGroup.createLogger("ChartBoost", activity);		
		initilize(activity, null, null);
	}
	
	public ChartBoostManager(Activity activity, SurfaceViewWrapper glView) {
		logger = LoggerGroup.createLogger("ChartBoost", activity);
		initilize(activity, glView, null);
	}

	public ChartBoostManager(Activity activity, SurfaceViewWrapper glView, ChartBoostManagerNotifier cbNotifier) {
		logger = LoggerGroup.createLogger("ChartBoost", activity);
		initilize(activity, glView, cbNotifier);
	}

	/**
	 * JNI Function ( C++ ) : ChartBoost will use this function when call a callback to C++
	 */
	public native void nativeChartboostInitialize();
	public native void nativeChartboostCallback(int data);

	/**
	 * Callback to C++ & Java
	 * @param callbackMsg
	 */
	private void callback(final int callbackMsg) {
		// A null notifier routes every result code to the native side, so nativeChartboostCallback
		// must be bound whenever no notifier is set, including after setNotifier(null).
		if (cbNotifier == null) { // ndk
			nativeChartboostCallback(callbackMsg);
		} else { // java notifier
			callbackForJava(callbackMsg);
		}
	}

	/**
	 * Callback to the Java notifier on the UI thread
	 * @param callbackMsg
	 */
	private void callbackForJava(final int callbackMsg) {
		// The notifier always runs on the UI thread, even when the callback fires on another
		// thread.
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				cbNotifier.onChartboostResultInUi(callbackMsg);
			}
		});
	}

	/**
	 * Initialize
	 * @param activity
	 * @param glView
	 * @param cbNotifier
	 */
	private void initilize(final Activity activity, final SurfaceViewWrapper glView, final ChartBoostManagerNotifier cbNotifier) {
		// init
		this.mainActivity = activity;
		this.glView = glView;

		// init chartboost
		cb = ChartBoost.getSharedChartBoost(this.mainActivity);

		// declare hear chartboost callback
		cb.setDelegate(new ChartBoostDelegate() {
			@Override
			public boolean shouldDisplayInterstitial(View interstitialView) {
				// When disabled, the interstitial is refused (false) and code 1 is reported
				// instead of 3.
				if (isEnable) {
					logger.d("ChartBoost", "shouldDisplayInterstitial. Show dialog! callback: CB_LOAD_SUCCESS");
					callback(3);
					return true;
				} else {
					logger.d("ChartBoost", "shouldDisplayInterstitial. callback: CB_CANCEL_SUCCESS");
					callback(1);
					return false;
				}
				  
			}
			
			@Override
			public boolean shouldRequestInterstitial() {
				logger.d("ChartBoost", "shouldRequestInterstitial. callback: CB_REQUEST");
				callback(0);
				// Every interstitial request is allowed; code 0 only reports it.
				return true;
			}

/*
 * Called when the interstitial has failed to load
 */
			@Override
			public void didFailToLoadInterstitial() {
				logger.i("ChartBoost", "didFailToLoadInterstitial. callback: CB_LOAD_FAILED");
				// Code 4 reports a failed load; isLoad stays true if it was already set.
				callback(4);
			}
			
			@Override
			public void didDismissInterstitial(View interstitialView) {
				logger.d("ChartBoost", "didDismissInterstitial");
			}

			@Override
			public void didCloseInterstitial(View interstitialView) {
				logger.d("ChartBoost", "didCloseInterstitial. Click close button. callback: CB_CLOSE");
				callback(5);
			}
			
/*
 * Called when the user clicks on the interstitial
 */
			@Override
			public void didClickInterstitial(View interstitialView) {
				logger.d("ChartBoost", "didClickInterstitial. Click interstitial. callback: CB_CLICK");
				callback(6);
			}

		});

		// Set after the delegate is attached, so delegate callbacks fired before this line go to
		// the native side.
		setNotifier(cbNotifier);
		
		// Native init runs only in NDK mode: no Java notifier, not built through the one-argument
		// constructor, and a non-null glView. The one-argument constructor sets isUnityPlugin
		// before initilize, so it always takes the SDK-mode branch.
		if (cbNotifier == null && !isUnityPlugin) {
			if (this.glView != null) {
				logger.d("ChartBoost", "NDK mode. Call native initialize.");
				nativeChartboostInitialize();
			}
		} else {
		    logger.d("ChartBoost", "Android SDK mode!");
		}
	}
	
	/**
	 * Pause ( NDK mode )
	 */
	@Override
	public void onActivityPaused() {
		ChartBoostManager.this.pause();
	}

	/**
	 * Resume ( NDK mode )
	 */
	@Override
	public void onActivityResumed() {
		ChartBoostManager.this.resume();
	}
	
	/**
	 * Pause ( NDK mode )
	 */
	public void pause() {
		logger.d("ChartBoost", "pause()");
		// This flag is written by pause and resume only; no other method here reads it.
		isActivityPause = true;
	}

	/**
	 * Resume ( NDK mode )
	 */
	public void resume() {
		logger.d("ChartBoost", "resume()");

		isActivityPause = false;
		// Fetches the shared instance for the activity again on resume; the result is not stored.
		ChartBoost.getSharedChartBoost(mainActivity);
	}

	/**
	 * Destroy ( NDK mode )
	 */
	@Override
	public void destroy() {
	}

	/**
	 * Installs chartboost
	 * @param app_id
	 * @param app_signature
	 */
	public void install(final String app_id, final String app_signature){
		logger.i("ChartBoost", "install! appId: " + app_id);
		// The app id and signature are applied and install runs on the UI thread, in that order,
		// before any later UI-thread load.
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				cb.setAppId(app_id);
				cb.setAppSignature(app_signature);
				cb.install();
			}
		});
	}

	/**
	 * Call this method to load interstitial into memory
	 */
	public void loadInterstitial() {
		if (isEnable) {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					// isLoad is set inside the posted Runnable, so a showInterstitial call made
					// right after loadInterstitial, before the UI thread runs this, still sees
					// false.
					isLoad = true;
					cb.cacheInterstitial(); // cache for quick display
				}
			});
		} else {
			logger.d("ChartBoost", "Disable state. callback: CB_LOAD_FAILED");
			// In the disabled state this sends code 1, the same code the delegate sends for a
			// refused display, even though the log names CB_LOAD_FAILED.
			callback(1);
		}
	}

	/**
	 * Call this method to show interstitial on the UI
	 */
	public void showInterstitial() {
		// isLoad is cleared before showing, so each load allows exactly one show; a second show
		// needs another loadInterstitial.
		if (isLoad) {
			isLoad = false;
			cb.showInterstitial(); // shows the cached interstitial
		} else {
			logger.i("ChartBoost", "Please loadInterstitial!");
		}
	}

	/**
	 * Get module name
	 */
	@Override
	public String getName() {
		return "ChartBoost";
	}

	/**
	 * Get module permissions
	 */
	@Override
	public String[] getPermission() {
		return PERMISSION;
	}

	/**
	 * Get module version
	 */
	@Override
	public String getVersion() {
		return Version;
	}

	@Override
	public void setAppIdForIdentity(String appId) {
	}
	
	/**
	 * Enable logging
	 */
	@Override
	public void setLogged(boolean enabled) {
		logger.setLogged(enabled);
		logger.d("ChartBoost", "Enable Logging");
	}

	/**
	 * Set logging enabled
	 * @param log
	 */
	public void setLog(boolean log){
		setLogged(log);
		logger.d("ChartBoost", "Module v"+getVersion());
	}

	/**
	 * Set ChartBoostManagerNotifier
	 * @param cbNotifier
	 */
	public void setNotifier(ChartBoostManagerNotifier cbNotifier) {
		this.cbNotifier = cbNotifier;
		if (this.cbNotifier != null) {
			logger.d("ChartBoost", "Success! Set notifier.");
		} else {
			logger.d("ChartBoost", "Error! Notifier is null.");
		}
	}
	
	/**
	 * Set chartboost enable
	 * @param enable
	 */
	public void setEnable(boolean enable) {
		isEnable = enable;
		if (!isEnable) {
			logger.d("ChartBoost", "Disable state.");
		} else {
			logger.d("ChartBoost", "Enable state.");
		}
	}
}
