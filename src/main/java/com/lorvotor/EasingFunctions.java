/*
 * A static easing curve for chart animations.
 */
package com.lorvotor;

/**
 * Easing curves for chart animations; each maps linear progress in [0, 1] to eased progress.
 */
public class EasingFunctions
{
	/**
	 * Cubic ease in and out: slow at both ends, fastest in the middle.
	 */
	public static double cubicEase(double t)
	{
		if (t < 0.5)
		{
			return 4.0 * t * t * t;
		}
		// Example: t = 0.75 gives f = -0.5 and 0.5 * -0.125 + 1 = 0.9375; both halves give 0.5 at
		// t = 0.5.
		double f = 2.0 * t - 2.0;
		return 0.5 * f * f * f + 1.0;
	}
}
