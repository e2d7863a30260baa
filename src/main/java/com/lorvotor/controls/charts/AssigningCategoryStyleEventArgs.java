/*
 * Extends the style arguments with the stroke details and the corner radii. The series prefills
 * these fields and the handler may overwrite them, as with the base fields.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * Arguments of the event that restyles a range of items of a category series; besides fill,
 * stroke and opacity they carry the stroke's thickness and dashes and the corner radii.
 */
public class AssigningCategoryStyleEventArgs extends AssigningCategoryStyleEventArgsBase
{
	private double _strokeThickness;

	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}

	private DoubleCollection _strokeDashArray;

	public DoubleCollection getStrokeDashArray()
	{
		return _strokeDashArray;
	}

	public DoubleCollection setStrokeDashArray(DoubleCollection value)
	{
		_strokeDashArray = value;
		return value;
	}

	private PenLineCap _strokeDashCap;

	public PenLineCap getStrokeDashCap()
	{
		return _strokeDashCap;
	}

	public PenLineCap setStrokeDashCap(PenLineCap value)
	{
		_strokeDashCap = value;
		return value;
	}

	/**
	 * radiusX and radiusY are the horizontal and vertical corner radii; both are 0 until they are
	 * set.
	 */
	private double _radiusX;

	public double getRadiusX()
	{
		return _radiusX;
	}

	public double setRadiusX(double value)
	{
		_radiusX = value;
		return value;
	}

	private double _radiusY;

	public double getRadiusY()
	{
		return _radiusY;
	}

	public double setRadiusY(double value)
	{
		_radiusY = value;
		return value;
	}
}
