/*
 * Builds the trend line points of a category series for the visible buckets and hands them to the
 * shared flattening step. A fit type refreshes the stored coefficients and clears the trend
 * column. An average type drops the coefficients and refills the column. NONE clears both and
 * returns before anything is drawn.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Trend line manager of a category series whose items sit at their index on the x axis. Fits
 * are made over item positions 1..n; averages are taken over the value column and sampled at the
 * first item of each visible bucket.
 */
public class CategoryTrendLineManager extends CategoryTrendLineManagerBase
{
	public void prepareLine(List__1<Point> points, TrendLineType trendLineType, final IList__1<Double> valueColumn, int period, Func__2<Double, Double> getScaledXValue, Func__2<Double, Double> getScaledYValue, TrendResolutionParams p)
	{
		// The visible range in item positions: with bucket size 4 and buckets 2 to 5, xmin is 8
		// and xmax is 20.
		double xmin = (double)p.getFirstBucket() * p.getBucketSize();
		double xmax = (double)p.getLastBucket() * p.getBucketSize();
		List__1<Point> trendPoints = new List__1<Point>(new TypeInfo(Point.class));
		if (trendLineType == TrendLineType.NONE)
		{
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
			return;
		}
		if (isFit(trendLineType))
		{
			this.getTrendColumn().clear();
			this.setTrendCoefficients(TrendFitCalculator.calculateFit(trendPoints, trendLineType, p, this.getTrendCoefficients(), valueColumn.getCount(), new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					// Positions start at 1, so item 0 is fitted at x = 1.
					return (double)(i + 1);
				}
			}, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return valueColumn.getItem(i);
				}
			}, getScaledXValue, getScaledYValue, xmin, xmax));
			// Any points the fit left in trendPoints are rebuilt through createPoint, so an
			// override of it reshapes fitted points as well as averaged ones.
			for (int i = 0; i < trendPoints.getCount(); i++)
			{
				Point point = trendPoints.getItem(i);
				trendPoints.setItem(i, this.createPoint(point.getX(), point.getY()));
			}
		}
		if (isAverage(trendLineType))
		{
			this.setTrendCoefficients(null);
			TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), valueColumn, period);
			for (int i = p.getFirstBucket(); i <= p.getLastBucket(); i++)
			{
				// Only the first item of each bucket is drawn: bucket 3 of size 4 samples index
				// 12. Indexes past the end of the column are skipped.
				int index = p.getBucketSize() * i;
				if (index >= 0 && index < this.getTrendColumn().getCount())
				{
					double x = getScaledXValue.invoke((double)index);
					double y = getScaledYValue.invoke(this.getTrendColumn().getItem(index));
					trendPoints.add(this.createPoint(x + p.getOffset(), y));
				}
			}
		}
		this.flattenTrendLine(trendPoints, p, points);
	}

	/**
	 * The point for a category position and a value position.
	 */
	protected Point createPoint(double categoryPosition, double valuePosition)
	{
		return new Point(categoryPosition, valuePosition);
	}
}
