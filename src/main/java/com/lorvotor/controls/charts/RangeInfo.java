/*
 * Plain mutable holder with no checks: each setter stores its argument and returns that same
 * value, so nothing stops a minimum above the maximum or a zero or negative resolution.
 */
package com.lorvotor.controls.charts;

/**
 * One visible stretch of an axis to put ticks on: its visible minimum and maximum, its length in
 * pixels (the resolution), and the interval and minor count that several ranges share (-1 while
 * unset).
 */
public class RangeInfo
{
	private double _visibleMinimum;
	private double _visibleMaximum;
	private double _resolution;
	/**
	 * -1.0 stands for no shared interval, so a real interval of -1 could not be told apart from an
	 * unset one.
	 */
	private double _intervalOverride = -1.0;
	/**
	 * -1 likewise means no shared minor count.
	 */
	private int _minorCountOverride = -1;

	public double getVisibleMinimum()
	{
		return _visibleMinimum;
	}

	public double setVisibleMinimum(double value)
	{
		_visibleMinimum = value;
		return value;
	}

	public double getVisibleMaximum()
	{
		return _visibleMaximum;
	}

	public double setVisibleMaximum(double value)
	{
		_visibleMaximum = value;
		return value;
	}

	public double getResolution()
	{
		return _resolution;
	}

	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}

	public double getIntervalOverride()
	{
		return _intervalOverride;
	}

	public double setIntervalOverride(double value)
	{
		_intervalOverride = value;
		return value;
	}

	public int getMinorCountOverride()
	{
		return _minorCountOverride;
	}

	public int setMinorCountOverride(int value)
	{
		_minorCountOverride = value;
		return value;
	}
}
