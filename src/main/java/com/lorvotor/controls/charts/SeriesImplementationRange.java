/*
 * Produces a lazy sequence of Double values by applying a stored function to successive integer
 * indexes. Each call to getEnumerator copies the function and bounds into a new closure object,
 * and SeriesImplementationRangeEnumerator then walks that closure.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.SeriesImplementation.__closure_Series_ToEnumerableRange;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class SeriesImplementationRange extends EnumerableImpl__1<Double>
{
	SeriesImplementationRange(TypeInfo type, Func__2 expression, int start, int length)
	{
		super(type);
		this.expression = expression;
		this.start = start;
		this.length = length;
	}

	private final Func__2 expression;
	private final int start;
	private final int length;

	/**
	 * Because every call builds a fresh closure, each enumerator advances its own index, and two
	 * enumerations of one range never move each other's position.
	 */
	public IEnumerator__1<Double> getEnumerator()
	{
		__closure_Series_ToEnumerableRange range = new __closure_Series_ToEnumerableRange();
		range.expression = expression;
		range.start = start;
		range.length = length;
		return new SeriesImplementationRangeEnumerator(this, new TypeInfo(Double.class), range);
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		return this.getEnumerator();
	}
}
