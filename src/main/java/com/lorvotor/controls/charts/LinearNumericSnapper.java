/*
 * Computes the interval and minor count once, in the constructor. A NaN, infinite or zero range
 * leaves the interval NaN and the minor count 0, which LinearTickmarkValues treats as no ticks.
 */
package com.lorvotor.controls.charts;

/**
 * Picks a round tick interval (1, 2 or 5 times a power of ten) for a numeric range drawn over a
 * number of pixels, aiming at one tick about every 70 pixels and at least minTicks ticks, and the
 * number of minor ticks that fit between two majors.
 */
public class LinearNumericSnapper
{
	private static final double PixelsPerTick = 70.0;

	private double _interval = Double.NaN;
	private int _minorCount;

	public LinearNumericSnapper(double visibleMinimum, double visibleMaximum, double resolution)
	{
		this(visibleMinimum, visibleMaximum, resolution, 0);
	}

	public LinearNumericSnapper(double visibleMinimum, double visibleMaximum, double resolution, int minTicks)
	{
		double range = Math.abs(visibleMaximum - visibleMinimum);
		if (Double.isNaN(range) || Double.isInfinite(range) || range == 0)
		{
			return;
		}
		double ticks = Math.max(1.0, Math.floor(resolution / PixelsPerTick));
		if (minTicks > 0)
		{
			// minTicks can only raise the tick count, so it can shrink the interval but never
			// widen it.
			ticks = Math.max(ticks, minTicks);
		}
		double raw = range / ticks;
		// Example: a range of 100 over 350 pixels gives 5 ticks and a raw step of 20; power is 10
		// and mantissa 2, so the interval is 20 with a minor count of 4.
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double mantissa = raw / power;
		double nice;
		if (mantissa <= 1)
		{
			nice = 1;
			_minorCount = 5;
		}
		else if (mantissa <= 2)
		{
			nice = 2;
			_minorCount = 4;
		}
		else if (mantissa <= 5)
		{
			nice = 5;
			_minorCount = 5;
		}
		else
		{
			nice = 10;
			_minorCount = 5;
		}
		_interval = nice * power;
	}

	public double getInterval()
	{
		return _interval;
	}

	public int getMinorCount()
	{
		return _minorCount;
	}
}
