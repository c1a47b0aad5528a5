package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.vending.billing.BillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import gameserver.GameServerStub;
import glstub.StubGL;

/**
 * The host's part of a start under Robolectric: builds BattleHeroActivity through its lifecycle with
 * the manifest's permissions granted, lets MediaPlayer open the raw sounds, then plays the GL thread
 * (onSurfaceCreated, onSurfaceChanged, onDrawFrame frame after frame) with the GL stand-in, idling the
 * main looper between frames. The game server stand-in runs on loopback meanwhile. Steps: "frames N", "tap X Y [N]" (800x480 game screen, held N frames, 2 if left out), "back",
 * "dialog ok|cancel|neutral", "pause", "resume". After each frame's idle the services the game started (the manifest's one,
 * BillingService) are created and given their start command; while paused no frame is drawn, as GLSurfaceView.onPause stops the GL thread.
 */
public class GameHost {

	public final ActivityController<BattleHeroActivity> controller;
	public final BattleHeroActivity activity;
	public final GameMain gMain;
	public final StubGL gl = new StubGL();
	public final GameServerStub server = new GameServerStub();
	/**
	 * Set by the "pause" step and cleared by "resume". While set, frames() skips drawing but still
	 * idles the looper and starts services.
	 */
	private boolean paused;

	public GameHost() throws Exception {
		// The server is up before the activity is built, so requests the game makes during setup
		// have somewhere to go.
		server.start();
		server.setProperties();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(permission.INTERNET, permission.ACCESS_NETWORK_STATE,
				permission.ACCESS_WIFI_STATE, permission.READ_PHONE_STATE, permission.GET_ACCOUNTS);
		// Every data source reports a 1000 ms length and no preparation delay. Robolectric's
		// MediaPlayer will not open a source it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(BattleHeroActivity.class).setup();
		activity = controller.get();
		gMain = activity.gMain;
		// Work posted during setup runs before the GL callbacks see the game.
		ShadowLooper.idleMainLooper();
		gMain.onSurfaceCreated(gl.gl, null);
		// The surface takes the game's own LCDWIDTH x LCDHEIGHT. Touches are scaled to it through
		// im.xgob and im.ygob.
		gMain.onSurfaceChanged(gl.gl, gMain.LCDWIDTH, gMain.LCDHEIGHT);
	}

	/** Ends the activity, then stops the server once the game's http thread has nothing in flight. */
	public void close() {
		controller.pause().stop().destroy();
		// Waits at most 100 x 30 ms = 3 s for the http thread. An interrupt ends the wait early,
		// and the server is stopped either way.
		for (int i = 0; i < 100 && gMain.http.isSend; i++)
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				break;
			}
		server.stop();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			if (!paused)
				gMain.onDrawFrame(gl.gl);
			// The looper idles even when no frame is drawn, so posted work keeps running while
			// paused.
			ShadowLooper.idleMainLooper();
			// Each started intent gets its own BillingService, created then started with flags 0
			// and start id 1, until none are left.
			for (Intent s; (s = shadowOf(activity).getNextStartedService()) != null;)
				Robolectric.buildService(BillingService.class, s).create().startCommand(0, 1);
		}
	}

	/** A finger down and up at x,y of the 800x480 game screen, with frames for the scene to see each. */
	public void tap(float x, float y) {
		tap(x, y, 2);
	}

	/** A finger down at x,y, held for the given frames (a move button walks the hero meanwhile), then up. */
	public void tap(float x, float y, int held) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(held);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(20);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// x and y are on the 800x480 game screen and scaled to view pixels. Down time and event
		// time are both now.
		MotionEvent e = MotionEvent.obtain(now, now, action, x * gMain.im.xgob, y * gMain.im.ygob, 0);
		gMain.onTouch(gMain, e);
		e.recycle();
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as none, even though it is still the latest.
		return d != null && d.isShowing() ? d : null;
	}

	public String dialogText() {
		Dialog d = dialog();
		if (d instanceof AlertDialog)
			return String.valueOf(shadowOf((AlertDialog) d).getMessage());
		// A dialog that is not an AlertDialog reads as its class name; no dialog reads as "".
		return d == null ? "" : d.getClass().getSimpleName();
	}

	public void press(String which) {
		AlertDialog d = (AlertDialog) dialog();
		// Any word other than "ok" or "cancel" presses the neutral button. A showing AlertDialog
		// is required, or d is null.
		int b = which.equals("ok") ? AlertDialog.BUTTON_POSITIVE
				: which.equals("cancel") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		d.getButton(b).performClick();
		ShadowLooper.idleMainLooper();
	}

	public void step(String step) {
		String[] w = step.trim().split("\\s+");
		// Clearing toasts before each step means status() shows only toasts raised by this step.
		ShadowToast.reset();
		switch (w[0]) {
		case "frames": frames(Integer.parseInt(w[1])); break;
		case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 2); break;
		case "back": back(); break;
		case "dialog": press(w[1]); break;
		case "pause": controller.pause(); paused = true; break;
		case "resume": controller.resume(); paused = false; break;
		default: throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	/** One line of what the game shows. */
	public String status() {
		String scene = "";
		switch (gMain.GameState) {
		case 20: scene = " title=" + gMain.title.TitleStatus; break;
		case 90: scene = " map=" + gMain.map.MapState; break;
		case 100: scene = " pause=" + gMain.game.GamePauseState + " result=" + gMain.game.isWin; break;
		}
		return "GameState=" + gMain.GameState + scene + " gold=" + gMain.ud.Gold + " gems=" + gMain.ud.Cristal
				+ " open=" + gMain.ud.openMapNo + (gMain.ispause ? " ispause" : "") + (dialog() != null ? " dialog=\"" + dialogText() + "\"" : "")
				+ (ShadowToast.getLatestToast() != null ? " toast=\"" + ShadowToast.getTextOfLatestToast() + "\"" : "");
	}
}
