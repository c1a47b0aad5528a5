/*
 * Boots the game and its services. The screen size is passed to GameMain with the longer side
 * first, and gMain becomes the GL renderer. The game view and hub button are added, and
 * createThread started, only when the ActiveUser agreement notifier reports result 0. Ad, reward
 * and analytics managers are stored on gMain. The CSHub delegate and a session-key login fill
 * gMain's HUB_* fields and the LocalStorage entries under gMain's HUB_TMP_* keys. Lifecycle,
 * back-key and Tapjoy callbacks are forwarded to gMain, and a successful Tapjoy points result is
 * credited as gold.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.daldavel.cpi.chartboost.ChartBoostManager;
import com.daldavel.cpi.chartboost.ChartBoostManagerNotifier;
import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.CSHubDelegate;
import com.daldavel.hub.api.CSHubSettings;
import com.daldavel.hub.api.async.AsyncSessionKeyLogin;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateSessionKeyLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.api.ui.Notification;
import com.daldavel.module.activeuser.ActiveUser;
import com.daldavel.module.activeuser.useragree.UserAgreeNotifier;
import com.daldavel.module.push.Push;
import com.daldavel.tapjoy.TapjoyManager;
import com.daldavel.tapjoy.TapjoyManagerNotifier;
import com.fiksu.asotracking.FiksuTrackingManager;
import com.flurry.android.FlurryAgent;
import com.gh.assist.Plugin;
import com.igaworks.AdPOPcornTracerSDK.interfaces.TracerLauncher;

import java.util.HashMap;
import java.util.Locale;

import kr.co.ixmenex.api.IxmenexCpeReward;

import net.talveren.reward.sdk.GreeRewardFactory;

public class BattleHeroActivity extends Activity implements
        ChartBoostManagerNotifier, TapjoyManagerNotifier {

    /**
     * Receives gMain as its renderer and is paused and resumed alongside the activity.
     */
    private GLSurfaceView mGLView;
    int gamewidth;
    int gameheight;
    Context mContext;
    GameMain gMain;
    ActiveUser activeUser;
    Push push;
    /**
     * This ID and the signature below are passed together to gMain.cb.install.
     */
    final String CBappID = "YOUR_CHARTBOOST_APP_ID";
    final String CBappSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

    @Override
    public void onChartboostResultInUi(int result) {

        // Each code from 0 to 6 is only logged under its label, and any other value is ignored, so
        // the game state never changes here.
        switch (result) {
        case 0:
            System.err.println("CB_REQUEST");
            break;
        case 1:
            System.err.println("CB_CANCEL_SUCCESS");
            break;
        case 2:
            System.err.println("CB_CANCEL_FAILED");
            break;
        case 3:
            System.err.println("CB_LOAD_SUCCESS");
            break;
        case 4:
            System.err.println("CB_LOAD_FAILED");
            break;
        case 5:
            System.err.println("CB_CLOSE");
            break;
        case 6:
            System.err.println("CB_CLICK");
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Plugin.init(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mWidthPixels, mHeightPixels;

        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
        Locale ll = this.getResources().getConfiguration().locale;
        String lang = ll.getLanguage().toLowerCase();
        String country = ll.getCountry().toLowerCase();

        // GameMain expects the longer side as width
        if (mWidthPixels >  mHeightPixels) {
            gMain = new GameMain(this, this, mWidthPixels,  mHeightPixels);

        } else {
            // Portrait case: a 720x1280 display reaches this branch and still calls GameMain(this,
            // this, 1280, 720), the same as a 1280x720 landscape display.
            gMain = new GameMain(this, this, mHeightPixels,  mWidthPixels);
        }
        // set renderer
        mGLView = new GLSurfaceView(this);

        mGLView.setRenderer(gMain);

        activeUser = new ActiveUser(BattleHeroActivity.this);

        // lang was lower-cased above, so "KO" also matches; compareTo returning 0 means the
        // strings are equal.
        if(lang.compareTo("ko")==0){
            activeUser.setEnableUserAgreeUI();
        }
        mContext = this;
        // The notifier is set before activeUser.start() so the agreement result has a receiver.
        // Any result other than 0 leaves the content view unset and the game thread unstarted.
        activeUser.setUserAgreeNotifier(new UserAgreeNotifier() {

            @Override
            public void onUserAgreeResult(int result) {
                if (result == 0) {
                    // The layout must be set before findViewById, or the frame and button lookups
                    // return null.
                    setContentView(R.layout.activity_gameparty);

                    FrameLayout parentView = (FrameLayout) findViewById(R.id.surfaceframe);

                    // gMain is attached to the frame here as the visible view.
                    parentView.addView(gMain);
                    setVisible(true);

                    gMain.hubButton = (ImageButton)findViewById(R.id.com2ushubbutton);
                    // The hub button starts hidden, and a click on it opens the Dashboard.
                    gMain.hubButton.setVisibility(View.GONE);
                    gMain.hubButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.err.println("@@@@@@@@@@@@@@@HUB OPEN@@@@@@@@@@@@@@");
                            Dashboard.open();
                        }
                    });

                    // The game thread starts only after the view is attached and the button is
                    // wired, so gMain can use hubButton from the start.
                    gMain.createThread.start();
                }

            }
        });

        activeUser.start();

        gMain.Flurryagent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        gMain.Flurryagent.setLogEvents(true);

        // The activity is passed as the notifier, so results arrive in onChartboostResultInUi and,
        // for the Tapjoy manager below, in onTapjoyResultInUi.
        gMain.cb = new ChartBoostManager(this, null, this);
        gMain.cb.setEnable(true);
        gMain.cb.install(CBappID, CBappSignature);;

        gMain.tapjoyManager = new TapjoyManager(this, null, this);

        // Connection info has to be set before tapjoyConnect() is called.
        gMain.tapjoyManager.setConnectInfo("YOUR_TAPJOY_APP_ID",
                "YOUR_TAPJOY_SECRET_KEY");

        gMain.tapjoyManager.tapjoyConnect();
        gMain.initialize(1);
        push = new Push(BattleHeroActivity.this, false, false);

        // An empty map is passed as the settings' async parameter.
        HashMap<String, Object> async = new HashMap<String, Object>();
        String packageName = "com.daldavel.battleheroes.normal.freefull.google.global.android.common";
        // Set settings for hub
        // gameCode value need to set same as dashboard's setting
        CSHubSettings settings = new CSHubSettings(this, "YOUR_HUB_GAME_CODE", packageName,
                async);

        // Initialize SDK
        CSHub.initialize(this, settings, new CSHubDelegate() {

            @Override
            public void onDashboardAppear() {
                System.err.println("Dashboard Open Callback");
            }

            @Override
            public void onDashboardDisappear() {
                System.err.println("Dashboard Close Callback");
            }


            @Override
            public void userLoggedIn(CurrentUser user) {
                System.err.println("Dashboard userLoggedIn Callback");

                // The welcome popup is shown only while the Dashboard is closed.
                if(!Dashboard.isOpen()){
                    //notification popup
                    Notification.playWelcome(user.nickname, null);
                }

               // uid, did and sessionkey are persisted under the HUB_TMP_* keys, which are the
               // entries read back at startup for the session-key login.
               HashMap<String,String> dat =new HashMap<String,String>();
               dat.put(gMain.HUB_TMP_UID, user.uid);
               dat.put(gMain.HUB_TMP_DID, user.did);
               dat.put(gMain.HUB_TMP_SESSIONKEY, user.sessionkey);
               LocalStorage.setHashValueWithKey(BattleHeroActivity.this, dat);
                CSHub.setLastLoginID(user.nickname);

                gMain.isHubLogin = true;
                gMain.HUB_EMAIL = user.email;
                gMain.HUB_UID = user.uid;
                // HUB_SAVE_UID is the numeric form of the uid string, e.g. "12345" becomes 12345L.
                gMain.HUB_SAVE_UID = Long.valueOf(gMain.HUB_UID);
                gMain.HUB_DID = user.did;
                gMain.HUB_SESSIONKEY = user.sessionkey;
                gMain.HUB_NICK = user.nickname;
            }

            @Override
            public void userLoggedOut(User user) {
                System.err.println("Dashboard userLoggedOut Callback");
               // Logging out deletes the three stored entries and resets the fields to empty
               // strings, so the next launch has no stored session to restore.
               LocalStorage.removeDataValueWithKey(BattleHeroActivity.this, gMain.HUB_TMP_UID, gMain.HUB_TMP_DID, gMain.HUB_TMP_SESSIONKEY);

                gMain.isHubLogin = false;
                gMain.HUB_EMAIL = "";
                gMain.HUB_DID = "";
                gMain.HUB_UID = "";
                gMain.HUB_SESSIONKEY = "";
                gMain.HUB_NICK = "";
            }
        });


        AsyncSessionKeyLogin skLoginAsync = new AsyncSessionKeyLogin(
                BattleHeroActivity.this, new AsyncDelegateSessionKeyLogin() {

                    @Override
                    public void onSuccess(CurrentUser data) {
                        // Mirrors the fields set in userLoggedIn, except HUB_SAVE_UID and the
                        // LocalStorage write, and likewise sets isHubLogin to true.
                        gMain.HUB_UID = data.uid;
                        gMain.HUB_DID = data.did;
                        gMain.HUB_SESSIONKEY = data.sessionkey;
                        gMain.HUB_NICK = data.nickname;
                        gMain.HUB_EMAIL = data.email;
                        gMain.isHubLogin = true;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onFail(Object caller, String invalidArgName,
                            String message) {
                    }
                });

        // restore the stored hub session and log in with it
        HashMap<String,String> re = LocalStorage.getHashDataValueWithKey(BattleHeroActivity.this, gMain.HUB_TMP_UID, gMain.HUB_TMP_DID, gMain.HUB_TMP_SESSIONKEY);
        // The stored values are copied into gMain first, and the same fields are then passed to
        // the login request.
        gMain.HUB_UID =(re.get(gMain.HUB_TMP_UID)) ;
        gMain.HUB_DID = (re.get(gMain.HUB_TMP_DID)) ;
        gMain.HUB_SESSIONKEY =(re.get(gMain.HUB_TMP_SESSIONKEY)) ;
        skLoginAsync.request(gMain.HUB_UID, gMain.HUB_DID,
                gMain.HUB_SESSIONKEY);

        // tracer init
        TracerLauncher.init(this);
        TracerLauncher.activity("cpi", this);

        // fiksu init
        FiksuTrackingManager.initialize(getApplication());
        // At this point HUB_UID holds the stored value unless the asynchronous login has already
        // overwritten it.
        FiksuTrackingManager.uploadRegistrationEvent(this, gMain.HUB_UID);

        // gree init
        GreeRewardFactory.getActionInstance(this).sendAction(4367, "install", 0, "braveheroes://greereward");

        /*
         * for ixmenex reward
         */
        IxmenexCpeReward mIxmenexCpeReward = new IxmenexCpeReward(this);

         // The callback only logs its result, step and message. It is set before start() so that
         // the first result is delivered to it.
         mIxmenexCpeReward.setIxmenexCpeRewardCallback(new IxmenexCpeReward.IxmenexCpeRewardCallback() {
        	 @Override
        	 public void onResult(boolean boolean1, Integer step , String message) {

        		 System.err.println("===== result boolean : " + boolean1 + "===== result message : " + message +"======result step : "+ step);


        	 }
        });


      mIxmenexCpeReward.start();
    }


    @Override
    protected void onDestroy() {
            // Closes the analytics session opened in onCreate, then releases push and activeUser
            // before the superclass teardown.
            gMain.Flurryagent.onEndSession(this);
            push.destroy();
            activeUser.destroy();
            super.onDestroy();
    }

     @Override
     public boolean onKeyDown(int iKey, KeyEvent event) {
         // Returning true consumes the back key, so the system default does not run and
         // gMain.BackKeyCheck decides what happens.
         if (event.getAction() == KeyEvent.ACTION_DOWN
                 && (iKey == android.view.KeyEvent.KEYCODE_BACK)) {
             gMain.BackKeyCheck();
             return true;
         }
         return super.onKeyDown(iKey, event);
     }

    @Override
    protected void onPause() {
        // The GL view is paused first, then the game, in-app and Tapjoy managers, and
        // super.onPause() runs last. onResume reverses this by calling super first.
        mGLView.onPause();
        gMain.SetPause();
        gMain.inApp.onActivityPaused();
        gMain.tapjoyManager.onActivityPaused();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        gMain.SetResume();
        gMain.inApp.onActivityResumed();
        gMain.tapjoyManager.onActivityResumed();

    }

    @Override
    protected void onStop() {
        System.err.println("onStop()");
        super.onStop();
    }

    /**
     * Only codes 1 and 5 act; every other code is logged and ignored.
     */
    @Override
    public void onTapjoyResultInUi(int result, int points) {
        switch (result) {
        case 1:
            System.err.println("TAPJOY_GETPOINTS, points : " + points);
            // The reported points are spent so the same balance is not credited again. Gold is
            // then raised, e.g. from 100 by 30 points to 130, EncodeGold is rebuilt from the new
            // value, and the game is saved.
            gMain.tapjoyManager.spendPoints(points);
            gMain.ud.Gold += points;
            gMain.EncodeGold = gMain.util.GetEncode(gMain.ud.Gold);
            gMain.SaveGame();
            break;
        case -1:
            System.err.println("TAPJOY_GETPOINTS_FAILED");
            break;
        case 2:
            System.err.println("TAPJOY_FEATUREDAPP, points : " + points);
            break;
        case -2:
            System.err.println("TAPJOY_FEATUREDAPP_FAILED");
            break;
        case 3:
            System.err.println("TAPJOY_SPENDPOINTS, points : " + points);
            break;
        case -3:
            System.err.println("TAPJOY_SPENDPOINTS_FAILED");
            break;
        case 4:
            System.err.println("TAPJOY_AWARDPOINTS, points : " + points);
            break;
        case -4:
            System.err.println("TAPJOY_AWARDPOINTS_FAILED");
            break;
        case 5:
            System.err.println("TAPJOY_CLOSE");
            // Requests the points balance as soon as the close result arrives.
            gMain.tapjoyManager.getPoints();
            break;
        }

    }

    // [START] ActiveUser
    public void showAppVersionCheckDialog() {

        // Delegates the dialog to activeUser, which is created in onCreate and must exist before
        // this is called.
        activeUser.showAppVersionCheckDialog();

    }

    public void showUserAgreeTerms() {
        activeUser.showUserAgreeTerms();
    }
    // [E N D] ActiveUser
}
