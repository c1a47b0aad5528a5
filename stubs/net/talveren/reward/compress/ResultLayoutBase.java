// Stand-in for the GREE reward SDK's ResultLayoutBase (net.talveren.reward.compress): the
// vertical layout whose subclass builds the promotion and inquiry sections in makeLayout.
package net.talveren.reward.compress;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public abstract class ResultLayoutBase extends LinearLayout {

	protected RelativeLayout promotionLayout;
	protected RelativeLayout inquiryLayout;
	protected ProgressBar loadpromotionProgress;
	protected ProgressBar loadInquiryProgress;
	protected WebView promotionWebView;
	protected WebView inquiryWebView;

	public ResultLayoutBase(Context context) {
		super(context);
		makeLayout(context);
	}

	protected abstract void makeLayout(Context context);
}
