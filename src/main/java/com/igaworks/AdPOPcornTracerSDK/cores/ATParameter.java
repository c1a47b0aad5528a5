/*
 * Mutable holder for request settings: puid, activity, app key, vendor, hash key, complete id,
 * activity id and two flags. The constructor sets each string to empty, the id to 0 and both flags
 * to false, so getters return null only if a setter stored one. Setters store their argument as
 * is, with no checks. Some accessor names differ from the fields: setUserPUID and getUserPuid hold
 * puid, and setAppkey writes appKey.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

public class ATParameter {

	private String puid;
	private String activity;
	private String appKey;
	private String vendor;
	private String hashKey;
	private int completeId;
	private String activityId;
	private boolean security_enable;
	private boolean test_server_enable;

	public ATParameter() {
		puid = "";
		appKey = "";
		vendor = "";
		hashKey = "";
		activity = "";
		completeId = 0;
		activityId = "";
		security_enable = false;
		test_server_enable = false;
	}

	public String getActivity() {
		return activity;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getAppKey() {
		return appKey;
	}

	public int getCompleteId() {
		return completeId;
	}

	public String getHashKey() {
		return hashKey;
	}

	public String getUserPuid() {
		return puid;
	}

	public String getVendor() {
		return vendor;
	}
	public boolean isSecurity_enable() {
		return security_enable;
	}

	public boolean isTest_server_enable() {
		return test_server_enable;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAppkey(String appKey) {
		this.appKey = appKey;
	}

	public void setCompleteId(int completeId) {
		this.completeId = completeId;
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}
	
	public void setSecurity_enable(boolean security_enable) {
		this.security_enable = security_enable;
	}

	public void setTest_server_enable(boolean test_server_enable) {
		this.test_server_enable = test_server_enable;
	}

	public void setUserPUID(String userId) {
		this.puid = userId;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

}
