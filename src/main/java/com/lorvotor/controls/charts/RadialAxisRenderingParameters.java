/*
 * Holds the geometry used for one render of a category angle axis on a radial plot: a centre, an
 * angle range, a length range and an effective maximum, beside the inherited category parameters.
 * Each setter stores its value and returns it. Fields that are never set stay null or 0. Unlike
 * the polar parameters, this class has no crossing angle.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * The rendering parameters of a category angle axis on a radial plot.
 */
public class RadialAxisRenderingParameters extends CategoryAxisRenderingParameters implements IPolarRadialRenderingParameters
{
	private Point _center;
	public Point getCenter()
	{
		return _center;
	}
	public Point setCenter(Point value)
	{
		_center = value;
		return value;
	}

	private double _minAngle;
	public double getMinAngle()
	{
		return _minAngle;
	}
	public double setMinAngle(double value)
	{
		_minAngle = value;
		return value;
	}

	private double _maxAngle;
	public double getMaxAngle()
	{
		return _maxAngle;
	}
	public double setMaxAngle(double value)
	{
		_maxAngle = value;
		return value;
	}

	private double _minLength;
	public double getMinLength()
	{
		return _minLength;
	}
	public double setMinLength(double value)
	{
		_minLength = value;
		return value;
	}

	private double _maxLength;
	public double getMaxLength()
	{
		return _maxLength;
	}
	public double setMaxLength(double value)
	{
		_maxLength = value;
		return value;
	}

	private double _effectiveMaximum;
	public double getEffectiveMaximum()
	{
		return _effectiveMaximum;
	}
	public double setEffectiveMaximum(double value)
	{
		_effectiveMaximum = value;
		return value;
	}
}
