// Stand-in for the ixmenex CPE reward SDK's PrefInfos (kr.co.ixmenex.api): the test-mode switch.
package kr.co.ixmenex.api;

public class PrefInfos {

	public static boolean isTest = false;
}
