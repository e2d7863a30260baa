package com.genexus.android.core.base.utils;

public class Strings {
	public static boolean hasValue(String value) {
		return value != null && value.trim().length() > 0;
	}
}
