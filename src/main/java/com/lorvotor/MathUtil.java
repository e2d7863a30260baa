/*
 * Static helpers with no state for clamping, hypotenuse length and degree conversion.
 */
package com.lorvotor;

/**
 * Small numeric helpers shared by the chart code.
 */
public class MathUtil
{
	/**
	 * Limits value to [minimum, maximum].
	 */
	public static double clamp(double value, double minimum, double maximum)
	{
		// When minimum exceeds maximum, the result is always maximum.
		return Math.min(maximum, Math.max(minimum, value));
	}

	/**
	 * Length of the hypotenuse of a right triangle with legs x and y.
	 */
	public static double hypot(double x, double y)
	{
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Degrees to radians.
	 */
	public static double radians(double degrees)
	{
		// For example, 90 degrees gives PI / 2.
		return Math.PI * degrees / 180.0;
	}
}
