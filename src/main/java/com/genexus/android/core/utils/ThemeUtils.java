package com.genexus.android.core.utils;

import android.graphics.Color;

public class ThemeUtils {
	/** The colour int of a theme colour such as "#FF0000"; null when there is none or it does not parse. */
	public static Integer getColorId(String color) {
		if (color == null || color.trim().isEmpty())
			return null;
		try {
			return Color.parseColor(color.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
