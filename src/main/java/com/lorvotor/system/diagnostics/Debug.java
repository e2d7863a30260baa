/*
 * Holds an assertion check whose failures go to Android's error log under the tag "Debug".
 */
package com.lorvotor.system.diagnostics;

import android.util.Log;

public class Debug {
	/**
	 * Logs message as an error when condition is false; the program carries on.
	 */
	public static void doAssert(boolean condition, String message) {
		if (!condition) {
			Log.e("Debug", "Assertion failed: " + message);
		}
	}
}
