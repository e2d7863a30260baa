/*
 * Gives an empty Double value column, creating a new list on every call so no caller sees
 * another's additions.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Values of a host that provides none: an empty column.
 */
public class DefaultSingleValueProvider implements IHasSingleValueCategory
{
	public IList__1<Double> getCategoryValueColumn()
	{
		return new List__1<Double>(new TypeInfo(Double.class));
	}
}
