package com.daldavel.module.view;

/**
 * The GL view a module hands native results to, on the GL thread. Any GLSurfaceView can be one:
 * queueEvent is GLSurfaceView's own.
 */
public interface SurfaceViewWrapper {

	/**
	 * Runs r later on the GL thread, not on the caller's.
	 */
	public void queueEvent(Runnable r);
}
