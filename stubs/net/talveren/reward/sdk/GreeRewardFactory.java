// Stand-in for the GREE reward SDK (net.talveren.reward.sdk.GreeRewardFactory): reports an
// action of a reward campaign. No reward server is reached, so nothing is sent.
package net.talveren.reward.sdk;

import android.content.Context;

public class GreeRewardFactory {

	public static GreeRewardFactory getActionInstance(Context context) {
		return new GreeRewardFactory();
	}

	public void sendAction(int campaignId, String action, int advertisement, String returnUrl) {
	}
}
