/*
 * Holds one list of doubles as a series' values; getCount reports its length, or 0 while no list
 * is set.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Values of a series with one value per item.
 */
public class SingleValuesHolder extends ValuesHolder
{
	private IList__1<Double> _values;

	public IList__1<Double> getValues()
	{
		return _values;
	}

	public IList__1<Double> setValues(IList__1<Double> value)
	{
		// Stores the caller's list itself and returns it.
		_values = value;
		return value;
	}

	@Override
	public int getCount()
	{
		return _values == null ? 0 : _values.getCount();
	}
}
