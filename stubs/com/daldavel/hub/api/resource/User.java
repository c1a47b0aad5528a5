// Stand-in for the hub SDK's user (User).
package com.daldavel.hub.api.resource;

public class User {
	public final String uid;
	public final String nickname;

	public User(String uid, String nickname) {
		this.uid = uid;
		this.nickname = nickname;
	}
}
