/*
 * Both public methods fill an empty trend column from average. average maps the trend type to a
 * TrendCalculators method and raises the period to at least 1. Any type not listed, including
 * SIMPLEAVERAGE, NONE and the fits, gets the simple moving average.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Moving-average trends: the trend column gets one average per item, computed with the
 * calculators of TrendCalculators. An already filled column is left as it is.
 */
public class TrendAverageCalculator
{
	public static void calculateSingleValueAverage(TrendLineType type, IList__1<Double> trendColumn, IList__1<Double> valueColumn, int period)
	{
		// A non-empty column counts as already computed, so callers must clear it to force a
		// recomputation. A null value column leaves the trend empty.
		if (trendColumn.getCount() != 0 || valueColumn == null)
		{
			return;
		}
		IEnumerator__1<Double> enumerator = average(type, valueColumn, period).getEnumerator();
		while (enumerator.moveNext())
		{
			trendColumn.add(enumerator.getCurrent());
		}
	}

	/**
	 * Averages x and y separately, giving one trend point per item.
	 */
	public static void calculateXYAverage(TrendLineType type, List__1<Point> trendColumn, IList__1<Double> xColumn, IList__1<Double> yColumn, int period)
	{
		if (trendColumn.getCount() != 0 || xColumn == null || yColumn == null)
		{
			return;
		}
		IEnumerator__1<Double> x = average(type, xColumn, period).getEnumerator();
		IEnumerator__1<Double> y = average(type, yColumn, period).getEnumerator();
		// Pairs stop at the shorter sequence; because x is advanced first, one extra x value is
		// read when y runs out.
		while (x.moveNext() && y.moveNext())
		{
			trendColumn.add(new Point(x.getCurrent(), y.getCurrent()));
		}
	}

	private static IEnumerable__1<Double> average(TrendLineType type, IList__1<Double> values, int period)
	{
		// Example: a period of 0 or -3 becomes 1. The cumulative average takes no period at all.
		int p = Math.max(1, period);
		switch (type)
		{
			case EXPONENTIALAVERAGE:
				return TrendCalculators.eMA(values, p);
			case MODIFIEDAVERAGE:
				return TrendCalculators.mMA(values, p);
			case CUMULATIVEAVERAGE:
				return TrendCalculators.cMA(values);
			case WEIGHTEDAVERAGE:
				return TrendCalculators.wMA(values, p);
			default:
				return TrendCalculators.sMA(values, p);
		}
	}
}
