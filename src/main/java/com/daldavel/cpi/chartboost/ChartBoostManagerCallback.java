package com.daldavel.cpi.chartboost;

/**
 * Marks the ChartBoost module; its calls are ChartBoostManager's public methods.
 */
public interface ChartBoostManagerCallback {
}
