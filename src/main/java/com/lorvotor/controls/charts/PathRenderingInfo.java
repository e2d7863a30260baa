/*
 * Plain holder of four drawing settings, read by whatever draws the axis lines; nothing is checked
 * or copied, and each setter returns the value it stored. Until set, the stroke and dash array are
 * null, the thickness is 0 and pixel alignment is off.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;

/**
 * How the lines of an axis path are drawn: stroke, thickness, dashes, and whether line positions
 * are snapped to whole pixels so thin lines stay sharp.
 */
public class PathRenderingInfo
{
	private Brush _stroke;
	public Brush getStroke()
	{
		return _stroke;
	}
	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}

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

	private DoubleCollection _dashArray;
	public DoubleCollection getDashArray()
	{
		return _dashArray;
	}
	public DoubleCollection setDashArray(DoubleCollection value)
	{
		_dashArray = value;
		return value;
	}

	private boolean _alignToPixels;
	public boolean getAlignToPixels()
	{
		return _alignToPixels;
	}
	public boolean setAlignToPixels(boolean value)
	{
		_alignToPixels = value;
		return value;
	}
}
