/*
 * calculateFit uses coefficients passed in by the caller, or fits them by type through
 * LeastSquaresFit when none are given and there are items. It returns them so the caller can pass
 * them back on the next frame. Sampling goes through evaluate, which picks the matching
 * LeastSquaresFit evaluator, and the points are added in x order from xmin to xmax.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.LeastSquaresFit;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Least-squares trend fits. The fit is made once over all count items (x from getX, y from
 * getY) and its coefficients are returned for reuse; then the curve is sampled every two pixels of
 * the viewport between xmin and xmax, and each sample is scaled and added to the trend.
 */
public class TrendFitCalculator
{
	public static double[] calculateFit(List__1<Point> trend, TrendLineType type, TrendResolutionParams p, double[] coefficients, int count, final Func__2<Integer, Double> getX, Func__2<Integer, Double> getY, Func__2<Double, Double> getScaledXValue, Func__2<Double, Double> getScaledYValue, double xmin, double xmax)
	{
		// With no coefficients and a count of 0, nothing is fitted and null is returned without
		// adding points.
		if (coefficients == null && count > 0)
		{
			switch (type)
			{
				case LINEARFIT:
					coefficients = LeastSquaresFit.linearFit(count, getX, getY);
					break;
				case QUADRATICFIT:
					coefficients = LeastSquaresFit.quadraticFit(count, getX, getY);
					break;
				case CUBICFIT:
					coefficients = LeastSquaresFit.cubicFit(count, getX, getY);
					break;
				case QUARTICFIT:
					coefficients = LeastSquaresFit.quarticFit(count, getX, getY);
					break;
				case QUINTICFIT:
					coefficients = LeastSquaresFit.quinticFit(count, getX, getY);
					break;
				case LOGARITHMICFIT:
					coefficients = LeastSquaresFit.logarithmicFit(count, getX, getY);
					break;
				case EXPONENTIALFIT:
					coefficients = LeastSquaresFit.exponentialFit(count, getX, getY);
					break;
				case POWERLAWFIT:
					coefficients = LeastSquaresFit.powerLawFit(count, getX, getY);
					break;
				// NONE and the average types leave the coefficients null, so the method returns
				// null and adds no points.
				default:
					break;
			}
		}
		if (coefficients == null)
		{
			return null;
		}
		// Category callers give xmin and xmax as item indices (buckets times bucket size) and fit
		// items at getX(i) = getX(0) + i; callers without buckets (scatter, polar) give them in the
		// units of getX.
		double firstPosition = p.getBucketSize() > 0 ? getX.invoke(0) : 0;
		// Example: a 600 pixel wide viewport gives 300 intervals and 301 samples; a viewport under
		// 6 pixels still gets 2 intervals.
		int samples = Math.max(2, (int)(p.getViewport()._width / 2));
		for (int i = 0; i <= samples; i++)
		{
			double x = xmin + (xmax - xmin) * i / samples;
			double y = evaluate(type, coefficients, firstPosition + x);
			double scaledX = getScaledXValue.invoke(x);
			double scaledY = getScaledYValue.invoke(y);
			// A sample is skipped when its scaled x or y is NaN or its scaled y is infinite. The
			// offset is added to x only after this check.
			if (!Double.isNaN(scaledX) && !Double.isNaN(scaledY) && !Double.isInfinite(scaledY))
			{
				trend.add(new Point(scaledX + p.getOffset(), scaledY));
			}
		}
		return coefficients;
	}

	private static double evaluate(TrendLineType type, double[] coefficients, double x)
	{
		switch (type)
		{
			case LINEARFIT:
				return LeastSquaresFit.linearEvaluate(coefficients, x);
			case QUADRATICFIT:
				return LeastSquaresFit.quadraticEvaluate(coefficients, x);
			case CUBICFIT:
				return LeastSquaresFit.cubicEvaluate(coefficients, x);
			case QUARTICFIT:
				return LeastSquaresFit.quarticEvaluate(coefficients, x);
			case QUINTICFIT:
				return LeastSquaresFit.quinticEvaluate(coefficients, x);
			case LOGARITHMICFIT:
				return LeastSquaresFit.logarithmicEvaluate(coefficients, x);
			case EXPONENTIALFIT:
				return LeastSquaresFit.exponentialEvaluate(coefficients, x);
			case POWERLAWFIT:
				return LeastSquaresFit.powerLawEvaluate(coefficients, x);
			default:
				// Types that are not fits evaluate to NaN.
				return Double.NaN;
		}
	}
}
