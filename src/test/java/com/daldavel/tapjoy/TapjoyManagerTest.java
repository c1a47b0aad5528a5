package com.daldavel.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tapjoy.TapjoyConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Tapjoy points job through TapjoyManager: a balance report (code 1) is what the game
 * spends and adds to its gold (BattleHeroActivity.onTapjoyResultInUi), so the report must carry
 * the current balance and the spend must empty it.
 */
@RunWith(RobolectricTestRunner.class)
public class TapjoyManagerTest {

	private TapjoyManager manager;
	private int gold = 0;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the game's handling of code 1
		manager = new TapjoyManager(activity, null, new TapjoyManagerNotifier() {
			@Override
			public void onTapjoyResultInUi(int result, int points) {
				if (result == 1) {
					manager.spendPoints(points);
					gold += points;
				}
			}
		});
		manager.setConnectInfo("app", "secret");
		manager.tapjoyConnect();
	}

	private void requestPoints() {
		manager.getPoints();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void awardedPointsAreCreditedOnceAndSpent() {
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(250, manager);
		shadowOf(Looper.getMainLooper()).idle();
		requestPoints();
		assertEquals(250, gold);

		// spent: a second request has nothing left to credit
		requestPoints();
		assertEquals(250, gold);
	}

	@Test
	public void noPointsCreditNothing() {
		requestPoints();
		assertEquals(0, gold);
	}
}
