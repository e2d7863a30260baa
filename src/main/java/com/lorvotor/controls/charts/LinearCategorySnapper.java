/*
 * All the work happens in the constructor; the getters only read the result.
 */
package com.lorvotor.controls.charts;

/**
 * Picks the label interval of a category axis: the user's interval when given, otherwise the
 * smallest whole number of categories that leaves about 40 pixels per label.
 */
public class LinearCategorySnapper
{
	private static final double PixelsPerLabel = 40.0;

	private double _interval = 1;
	/**
	 * Never assigned, so the minor count is always 0.
	 */
	private int _minorCount;

	public LinearCategorySnapper(double visibleMinimum, double visibleMaximum, double resolution, double userInterval, CategoryMode mode)
	{
		if (!Double.isNaN(userInterval) && !Double.isInfinite(userInterval) && userInterval > 0)
		{
			_interval = userInterval;
			return;
		}
		double range = Math.abs(visibleMaximum - visibleMinimum);
		// A range of 100 categories over 400 pixels gives 10 labels and an interval of 10; a range
		// of 7 over the same pixels fits within 10 labels, so the interval is 1.
		double labels = Math.max(1.0, Math.floor(resolution / PixelsPerLabel));
		if (Double.isNaN(range) || Double.isInfinite(range) || range <= labels)
		{
			_interval = 1;
			return;
		}
		_interval = Math.ceil(range / labels);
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
