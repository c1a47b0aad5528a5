// Stand-in for the notice banner module (NewsBanner), whose banners come from the maker's back
// office: a plain "News" bar over the top of the screen, closed by a tap. It is built on any thread
// and shown or hidden from the GL thread, so all its view work is posted to the UI thread.
package com.daldavel.module.newsbanner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NewsBanner {
	final Activity activity;
	TextView banner;
	NewsBannerCallBack callBack;

	public NewsBanner(Activity a) {
		activity = a;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				banner = new TextView(activity);
				banner.setText("News");
				banner.setBackgroundColor(Color.DKGRAY);
				banner.setTextColor(Color.WHITE);
				banner.setVisibility(View.GONE);
				banner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newsBannerHide();
					}
				});
				activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			}
		});
	}

	// the three numbers are not used here; the callback may be null
	public void newsBannerInit(int a, int b, int c, NewsBannerCallBack cb) {
		callBack = cb;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callBack != null)
					callBack.POST_NEWSBANNER_SUCCESS_READY();
			}
		});
	}

	public String getVersion() {
		return "stand-in";
	}

	public void newsBannerShow() {
		show(true);
	}

	public void newsBannerHide() {
		show(false);
	}

	void show(final boolean visible) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (banner.getVisibility() == (visible ? View.VISIBLE : View.GONE))
					return;
				banner.setVisibility(visible ? View.VISIBLE : View.GONE);
				if (callBack == null)
					return;
				if (visible)
					callBack.POST_NEWSBANNER_OPEN();
				else
					callBack.POST_NEWSBANNER_CLOSE();
			}
		});
	}
}
