/*
 * Converts error bar calculator output into pixels for one series view and builds the bar
 * geometry. A size is the pixel distance between the scaled axis reference value and the reference
 * plus the error, using the view's window and viewport at call time. A center moves to the
 * calculator's constant position when it has one. The add methods then append each half bar and
 * its cap as line figures to the given PathGeometry.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * Turns what an error bar calculator gives (in data units) into pixel sizes and positions on the
 * axes of a series, using the window and viewport of its view.
 */
public class ErrorBarsHelper
{
	/**
	 * Length of the cap across the end of a bar, the error bar settings' default.
	 */
	private static final double CapLength = 6;

	/**
	 * Read on every conversion, so results follow the view's current window and viewport.
	 */
	private SeriesView _view;

	public ErrorBarsHelper(SeriesImplementation series, SeriesView view)
	{
		_view = view;
	}

	/**
	 * Built on each call from the view's window, the viewport and the axis's inversion flag.
	 */
	private ScalerParams scalerParams(AxisImplementation axis)
	{
		return new ScalerParams(_view.getWindowRect(), _view.getViewport(), axis.getIsInverted());
	}

	/**
	 * Every kind other than PERCENTAGE and DATA gives the same size for every item.
	 */
	public boolean isCalculatorIndependent(IErrorBarCalculator calculator)
	{
		return calculator.getCalculatorType() != ErrorBarCalculatorType.PERCENTAGE && calculator.getCalculatorType() != ErrorBarCalculatorType.DATA;
	}

	public void calculateIndependentErrorBarPosition(IErrorBarCalculator calculator, ByRefParam<Double> position)
	{
		// Without a constant position, the ByRefParam keeps the value the caller put in it.
		if (calculator.hasConstantPosition())
		{
			position.value = calculator.getPosition();
		}
	}

	public void calculateIndependentErrorBarSize(IErrorBarCalculator calculator, NumericAxisBaseImplementation axis, ByRefParam<Double> size)
	{
		this.calculateErrorBarSize(calculator.getIndependentValue(), axis, size);
	}

	/**
	 * The calculator's error for value, measured on refAxis, sized on targetAxis.
	 */
	public void calculateDependentErrorBarSize(double value, IErrorBarCalculator calculator, NumericAxisBaseImplementation refAxis, NumericAxisBaseImplementation targetAxis, ByRefParam<Double> size)
	{
		// The pixel value is first unscaled on refAxis, because getDependentValue takes a data
		// value; the error it returns is then sized on targetAxis, which may be a different axis.
		double unscaledValue = refAxis.getUnscaledValue(value, this.scalerParams(refAxis));
		this.calculateErrorBarSize(calculator.getDependentValue(unscaledValue), targetAxis, size);
	}

	/**
	 * The pixel length of an error of errorValue data units, measured from the axis's reference
	 * value.
	 */
	public void calculateErrorBarSize(double errorValue, NumericAxisBaseImplementation axis, ByRefParam<Double> size)
	{
		ScalerParams sp = this.scalerParams(axis);
		// Both ends are scaled with the same parameters and subtracted. For example, a reference
		// at 300 px and a reference plus error at 260 px give 40, and Math.abs keeps the size
		// positive on inverted axes and for negative errors.
		double zero = axis.getScaledValue(axis.getReferenceValue(), sp);
		double scaled = axis.getScaledValue(axis.getReferenceValue() + errorValue, sp);
		size.value = Math.abs(scaled - zero);
	}

	/**
	 * A calculator with a constant position puts every horizontal bar at that x value.
	 */
	public Point calculateErrorBarCenterHorizontal(IErrorBarCalculator calculator, NumericAxisBaseImplementation xAxis, Point point, double position)
	{
		if (calculator.hasConstantPosition())
		{
			return new Point(xAxis.getScaledValue(position, this.scalerParams(xAxis)), point.getY());
		}
		return point;
	}

	/**
	 * A calculator with a constant position puts every vertical bar at that y value.
	 */
	public Point calculateErrorBarCenterVertical(IErrorBarCalculator calculator, NumericAxisBaseImplementation yAxis, Point point, double position)
	{
		if (calculator.hasConstantPosition())
		{
			return new Point(point.getX(), yAxis.getScaledValue(position, this.scalerParams(yAxis)));
		}
		return point;
	}

	/**
	 * Adds one half of a horizontal error bar: a line from the center to the right (positive) or
	 * to the left, with a vertical cap at its end.
	 */
	public void addErrorBarHorizontal(PathGeometry geometry, Point center, double width, boolean positive)
	{
		this.addErrorBarHorizontal(geometry, center, width, positive, CapLength);
	}

	public void addErrorBarHorizontal(PathGeometry geometry, Point center, double width, boolean positive, double capLength)
	{
		// For example, center x 100 and width 20 end at 120 when positive and at 80 otherwise.
		double endX = positive ? center.getX() + width : center.getX() - width;
		addLine(geometry, center, new Point(endX, center.getY()));
		// The cap is centered on the bar's end; with the default length 6 it runs from y - 3 to y
		// + 3.
		addLine(geometry, new Point(endX, center.getY() - capLength / 2), new Point(endX, center.getY() + capLength / 2));
	}

	/**
	 * Adds one half of a vertical error bar: a line from the center upwards (positive) or
	 * downwards, with a horizontal cap at its end.
	 */
	public void addErrorBarVertical(PathGeometry geometry, Point center, double height, boolean positive)
	{
		this.addErrorBarVertical(geometry, center, height, positive, CapLength);
	}

	public void addErrorBarVertical(PathGeometry geometry, Point center, double height, boolean positive, double capLength)
	{
		// Positive means a smaller y, because screen y grows downwards; for example, center y 200
		// and height 15 end at 185.
		double endY = positive ? center.getY() - height : center.getY() + height;
		addLine(geometry, center, new Point(center.getX(), endY));
		addLine(geometry, new Point(center.getX() - capLength / 2, endY), new Point(center.getX() + capLength / 2, endY));
	}

	private static void addLine(PathGeometry geometry, Point start, Point end)
	{
		// Each line is its own figure, so the bar and the cap are separate strokes and no line
		// joins one bar to the next.
		PathFigure figure = new PathFigure();
		figure.setStartPoint(start);
		figure.getSegments().add(new LineSegment(end));
		geometry.getFigures().add(figure);
	}
}
