package com.lorvotor.system;

public class Convert {
	public static double toDouble(Object objectVal) {
		if (objectVal instanceof String) {
			return Double.parseDouble((String)objectVal);
		} else {
			// Any other type throws ClassCastException, and null fails when it is unboxed.
			return (Double)objectVal;
		}
	}

	public static int toInt32(String value, int fromBase) {
		return Integer.parseInt(value, fromBase);
	}
}
