/*
 * Turns a category trend line into radial points. prepareLine builds the line into a temporary
 * list through the inherited overload, then copies it into the caller's list, through a clipper
 * when one is given. createPoint clamps each radius and projects it with the two projection
 * functions, which must be set before use because they are invoked without a null check.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The trend line of a radial series: the category trend line, with each (scaled angle, scaled radius)
 * point projected onto the viewport. Radii are kept between the radius axis' inner and outer extents.
 */
public class RadialTrendLineManager extends CategoryTrendLineManager
{
	private Func__3<Double, Double, Double> _projectX;
	private Func__3<Double, Double, Double> _projectY;
	/**
	 * The radius bounds are half of these scales, so the defaults of 1 and 0 allow radii from 0 to
	 * 0.5.
	 */
	private double _radiusExtentScale = 1.0;
	private double _innerRadiusExtentScale = 0.0;

	public Func__3<Double, Double, Double> setProjectX(Func__3<Double, Double, Double> value)
	{
		return _projectX = value;
	}

	public Func__3<Double, Double, Double> setProjectY(Func__3<Double, Double, Double> value)
	{
		return _projectY = value;
	}

	public double setRadiusExtentScale(double value)
	{
		return _radiusExtentScale = value;
	}

	public double setInnerRadiusExtentScale(double value)
	{
		return _innerRadiusExtentScale = value;
	}

	public void prepareLine(List__1<Point> points, TrendLineType trendLineType, IList__1<Double> valueColumn, int period, Func__2<Double, Double> getScaledAngle, Func__2<Double, Double> getScaledRadius, TrendResolutionParams p, Clipper clipper)
	{
		List__1<Point> projected = new List__1<Point>(new TypeInfo(Point.class));
		this.prepareLine(projected, trendLineType, valueColumn, period, getScaledAngle, getScaledRadius, p);
		if (clipper == null)
		{
			for (int i = 0; i < projected.getCount(); i++)
				points.add(projected.getItem(i));
			return;
		}
		clipper.setTarget(points);
		for (int i = 0; i < projected.getCount(); i++)
			clipper.add(projected.getItem(i));
		// After this, the clipper no longer targets the caller's list.
		clipper.setTarget(null);
	}

	@Override
	protected Point createPoint(double categoryPosition, double valuePosition)
	{
		// Example: scales of 0.8 and 0.1 keep radii within 0.05..0.4, so a value position of 0.6
		// becomes 0.4.
		double radius = Math.max(_innerRadiusExtentScale * 0.5, Math.min(_radiusExtentScale * 0.5, valuePosition));
		return new Point(_projectX.invoke(categoryPosition, radius), _projectY.invoke(categoryPosition, radius));
	}
}
