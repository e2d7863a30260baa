/*
 * Builds the trend line for a series whose x positions are looked up through an unsorted-index
 * callback instead of being used directly. prepareLine takes one of three paths. For NONE it
 * clears the trend. For a fit type it has TrendFitCalculator compute coefficients, using callbacks
 * that interpolate x between neighbouring indices. For an average type it fills the trend column
 * with an average and samples it once per bucket. Collected points are then handed to
 * flattenTrendLine with the caller's output list. Both callbacks are set at construction and read
 * back through their getters inside the nested callbacks.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class SortingTrendLineManager extends CategoryTrendLineManagerBase
{
	/**
	 * Maps an integer index to an unscaled x value; both the fit and average paths of prepareLine
	 * call it through its getter.
	 */
	private Func__2<Integer, Double> _getUnscaledValueFromUnsortedIndex;
	private Func__4<Double, Rect, Rect, Double> _getUnscaledXValue;
	
	public SortingTrendLineManager(Func__2<Integer, Double> getUnscaledValueFromUnsortedIndex, Func__4<Double, Rect, Rect, Double> getUnscaledXValue)
	{
		this.setGetUnscaledValueFromUnsortedIndex(getUnscaledValueFromUnsortedIndex);		
		this.setGetUnscaledXValue(getUnscaledXValue);
	}
	
    public Func__2<Integer, Double> getGetUnscaledValueFromUnsortedIndex()
    {
    	return _getUnscaledValueFromUnsortedIndex;
    }
    
    public Func__4<Double, Rect, Rect, Double> getGetUnscaledXValue()
    {
    	return _getUnscaledXValue;
    }
    
    /**
     * The output list points is passed on only to flattenTrendLine, so the NONE path leaves it as
     * the caller supplied it. The bucket range of p decides which x range is covered.
     */
    public void prepareLine(final List__1<Point> points, TrendLineType trendLineType, IList__1<Double> valueColumn, int valueColumnIndex, Func__2<Double, Double> getScaledXValue, Func__2<Double, Double> getScaledYValue, TrendResolutionParams p)
    {
    	final Class<Point> TPoint = Point.class;
    	
    	// Java lets anonymous classes capture only effectively final locals, so the callbacks
    	// below read inputs from, and write scratch values into, the fields of this one final
    	// object.
    	final class PrepareLineState
        {
            public IList__1<Double> valueColumn;
			public Func__2<Double, Double> getScaledXValue;
			public double xmax;
			public int floor;
			public double p;
			public int ceil;
			public double unscaled;
        }
    	
    	final PrepareLineState state = new PrepareLineState();
    	state.valueColumn =valueColumn;
    	
    	state.getScaledXValue = getScaledXValue;
		// With bucket size 2 and buckets 3 to 5, xmin is 6.0 and xmax is 10.0; xmax also caps the
		// upper index during interpolation.
		double xmin = (double)p.getFirstBucket() * p.getBucketSize();
		state.xmax = (double)p.getLastBucket() * p.getBucketSize();
		
		List__1<Point> trendPoints = new List__1<Point>(new TypeInfo(TPoint));
		// Returning here skips flattenTrendLine. Coefficients and the trend column are both
		// cleared so no earlier fit or average survives.
		if (trendLineType == TrendLineType.NONE)
		{
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
			return;
		}
		
		if (isFit(trendLineType))
		{
			this.getTrendColumn().clear();
			double[] coefs = this.getTrendCoefficients();
			int count = state.valueColumn.getCount();
			// Turns a 0-based index into a 1-based position: 0 gives 1.0 and 4 gives 5.0.
			Func__2<Integer, Double> categoryIndexToPosition = new Func__2<Integer, Double>()
			{
				public Double invoke(Integer position)
				{
					return (double)(position + 1);
				}
			};
			Func__2<Integer, Double> categoryItem = new Func__2<Integer, Double>()
        	{
        		public Double invoke(Integer item)
				{
					return state.valueColumn.getItem(item);
				}
        	};
        	Func__2<Double, Double> getScaledXFromUnsortedIndex = new Func__2<Double, Double>()
			{
				public Double invoke(Double i)
				{
					// For i = 2.25, floor is 2, ceil is 3 and p is 0.25. If indices 2 and 3 map to
					// 10 and 14, unscaled is 10 + 0.25 * 4 = 11, which is then scaled. When ceil
					// exceeds xmax, the value at index xmax stands in for the upper neighbour.
					state.floor = (int)Math.floor(i);
					state.ceil = (int)Math.ceil(i);
					state.p = (double)i - state.floor;
					state.unscaled = 0;
					/* Linear interpolation between the neighbouring indices; the upper index is clamped to xmax. */
					state.unscaled = (double)SortingTrendLineManager.this.getGetUnscaledValueFromUnsortedIndex().invoke(state.floor) + state.p * ((double)((state.ceil <= state.xmax) ? SortingTrendLineManager.this.getGetUnscaledValueFromUnsortedIndex().invoke(state.ceil) : SortingTrendLineManager.this.getGetUnscaledValueFromUnsortedIndex().invoke((int)state.xmax)) - (double)SortingTrendLineManager.this.getGetUnscaledValueFromUnsortedIndex().invoke(state.floor));
					return state.getScaledXValue.invoke(state.unscaled);
				}
			};
			this.setTrendCoefficients(TrendFitCalculator.calculateFit(trendPoints, trendLineType, p, coefs, count, categoryIndexToPosition, categoryItem, getScaledXFromUnsortedIndex, getScaledYValue, xmin, state.xmax));
		}
		
		if (isAverage(trendLineType))
		{
			// Coefficients are nulled because on this path the trend column, not a fitted formula,
			// holds the line.
			this.setTrendCoefficients(null);
			TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), state.valueColumn, valueColumnIndex);
			
			for (int i = p.getFirstBucket(); i <= p.getLastBucket(); i++)
			{
				// With bucket size 3 and buckets 2 to 4, rasterized indices are 6, 9 and 12. Only
				// indices inside the trend column produce a point. Its x is the scaled value at
				// that index plus p's offset, and its y is the scaled trend value.
				int rasterizedIndex = p.getBucketSize() * i;
				double sortedUnscaledIndex = this.getGetUnscaledValueFromUnsortedIndex().invoke(rasterizedIndex);
				
				if (rasterizedIndex >= 0 && rasterizedIndex < this.getTrendColumn().getCount())
				{
					double scaledIndex = getScaledXValue.invoke(sortedUnscaledIndex);
					double scaledYValue = getScaledYValue.invoke(this.getTrendColumn().inner[rasterizedIndex]);
					
					trendPoints.add(new Point(scaledIndex + p.getOffset(), scaledYValue));
				}
			}
		}
		
		
		flattenTrendLine(trendPoints, p, points);
    }
	
	/**
	 * Both setters return the value they stored, so a call can be used as an expression.
	 */
	public Func__2<Integer,Double> setGetUnscaledValueFromUnsortedIndex(Func__2<Integer,Double> value)
	{
		_getUnscaledValueFromUnsortedIndex = value;
		return value;
	}
	
	public Func__4<Double,Rect,Rect,Double> setGetUnscaledXValue(Func__4<Double,Rect,Rect,Double> value)
	{
		_getUnscaledXValue = value;
		return value;
	}
}
