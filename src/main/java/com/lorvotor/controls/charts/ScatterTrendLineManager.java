/*
 * Builds a scatter series' trend line into the caller's target list. The kind of trend chooses how
 * points reach the local projectedPoints list: a fit type passes that list and the stored
 * coefficients to TrendFitCalculator, and an average type averages the raw columns into the trend
 * column and projects each result. NONE clears the stored coefficients and the trend column. The
 * trend column and coefficients are kept on the manager between calls.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class ScatterTrendLineManager extends TrendLineManagerBase__1<Point>
	{
		/**
		 * Holds the two columns so the anonymous index accessors below can read them.
		 */
		class PrepareLineClosure
		{
			public IList__1<Double> XColumn;
			public IList__1<Double> YColumn;
		}
		
		public ScatterTrendLineManager()
		{
			super(new TypeInfo(Point.class));
		}
		
		public void prepareLine(List__1<Point> target, TrendLineType trendType, IList__1<Double> xValues, IList__1<Double> yValues, int averageWindow, final Func__2<Double, Double> xProject, final Func__2<Double, Double> yProject, TrendResolutionParams windows, Clipper windowClipper, double xAxisRange, double yAxisRange)
		{
			final ScatterTrendLineManager.PrepareLineClosure closure = new ScatterTrendLineManager.PrepareLineClosure();
			closure.XColumn = xValues;
			closure.YColumn = yValues;
			List__1<Point> projectedPoints = new List__1<Point>(new TypeInfo(Point.class));
			// minCount is the shorter column's length; a null X gives 0, while a null Y keeps the
			// X count, so X of 10 and Y of 7 give 7.
			int minCount = closure.XColumn != null ? closure.XColumn.getCount() : 0;
			minCount = closure.YColumn != null ? Math.min(minCount, closure.YColumn.getCount()) : minCount;
			// With an empty window or viewport nothing is cleared and target is left as it was.
			if (windows.getWindow().getIsEmpty() || windows.getViewport().getIsEmpty())
			{
				return;
			}
			
			if (trendType == TrendLineType.NONE)
			{
				this.setTrendCoefficients(null);
				this.getTrendColumn().clear();
			}
			else if (isFit(trendType))
			{
				this.getTrendColumn().clear();
				// The previous coefficients go in, and whatever comes back replaces them.
				this.setTrendCoefficients(TrendFitCalculator.calculateFit(projectedPoints, trendType, windows, this.getTrendCoefficients(), minCount, new Func__2<Integer, Double>() {
					
						@Override
						public Double invoke(Integer i)
						{
							return closure.XColumn.getItem(i);
						}
					}, new Func__2<Integer, Double>() {
					
						@Override
						public Double invoke(Integer i)
						{
							return closure.YColumn.getItem(i);
						}
					}, xProject, yProject, xAxisRange, yAxisRange));
			}
			else
			{
				if (isAverage(trendType))
				{
					this.setTrendCoefficients(null);
					this.getTrendColumn().clear();
					
					// The averages are written in data values; only the loop below maps them to
					// screen space.
					TrendAverageCalculator.calculateXYAverage(trendType, this.getTrendColumn(), closure.XColumn, closure.YColumn, averageWindow);
					{
						{
							IEnumerator__1<Point> enumerator = this.getTrendColumn().getEnumerator();
							while (enumerator.moveNext())
							{
								Point p = enumerator.getCurrent();
								double x = xProject.invoke(p.getX()).doubleValue();
								double y = yProject.invoke(p.getY()).doubleValue();
								// A point whose projection is NaN on either axis is skipped.
								if (!( Double.isNaN(x) ) && !( Double.isNaN(y) ))
								{
									projectedPoints.add(new Point(x, y));
								}
							}
						}
					}
				}
				
			}
			
			// For NONE, projectedPoints is still empty here.
			this.flattenTrendLine(projectedPoints, windows, target, windowClipper);
		}
	}
