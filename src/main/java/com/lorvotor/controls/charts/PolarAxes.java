/*
 * Converts polar data to viewport points. The angle axis gives a scaled angle and the radius axis
 * a scaled radius; the point is 0.5 plus cos and sin times that radius, which ViewportUtils then
 * maps through the window and viewport rects. The single-value methods take cosine and sine
 * strategies or use Math directly, while getScaledPoints reads the axis settings once and fills a
 * whole list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Projects (angle, radius) data onto the viewport through an angle axis and a radius axis. In the unit
 * window the centre is (0.5, 0.5) and a scaled radius of 0.5 reaches the edge.
 */
public class PolarAxes
{
	private NumericRadiusAxisImplementation _radiusAxis;
	private NumericAngleAxisImplementation _angleAxis;

	public PolarAxes(NumericRadiusAxisImplementation radiusAxis, NumericAngleAxisImplementation angleAxis)
	{
		_radiusAxis = radiusAxis;
		_angleAxis = angleAxis;
	}

	/**
	 * The viewport X of a data angle and radius; cosStrategy gives the cosine of the scaled angle.
	 */
	public double getXValue(double angle, double radius, Rect windowRect, Rect viewportRect, Func__2<Double, Double> cosStrategy)
	{
		double scaledAngle = _angleAxis.getScaledAngle(angle);
		// An angle the axis cannot scale is taken as 0, so the point lies along the zero direction
		// instead of becoming NaN.
		if (Double.isNaN(scaledAngle))
			scaledAngle = 0.0;
		double scaledRadius = _radiusAxis.getScaledValue(radius);
		// Example: scaled angle 0 and scaled radius 0.5 with cos give 0.5 + 1 × 0.5 = 1.0, the
		// unit window's right edge, before the transform.
		return ViewportUtils.transformXToViewport(0.5 + cosStrategy.invoke(scaledAngle) * scaledRadius, windowRect, viewportRect);
	}

	/**
	 * The viewport Y of a data angle and radius; sinStrategy gives the sine of the scaled angle.
	 */
	public double getYValue(double angle, double radius, Rect windowRect, Rect viewportRect, Func__2<Double, Double> sinStrategy)
	{
		double scaledAngle = _angleAxis.getScaledAngle(angle);
		if (Double.isNaN(scaledAngle))
			scaledAngle = 0.0;
		double scaledRadius = _radiusAxis.getScaledValue(radius);
		// With sin, a scaled angle of π/2 and a radius of 0.5 give 1.0 in the unit window; the Y
		// transform decides which screen edge that is.
		return ViewportUtils.transformYToViewport(0.5 + sinStrategy.invoke(scaledAngle) * scaledRadius, windowRect, viewportRect);
	}

	/**
	 * The viewport point of a data angle and radius under the given axis settings.
	 */
	public Point getScaledPoint(double angle, double radius, Rect windowRect, Rect viewportRect, boolean angleIsLogarithmic, boolean angleIsInverted, boolean radiusIsLogarithmic, boolean radiusIsInverted, double radiusExtentScale, double innerRadiusExtentScale)
	{
		// Takes the axis settings as arguments and does not replace a NaN angle, so a NaN angle
		// here gives a NaN point.
		double scaledAngle = _angleAxis.getScaledAngle(angle, angleIsLogarithmic, angleIsInverted);
		double scaledRadius = _radiusAxis.getScaledValue(radius, radiusIsLogarithmic, radiusIsInverted, radiusExtentScale, innerRadiusExtentScale);
		return new Point(ViewportUtils.transformXToViewport(0.5 + Math.cos(scaledAngle) * scaledRadius, windowRect, viewportRect),
				ViewportUtils.transformYToViewport(0.5 + Math.sin(scaledAngle) * scaledRadius, windowRect, viewportRect));
	}

	/**
	 * Fills scaledPoints with the viewport point of each row of the two columns. With reuse set, points the
	 * list already holds are updated in place; otherwise the list is refilled.
	 */
	public void getScaledPoints(List__1<Point> scaledPoints, IList__1<Double> angleColumn, IList__1<Double> radiusColumn, Rect windowRect, Rect viewportRect, Func__3<Integer, Double, Double> cosStrategy, Func__3<Integer, Double, Double> sinStrategy, boolean reuse)
	{
		// A null column counts as empty, and the longer column is cut to the shorter: 3 angles and
		// 2 radii give 2 points. With a count of 0 the loops never touch a null column.
		int count = Math.min(angleColumn != null ? angleColumn.getCount() : 0, radiusColumn != null ? radiusColumn.getCount() : 0);
		// Axis settings are read once here, not per row, and passed to each scaling call.
		boolean angleIsLogarithmic = _angleAxis.getIsReallyLogarithmic();
		boolean angleIsInverted = _angleAxis.getIsInverted();
		boolean radiusIsLogarithmic = _radiusAxis.getIsReallyLogarithmic();
		boolean radiusIsInverted = _radiusAxis.getIsInverted();
		double radiusExtentScale = _radiusAxis.getActualRadiusExtentScale();
		double innerRadiusExtentScale = _radiusAxis.getActualInnerRadiusExtentScale();
		// The list is rebuilt with fresh points when reuse is off or the size differs. Otherwise
		// the existing Point objects are overwritten, so anyone holding them sees the new
		// positions.
		if (!reuse || scaledPoints.getCount() != count)
		{
			scaledPoints.clear();
			for (int i = 0; i < count; i++)
				scaledPoints.add(new Point());
		}
		for (int i = 0; i < count; i++)
		{
			double scaledAngle = _angleAxis.getScaledAngle(angleColumn.getItem(i), angleIsLogarithmic, angleIsInverted);
			double scaledRadius = _radiusAxis.getScaledValue(radiusColumn.getItem(i), radiusIsLogarithmic, radiusIsInverted, radiusExtentScale, innerRadiusExtentScale);
			Point p = scaledPoints.getItem(i);
			// The strategies also get the row index, so a caller can vary the cosine or sine from
			// row to row.
			p.setX(ViewportUtils.transformXToViewport(0.5 + cosStrategy.invoke(i, scaledAngle) * scaledRadius, windowRect, viewportRect));
			p.setY(ViewportUtils.transformYToViewport(0.5 + sinStrategy.invoke(i, scaledAngle) * scaledRadius, windowRect, viewportRect));
		}
	}
}
