/*
 * Holds the trend state of one series. Either the average trend column or the fit coefficients are
 * cached between frames, and reset drops both when the data, the trend type or the trend period
 * changes. Points for a frame are thinned by flattenTrendLine with Flattener at the given
 * resolution, then copied by rasterizeTrendLine, optionally through a Clipper, into the polyline
 * that is drawn. isFit and isAverage split TrendLineType into the two cached forms; NONE belongs
 * to neither.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * Common part of the trend line managers: the polyline that is drawn, the cached trend column
 * (average values) or fit coefficients, and the reduction of the trend points to the screen
 * resolution. T is the type of a trend column entry.
 */
public abstract class TrendLineManagerBase__1<T>
{
	private double[] _trendCoefficients;
	private List__1<T> _trendColumn;
	/**
	 * One polyline serves the whole life of the manager; its point list is cleared and refilled,
	 * never replaced.
	 */
	private Polyline _trendPolyline = new Polyline();

	protected TrendLineManagerBase__1(TypeInfo typeInfo)
	{
		// typeInfo describes T for the list. The column starts empty, which is what
		// TrendAverageCalculator requires before it fills a column.
		_trendColumn = new List__1<T>(typeInfo);
	}

	public double[] getTrendCoefficients()
	{
		return _trendCoefficients;
	}

	public double[] setTrendCoefficients(double[] value)
	{
		_trendCoefficients = value;
		return value;
	}

	public List__1<T> getTrendColumn()
	{
		return _trendColumn;
	}

	public Polyline getTrendPolyline()
	{
		return _trendPolyline;
	}

	public static boolean isFit(TrendLineType type)
	{
		switch (type)
		{
			case LINEARFIT:
			case QUADRATICFIT:
			case CUBICFIT:
			case QUARTICFIT:
			case QUINTICFIT:
			case LOGARITHMICFIT:
			case EXPONENTIALFIT:
			case POWERLAWFIT:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAverage(TrendLineType type)
	{
		switch (type)
		{
			case SIMPLEAVERAGE:
			case EXPONENTIALAVERAGE:
			case MODIFIEDAVERAGE:
			case CUMULATIVEAVERAGE:
			case WEIGHTEDAVERAGE:
				return true;
			default:
				return false;
		}
	}

	public void clearPoints()
	{
		_trendPolyline.getPoints().clear();
	}

	/**
	 * Copies the frame's trend points into the polyline; points with a NaN coordinate are left
	 * out.
	 */
	public void rasterizeTrendLine(List__1<Point> trendPoints)
	{
		rasterizeTrendLine(trendPoints, null);
	}

	public void rasterizeTrendLine(List__1<Point> trendPoints, Clipper clipper)
	{
		// Clearing first makes the polyline hold only this frame's points, even when the clipper
		// passes nothing on.
		_trendPolyline.getPoints().clear();
		if (clipper != null)
		{
			// While the target is set, the clipper writes the points it keeps into the polyline's
			// list. The target is released after the loop so the clipper no longer writes there.
			clipper.setTarget(_trendPolyline.getPoints());
		}
		for (int i = 0; i < trendPoints.getCount(); i++)
		{
			Point point = trendPoints.getItem(i);
			// Such a point is dropped, and its neighbours are joined directly.
			if (Double.isNaN(point.getX()) || Double.isNaN(point.getY()))
			{
				continue;
			}
			if (clipper != null)
			{
				clipper.add(point);
			}
			else
			{
				_trendPolyline.getPoints().add(point);
			}
		}
		if (clipper != null)
		{
			clipper.setTarget(null);
		}
	}

	protected void flattenTrendLine(List__1<Point> trend, TrendResolutionParams p, List__1<Point> flattened)
	{
		flattenTrendLine(trend, p, flattened, null);
	}

	/**
	 * Keeps only the trend points needed to draw the line at the given resolution.
	 */
	protected void flattenTrendLine(final List__1<Point> trend, TrendResolutionParams p, List__1<Point> flattened, Clipper clipper)
	{
		if (clipper != null)
		{
			clipper.setTarget(flattened);
		}
		// Flattener gets the index range 0 to count minus 1, with x and y read through the trend
		// list. An empty trend skips it, since that range would be 0 to -1.
		if (trend.getCount() > 0)
		{
			IList__1<Integer> indices = Flattener.flatten(new List__1<Integer>(new TypeInfo(Integer.class)), new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return trend.getItem(i).getX();
				}
			}, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return trend.getItem(i).getY();
				}
			}, 0, trend.getCount() - 1, p.getResolution());
			// The kept indices are turned back into points in the order returned, going to the
			// clipper or straight into flattened.
			for (int k = 0; k < indices.getCount(); k++)
			{
				Point point = trend.getItem(indices.getItem(k));
				if (clipper != null)
				{
					clipper.add(point);
				}
				else
				{
					// Points are appended and flattened is not cleared here, so the caller passes
					// an empty list.
					flattened.add(point);
				}
			}
		}
		if (clipper != null)
		{
			clipper.setTarget(null);
		}
	}

	/**
	 * Any change to the data makes the cached averages and coefficients stale.
	 */
	public void dataUpdated(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		// The action, range and property name are ignored: any change, even to one item, forces
		// the whole trend to be recomputed.
		reset();
	}

	public void reset()
	{
		_trendCoefficients = null;
		_trendColumn.clear();
	}

	/**
	 * Returns true when the property changes how the trend line looks, so the series must be
	 * drawn again; a new type or period also drops the cached trend.
	 */
	public boolean propertyUpdated(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName == null)
		{
			return false;
		}
		// Example: a new TrendLinePeriod clears the column and coefficients and returns true; a
		// new TrendLineThickness only returns true; any other name returns false.
		switch (propertyName)
		{
			case "TrendLineType":
			case "TrendLinePeriod":
				reset();
				return true;
			case "TrendLineBrush":
			case "ActualTrendLineBrush":
			case "TrendLineThickness":
			case "TrendLineDashArray":
			case "TrendLineDashCap":
				return true;
		}
		return false;
	}
}
