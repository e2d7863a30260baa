/*
 * Static helpers with no shared state, each a thin pass over java.lang.String.
 */
package com.lorvotor.util;

import java.util.ArrayList;

public class StringHelper {
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * The length characters of value from start on (start and length, not start and end).
	 */
	public static String substring(String value, int start, int length) {
		// A start or length out of range makes String.substring throw IndexOutOfBoundsException.
		// For example, substring("abc", 1, 2) gives "bc".
		return value.substring(start, start + length);
	}

	/**
	 * Splits value at every separator, keeping empty parts: "a,,b" gives "a", "", "b".
	 */
	public static String[] split(String value, char separator) {
		ArrayList<String> parts = new ArrayList<String>();
		int begin = 0;
		// A null value throws NullPointerException here.
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) == separator) {
				parts.add(value.substring(begin, i));
				begin = i + 1;
			}
		}
		// The part after the last separator is always added. So "a," gives "a" and "", and ""
		// gives a single empty part.
		parts.add(value.substring(begin));
		return parts.toArray(new String[parts.size()]);
	}
}
