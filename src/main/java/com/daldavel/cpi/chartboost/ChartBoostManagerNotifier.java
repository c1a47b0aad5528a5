package com.daldavel.cpi.chartboost;

/**
 * Receives ChartBoostManager's result codes (0 request, 1 cancel success, 2 cancel failed,
 * 3 load success, 4 load failed, 5 close, 6 click) on the UI thread.
 */
public interface ChartBoostManagerNotifier {

	/**
	 * Called on the UI thread, so a handler may touch views directly.
	 */
	public void onChartboostResultInUi(int result);
}
