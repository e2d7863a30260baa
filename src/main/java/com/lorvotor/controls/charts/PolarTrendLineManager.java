/*
 * Builds a polar series' trend line in data values and projects it onto the viewport. prepareLine
 * copies the angles and then either computes fit coefficients or fills the trend column with
 * average points. It then walks the (angle, radius) points, optionally inserts seven points
 * between each pair, projects each point through the X and Y callbacks, and passes the result to
 * flattenTrendLine. The projection callbacks and the interpolation and unknown-value settings must
 * be set before prepareLine has any points to project.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The trend line of a polar series: the fit or average of radius over angle, worked out in data values
 * and projected onto the viewport through the series' angle and radius axes.
 */
public class PolarTrendLineManager extends TrendLineManagerBase__1<Point>
{
	private Func__3<Double, Double, Double> _projectX;
	private Func__3<Double, Double, Double> _projectY;
	private boolean _useCartesianInterpolation;
	private UnknownValuePlotting _unknownValuePlotting;
	private double _radiusExtentScale;
	private double _innerRadiusExtentScale;

	public PolarTrendLineManager()
	{
		super(new TypeInfo(Point.class));
	}

	/**
	 * The viewport X of a data angle and radius.
	 */
	public Func__3<Double, Double, Double> setProjectX(Func__3<Double, Double, Double> value)
	{
		return _projectX = value;
	}

	/**
	 * The viewport Y of a data angle and radius.
	 */
	public Func__3<Double, Double, Double> setProjectY(Func__3<Double, Double, Double> value)
	{
		return _projectY = value;
	}

	/**
	 * With cartesian interpolation the trend line runs straight between its points; otherwise it is
	 * sampled more finely so it follows the arcs between them.
	 */
	public boolean setUseCartesianInterpolation(boolean value)
	{
		return _useCartesianInterpolation = value;
	}

	/**
	 * How missing (NaN) values are treated: linear interpolation bridges them, otherwise they break the line.
	 */
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		return _unknownValuePlotting = value;
	}

	public double setRadiusExtentScale(double value)
	{
		return _radiusExtentScale = value;
	}

	public double setInnerRadiusExtentScale(double value)
	{
		return _innerRadiusExtentScale = value;
	}

	public void prepareLine(List__1<Point> target, TrendLineType trendType, IEnumerable__1<Double> angleColumn, final IList__1<Double> radiusColumn, int period, Func__2<Double, Double> scaleAngle, Func__2<Double, Double> scaleRadius, TrendResolutionParams p, Clipper clipper, double angleMin, double angleMax)
	{
		// An empty window or viewport returns at once, leaving target, the coefficients and the
		// trend column untouched.
		if (p.getWindow().getIsEmpty() || p.getViewport().getIsEmpty())
		{
			return;
		}
		// The angles are copied into a list so the fit callback can read them by index.
		final List__1<Double> angles = new List__1<Double>(new TypeInfo(Double.class));
		IEnumerator__1<Double> enumerator = angleColumn.getEnumerator();
		while (enumerator.moveNext())
		{
			angles.add(enumerator.getCurrent());
		}
		// Only indexes present in both columns count: 10 angles and 8 radii give a count of 8, and
		// a null radius column gives 0.
		int count = Math.min(angles.getCount(), radiusColumn != null ? radiusColumn.getCount() : 0);

		// (angle, radius) pairs in data values.
		List__1<Point> dataPoints = new List__1<Point>(new TypeInfo(Point.class));
		if (trendType == TrendLineType.NONE)
		{
			// NONE clears the coefficients and the trend column and returns before projection, so
			// target keeps whatever it already held.
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
			return;
		}
		else if (isFit(trendType))
		{
			this.getTrendColumn().clear();
			// Angles and radii go to the fit unchanged, so the fit is worked out in data values.
			Func__2<Double, Double> identity = new Func__2<Double, Double>()
			{
				public Double invoke(Double value)
				{
					return value;
				}
			};
			// The default sampling follows the viewport width; the arcs between samples are short
			// enough for polar interpolation too.
			this.setTrendCoefficients(TrendFitCalculator.calculateFit(dataPoints, trendType, p, this.getTrendCoefficients(), count, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return angles.getItem(i);
				}
			}, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return radiusColumn.getItem(i);
				}
			}, identity, identity, angleMin, angleMax));
		}
		else if (isAverage(trendType))
		{
			// Any earlier fit coefficients are dropped so they are not carried over into an
			// average.
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
			// The averages come back as (angle, radius) points in the trend column and are copied
			// into dataPoints for projection.
			TrendAverageCalculator.calculateXYAverage(trendType, this.getTrendColumn(), angles, radiusColumn, period);
			for (int i = 0; i < this.getTrendColumn().getCount(); i++)
			{
				dataPoints.add(this.getTrendColumn().getItem(i));
			}
		}

		List__1<Point> projected = new List__1<Point>(new TypeInfo(Point.class));
		Point previous = null;
		for (int i = 0; i < dataPoints.getCount(); i++)
		{
			Point data = dataPoints.getItem(i);
			if (Double.isNaN(data.getX()) || Double.isNaN(data.getY()))
			{
				// A missing value either breaks the line or is bridged by the next known point.
				if (_unknownValuePlotting != UnknownValuePlotting.LINEARINTERPOLATE)
					previous = null;
				continue;
			}
			// Arc points are inserted only from the second known point onward, because previous is
			// null for the first point and after each break.
			if (previous != null && !_useCartesianInterpolation)
			{
				// Polar interpolation: intermediate points along the arc between two data points.
				for (int step = 1; step < 8; step++)
				{
					// With f running from 1/8 to 7/8, previous (0, 10) and data (1, 18) give
					// (0.125, 11), (0.25, 12) and so on up to (0.875, 17); the data point itself
					// is added after the loop.
					double f = step / 8.0;
					addProjected(projected, previous.getX() + (data.getX() - previous.getX()) * f, previous.getY() + (data.getY() - previous.getY()) * f);
				}
			}
			addProjected(projected, data.getX(), data.getY());
			previous = data;
		}
		// target is written only here, after every known point has been projected.
		this.flattenTrendLine(projected, p, target, clipper);
	}

	/**
	 * Projects one data point; a point whose X or Y projects to NaN is dropped, so it neither
	 * breaks nor bends the line.
	 */
	private void addProjected(List__1<Point> projected, double angle, double radius)
	{
		double x = _projectX.invoke(angle, radius);
		double y = _projectY.invoke(angle, radius);
		if (!Double.isNaN(x) && !Double.isNaN(y))
		{
			projected.add(new Point(x, y));
		}
	}
}
