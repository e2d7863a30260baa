/*
 * Gives empty high and low columns of Double. Each getter builds a new empty list on every call,
 * so no two callers ever share one list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * High and low values of a host that provides none: empty columns.
 */
public class DefaultHighLowValueProvider implements IHasHighLowValueCategory
{
	public IList__1<Double> getCategoryHighColumn()
	{
		return new List__1<Double>(new TypeInfo(Double.class));
	}

	public IList__1<Double> getCategoryLowColumn()
	{
		return new List__1<Double>(new TypeInfo(Double.class));
	}
}
