// Stand-in for the hub SDK's signed-in user (CurrentUser).
package com.daldavel.hub.api.resource;

public class CurrentUser extends User {
	public final String did;
	public final String sessionkey;
	public final String email;

	public CurrentUser(String uid, String did, String sessionkey, String nickname, String email) {
		super(uid, nickname);
		this.did = did;
		this.sessionkey = sessionkey;
		this.email = email;
	}
}
