/*
 * Converts between device independent units and pixels using the system display metrics. The
 * metrics are read fresh on every call, so each result uses the current density and font scale.
 */
package com.lorvotor;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.lorvotor.system.uicore.Rect;

/**
 * Converts between device independent units and pixels of the device's display.
 */
public class DeviceUtils
{
	private static DisplayMetrics getMetrics()
	{
		return Resources.getSystem().getDisplayMetrics();
	}

	/**
	 * Pixels per device independent unit.
	 */
	public static double getDIPScalingRatio()
	{
		// Example: with a density of 2.0, toPixelUnits turns 10 units into 20 pixels and
		// fromPixelUnits turns 20 pixels into 10 units.
		return getMetrics().density;
	}

	/**
	 * Device independent units to pixels.
	 */
	public static double toPixelUnits(double value)
	{
		return value * getDIPScalingRatio();
	}

	/**
	 * Pixels to device independent units.
	 */
	public static double fromPixelUnits(double value)
	{
		return value / getDIPScalingRatio();
	}

	/**
	 * A rect in pixels to device independent units: position and size are all converted. Null
	 * stays null.
	 */
	public static Rect fromPixelUnits(Rect value)
	{
		if (value == null)
			return null;

		// Example: at density 2, a rect at (20, 40) sized 100 by 60 becomes (10, 20) sized 50 by
		// 30.
		return new Rect(fromPixelUnits(value.getLeft()), fromPixelUnits(value.getTop()), fromPixelUnits(value.getWidth()), fromPixelUnits(value.getHeight()));
	}

	/**
	 * Font pixels to scaled (font) units, which follow the user's font scale.
	 */
	public static double fromFontPixelUnits(double value)
	{
		// scaledDensity adds the user's font scale on top of density, so for the same value this
		// can differ from fromPixelUnits.
		return value / getMetrics().scaledDensity;
	}
}
