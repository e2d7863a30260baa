/*
 * Computes the actual axis range. It starts from the data range reported by the axis, falls back
 * to 0 to 10 (or 1 to the base on a logarithmic axis) when that range is missing or not finite,
 * and replaces either bound with a finite user value. The bounds are then ordered and degenerate
 * or non-positive ranges are repaired. Finally each bound the user did not set is widened outward
 * to a round value: a tick interval from LinearNumericSnapper, or an integer power of the base.
 * The results are written through the two ByRefParam holders.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;

/**
 * Works out the actual range of a numeric axis from the user's minimum and maximum (NaN when not
 * set) and the range of the data its series report. A bound the user did not set is widened to
 * the next round tick (linear) or to the next power of the base (logarithmic); with no data the
 * range is 0 to 10 (1 to base on a logarithmic axis).
 */
public class AutoRangeCalculator
{
	public static void calculateRange(NumericAxisBaseImplementation target, double minimumValue, double maximumValue, boolean isLogarithmic, int logarithmBase, ByRefParam<Double> actualMinimumValue, ByRefParam<Double> actualMaximumValue)
	{
		// A null target, a missing range, or a range with a NaN or infinite end all fall back to
		// the defaults.
		AxisRange range = target != null ? target.getAxisRange() : null;
		double min;
		double max;
		if (range != null && !Double.isNaN(range.getMinimum()) && !Double.isNaN(range.getMaximum()) && !Double.isInfinite(range.getMinimum()) && !Double.isInfinite(range.getMaximum()))
		{
			min = range.getMinimum();
			max = range.getMaximum();
		}
		else if (isLogarithmic)
		{
			min = 1;
			max = logarithmBase;
		}
		else
		{
			min = 0;
			max = 10;
		}
		// NaN or infinity counts as not set; only finite user bounds replace the data bounds and
		// stay fixed later.
		boolean userMin = !Double.isNaN(minimumValue) && !Double.isInfinite(minimumValue);
		boolean userMax = !Double.isNaN(maximumValue) && !Double.isInfinite(maximumValue);
		if (userMin)
		{
			min = minimumValue;
		}
		if (userMax)
		{
			max = maximumValue;
		}
		// Reversed bounds are swapped, so a user minimum of 50 with a maximum of 10 gives 10 to
		// 50.
		if (min > max)
		{
			double t = min;
			min = max;
			max = t;
		}
		if (isLogarithmic)
		{
			// Logarithms need positive bounds. A non-positive minimum becomes 1, or max divided by
			// the base when max is 1 or less. A non-positive maximum becomes the base.
			if (min <= 0)
			{
				min = max > 1 ? 1 : max / logarithmBase;
			}
			if (max <= 0)
			{
				max = logarithmBase;
			}
			double logBase = Math.log(logarithmBase);
			if (!userMin)
			{
				// Base 10 and min 37: log10(37) ≈ 1.57, floor gives 1, so min becomes 10. The 1E-9
				// keeps an exact 100 at 100 despite rounding in the logarithm.
				min = Math.pow(logarithmBase, Math.floor(Math.log(min) / logBase + 1E-9));
			}
			if (!userMax)
			{
				max = Math.pow(logarithmBase, Math.ceil(Math.log(max) / logBase - 1E-9));
			}
			// When both bounds land on the same power, the range is stretched by one decade, so
			// 100 to 100 becomes 100 to 1000.
			if (min == max)
			{
				max = min * logarithmBase;
			}
		}
		else
		{
			// Trace: a lone value of 5 with no user minimum gives 0 to 5. With a user minimum of 5
			// it gives 5 to 6. A lone value of -3 with no user maximum gives -3 to 0.
			if (min == max)
			{
				// A single value gets a range around it: 0 to 1 for zero, or from 0 to the value.
				if (min == 0)
				{
					max = 1;
				}
				else if (min > 0)
				{
					if (!userMin)
					{
						min = 0;
					}
					else
					{
						max = min + 1;
					}
				}
				else
				{
					if (!userMax)
					{
						max = 0;
					}
					else
					{
						min = max - 1;
					}
				}
			}
			// Rounding uses the snapper's interval only when it is a positive number; otherwise
			// the bounds stay as they are.
			LinearNumericSnapper snapper = new LinearNumericSnapper(min, max, 700);
			double interval = snapper.getInterval();
			if (!Double.isNaN(interval) && interval > 0)
			{
				if (!userMin)
				{
					// If the interval is 10, min 3 and max 97 widen to 0 and 100. The epsilon
					// keeps bounds already on a tick, such as 20, from moving a whole step.
					min = Math.floor(min / interval + 1E-9) * interval;
				}
				if (!userMax)
				{
					max = Math.ceil(max / interval - 1E-9) * interval;
				}
			}
		}
		actualMinimumValue.value = min;
		actualMaximumValue.value = max;
	}
}
