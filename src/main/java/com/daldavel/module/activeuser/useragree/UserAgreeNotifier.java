package com.daldavel.module.activeuser.useragree;

/**
 * Result of the user agreement, called on the UI thread: 0 means agreed (or nothing to agree).
 */
public interface UserAgreeNotifier {
	/**
	 * ActiveUser reports 1 when the user disagrees.
	 */
	void onUserAgreeResult(int result);
}
