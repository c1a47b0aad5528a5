// Stand-in for the hub SDK's session-key login (AsyncSessionKeyLogin): checks the stored session
// against the local hub account and answers later on the UI thread, as the hub's other logins do
// (onSuccess, then the hub delegate's userLoggedIn).
package com.daldavel.hub.api.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateSessionKeyLogin;
import com.daldavel.hub.api.resource.CurrentUser;

public class AsyncSessionKeyLogin {
	final AsyncDelegateSessionKeyLogin delegate;

	public AsyncSessionKeyLogin(Activity activity, AsyncDelegateSessionKeyLogin delegate) {
		this.delegate = delegate;
	}

	public void request(final String uid, final String did, final String sessionKey) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String invalid = CSHub.checkSession(uid, did, sessionKey);
				if (invalid != null) {
					delegate.onFail(AsyncSessionKeyLogin.this, invalid, "invalid " + invalid);
					return;
				}
				CurrentUser user = CSHub.account();
				delegate.onSuccess(user);
				CSHub.signIn(user);
			}
		});
	}
}
