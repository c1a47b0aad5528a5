// Stand-in for the maker's account hub SDK (CSHub): one local account, kept in the app's private
// storage, that plays the hub server's part (account, valid session key, last login id).
package com.daldavel.hub.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.daldavel.hub.api.resource.CurrentUser;

import java.util.UUID;

public class CSHub {
	public static Activity activity;
	public static CSHubDelegate delegate;
	static volatile CurrentUser user;

	public static void initialize(Activity a, CSHubSettings settings, CSHubDelegate d) {
		activity = a;
		delegate = d;
		// an app start begins signed out
		user = null;
	}

	public static void setLastLoginID(String nickname) {
		prefs().edit().putString("lastLoginID", nickname).commit();
	}

	// read every frame from the GL thread
	public static boolean isUserLoggedIn() {
		return user != null;
	}

	// The user logs in on the Dashboard: the account is made at the first login, each login gets a
	// new session key.
	public static void logIn() {
		SharedPreferences p = prefs();
		SharedPreferences.Editor e = p.edit();
		if (p.getString("uid", null) == null) {
			String uid = String.valueOf(System.currentTimeMillis());
			e.putString("uid", uid).putString("did", UUID.randomUUID().toString()).putString("nickname", "Player" + uid);
		}
		e.putString("sessionkey", UUID.randomUUID().toString()).commit();
		signIn(account());
	}

	public static void logOut() {
		CurrentUser u = user;
		user = null;
		prefs().edit().remove("sessionkey").commit();
		delegate.userLoggedOut(u);
	}

	// Name of the first argument that does not match the account's live session, or null.
	public static String checkSession(String uid, String did, String sessionKey) {
		String[] names = {"uid", "did", "sessionkey"};
		String[] args = {uid, did, sessionKey};
		for (int i = 0; i < names.length; i++) {
			if (args[i] == null || !args[i].equals(prefs().getString(names[i], null)))
				return names[i];
		}
		return null;
	}

	public static CurrentUser account() {
		SharedPreferences p = prefs();
		return new CurrentUser(p.getString("uid", null), p.getString("did", null), p.getString("sessionkey", null),
				p.getString("nickname", null), p.getString("email", ""));
	}

	public static void signIn(CurrentUser u) {
		user = u;
		delegate.userLoggedIn(u);
	}

	static SharedPreferences prefs() {
		return activity.getSharedPreferences("CSHub", Context.MODE_PRIVATE);
	}
}
