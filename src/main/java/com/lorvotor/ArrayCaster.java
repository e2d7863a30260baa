package com.lorvotor;

import com.lorvotor.system.collections.IListDoubleArrayProxy;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Converts between double arrays and the generic list interface, wrapping an array rather than
 * copying it where possible.
 */
public class ArrayCaster
{
	/**
	 * The list reads and writes through to values.
	 */
	public static IList__1<Double> toIListDouble(double[] values)
	{
		return new IListDoubleArrayProxy(values);
	}

	/**
	 * A list made by toIListDouble gives back its own array; any other list is copied.
	 */
	public static double[] toDoubleArray(IList__1<Double> list)
	{
		if (list instanceof IListDoubleArrayProxy)
		{
			return ((IListDoubleArrayProxy)list).getInternalArray();
		}
		double[] result = new double[list.getCount()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = list.getItem(i);
		}
		return result;
	}
}
