/*
 * Stand-in for the billing package's string table, whose values (table and column names, intent
 * actions and extras, JSON keys, server addresses) are hidden and not decoded here: each index gives
 * its own neutral token "s" + index, which is a valid SQL identifier, intent action part and JSON
 * key, and no server address.
 */
package com.android.vending.billing;

public class Utility {

	public static String getString(int index) {
		return "s" + index;
	}
}
