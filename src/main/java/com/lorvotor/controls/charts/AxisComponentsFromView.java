/*
 * Carries the four paths an axis view draws back to its model: axis lines, major and minor
 * gridlines, and strips.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.shapes.Path;

/**
 * The paths an axis's view draws and hands back to the model: axis line, strips, major and minor
 * gridlines.
 */
public class AxisComponentsFromView
{
	private Path _axisLines;
	private Path _majorLines;
	private Path _minorLines;
	/**
	 * All four paths are null until the view sets them.
	 */
	private Path _strips;

	public Path getAxisLines()
	{
		return _axisLines;
	}

	public Path setAxisLines(Path value)
	{
		_axisLines = value;
		return value;
	}

	public Path getMajorLines()
	{
		return _majorLines;
	}

	public Path setMajorLines(Path value)
	{
		_majorLines = value;
		return value;
	}

	public Path getMinorLines()
	{
		return _minorLines;
	}

	public Path setMinorLines(Path value)
	{
		_minorLines = value;
		return value;
	}

	public Path getStrips()
	{
		return _strips;
	}

	public Path setStrips(Path value)
	{
		_strips = value;
		return value;
	}
}
