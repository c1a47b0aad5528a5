package com.daldavel.module;

/**
 * What every module tells about itself and the settings the game hands to it.
 */
public interface Modulable {

	public String getName();

	public String getVersion();

	/**
	 * Android permission names the module needs, like each module's Constants.PERMISSION.
	 */
	public String[] getPermission();

	public void setAppIdForIdentity(String appId);

	public void setLogged(boolean enabled);

	public void destroy();
}
