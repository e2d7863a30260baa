/*
 * Captures a polar series' angle and radius axes, together with their logarithmic, inverted and
 * radius-extent settings, when the object is built. Code that prepares or renders a frame can then
 * read these settings many times without going back to the axes. Nothing is refreshed afterwards,
 * so a later change to either axis shows only in a cache built after that change.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * The angle and radius axes of a polar series and their settings, read once when a frame is prepared or
 * rendered.
 */
public class PolarAxisInfoCache
{
	private NumericAngleAxisImplementation _angleAxis;
	private NumericRadiusAxisImplementation _radiusAxis;
	private boolean _angleAxisIsLogarithmic;
	private boolean _angleAxisIsInverted;
	private boolean _radiusAxisIsLogarithmic;
	private boolean _radiusAxisIsInverted;
	private double _radiusExtentScale;
	private double _innerRadiusExtentScale;

	/**
	 * Both axes must be non-null, because every setting is read from them right away and a call on
	 * null throws.
	 */
	public PolarAxisInfoCache(NumericAngleAxisImplementation angleAxis, NumericRadiusAxisImplementation radiusAxis, IFastItemsSource fastItemsSource)
	{
		_angleAxis = angleAxis;
		_radiusAxis = radiusAxis;
		// Each flag is read once here, so the getters keep returning this snapshot even if the
		// axis changes later.
		_angleAxisIsLogarithmic = angleAxis.getIsReallyLogarithmic();
		_angleAxisIsInverted = angleAxis.getIsInverted();
		_radiusAxisIsLogarithmic = radiusAxis.getIsReallyLogarithmic();
		_radiusAxisIsInverted = radiusAxis.getIsInverted();
		// The extent scales are copied as plain doubles from the axis's actual values at this
		// moment.
		_radiusExtentScale = radiusAxis.getActualRadiusExtentScale();
		_innerRadiusExtentScale = radiusAxis.getActualInnerRadiusExtentScale();
	}

	public NumericAngleAxisImplementation getAngleAxis()
	{
		return _angleAxis;
	}

	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		return _radiusAxis;
	}

	public boolean getAngleAxisIsLogarithmic()
	{
		return _angleAxisIsLogarithmic;
	}

	public boolean getAngleAxisIsInverted()
	{
		return _angleAxisIsInverted;
	}

	public boolean getRadiusAxisIsLogarithmic()
	{
		return _radiusAxisIsLogarithmic;
	}

	public boolean getRadiusAxisIsInverted()
	{
		return _radiusAxisIsInverted;
	}

	public double getRadiusExtentScale()
	{
		return _radiusExtentScale;
	}

	public double getInnerRadiusExtentScale()
	{
		return _innerRadiusExtentScale;
	}
}
