package com.daldavel.module;

/**
 * Base of the modules that follow the activity's state: pause and resume do nothing unless a
 * module overrides them.
 */
public abstract class AppStateAdapter {

	/**
	 * Left empty, so a module that ignores pausing need not override it.
	 */
	public void onActivityPaused() {
	}

	public void onActivityResumed() {
	}
}
