/*
 * Holds the SDK version string that ATRequestParameter sends as the version parameter.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

public class ATUpdateLog {
	public static String VERSION = "2.1.2";
}
