package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

/**
 * Color arithmetic on uicore colors. Channels are signed bytes, so each is read masked with 255.
 */
public class ColorUtil
{
	/**
	 * Blends every channel, alpha included, from minimum (interpolant 0) to maximum (interpolant
	 * 1). For example, black to white at 0.5 gives (128, 128, 128).
	 */
	public static Color getInterpolation(Color minimum, double interpolant, Color maximum, InterpolationMode interpolationMode)
	{
		return Color.fromArgb(
			blend(minimum.getA(), interpolant, maximum.getA()),
			blend(minimum.getR(), interpolant, maximum.getR()),
			blend(minimum.getG(), interpolant, maximum.getG()),
			blend(minimum.getB(), interpolant, maximum.getB()));
	}

	/**
	 * Moves each color channel toward white by the factor; alpha is kept. For example, 100 with
	 * factor 0.5 gives 178.
	 */
	public static Color getLightened(Color color, double lighteningFactor)
	{
		return Color.fromArgb(
			color.getA(),
			lighten(color.getR(), lighteningFactor),
			lighten(color.getG(), lighteningFactor),
			lighten(color.getB(), lighteningFactor));
	}

	private static byte blend(byte minimum, double interpolant, byte maximum)
	{
		double from = minimum & 255;
		double to = maximum & 255;
		return clamp(from + (to - from) * interpolant);
	}

	private static byte lighten(byte channel, double factor)
	{
		double value = channel & 255;
		return clamp(value + (255 - value) * factor);
	}

	private static byte clamp(double value)
	{
		long rounded = Math.round(value);
		return (byte)Math.max(0, Math.min(255, rounded));
	}
}
