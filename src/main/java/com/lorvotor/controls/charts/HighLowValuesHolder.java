/*
 * Two settable lists of doubles, with a count that overrides ValuesHolder's; each setter returns
 * what it stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Values of a series with a high and a low value per item; only items with both count.
 */
public class HighLowValuesHolder extends ValuesHolder
{
	private IList__1<Double> _highValues;
	private IList__1<Double> _lowValues;

	public IList__1<Double> getHighValues()
	{
		return _highValues;
	}

	public IList__1<Double> setHighValues(IList__1<Double> value)
	{
		_highValues = value;
		return value;
	}

	public IList__1<Double> getLowValues()
	{
		return _lowValues;
	}

	public IList__1<Double> setLowValues(IList__1<Double> value)
	{
		_lowValues = value;
		return value;
	}

	@Override
	public int getCount()
	{
		// Either list missing gives 0; otherwise the shorter list wins, so 10 highs and 8 lows
		// count 8.
		if (_highValues == null || _lowValues == null)
		{
			return 0;
		}
		return Math.min(_highValues.getCount(), _lowValues.getCount());
	}
}
