package com.daldavel.tapjoy;

/**
 * Marks the Tapjoy module; its calls are TapjoyManager's public methods.
 */
public interface TapjoyManagerCallback {
}
