/*
 * Presents two columns as one list by reference: the constructor keeps the given lists, and every
 * read goes through getItem, which fetches both values at the index, so later edits to either
 * column show at once. getCount, indexOf, copyTo and the enumerator all stop at the shorter
 * column, and each mutating member throws NotSupportedException, matching getIsReadOnly.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * A read-only list that joins a high and a low column: each item is the middle of the two values,
 * or the one that is known when the other is NaN, so an item counts as unknown only when both are.
 * For example high 12 and low 8 give 10; high NaN and low 8 give 8.
 */
public class RangeValueList implements IList__1<Double>
{
	private IList__1<Double> _highColumn;
	private IList__1<Double> _lowColumn;

	public RangeValueList(IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		this._highColumn = highColumn;
		this._lowColumn = lowColumn;
	}

	public Double getItem(int index)
	{
		double high = this._highColumn.getItem(index);
		double low = this._lowColumn.getItem(index);
		// The NaN tests come before the average so that one missing value does not turn the result
		// into NaN; when both are NaN the low value, itself NaN, comes back.
		if (Double.isNaN(high))
		{
			return low;
		}
		if (Double.isNaN(low))
		{
			return high;
		}
		return (high + low) / 2.0;
	}

	/**
	 * The shorter of the two columns.
	 */
	public int getCount()
	{
		return Math.min(this._highColumn.getCount(), this._lowColumn.getCount());
	}

	public boolean getIsReadOnly()
	{
		return true;
	}

	/**
	 * Linear scan that recomputes each midpoint and returns the first match or -1. Double.equals
	 * treats NaN as equal to NaN, so a NaN item finds the first index where both columns are NaN;
	 * a null item never matches.
	 */
	public int indexOf(Double item)
	{
		for (int i = 0; i < this.getCount(); i++)
		{
			if (this.getItem(i).equals(item))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean contains(Double item)
	{
		return this.indexOf(item) >= 0;
	}

	/**
	 * No bounds check: array needs getCount() free slots from arrayIndex, or Java throws
	 * ArrayIndexOutOfBoundsException after the earlier slots were already written.
	 */
	public void copyTo(Double[] array, int arrayIndex)
	{
		for (int i = 0; i < this.getCount(); i++)
		{
			array[arrayIndex + i] = this.getItem(i);
		}
	}

	public IEnumerator__1<Double> getEnumerator()
	{
		return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
		{
			// Starts before the first item, so moveNext must run before getCurrent.
			private int _index = -1;

			@Override
			public Double getCurrent()
			{
				return RangeValueList.this.getItem(this._index);
			}

			@Override
			public Object getCurrentObject()
			{
				return this.getCurrent();
			}

			@Override
			public boolean moveNext()
			{
				this._index++;
				// The count is read again on each step, so iteration follows the columns' current
				// lengths.
				return this._index < RangeValueList.this.getCount();
			}
		};
	}

	public IEnumerator getEnumeratorObject()
	{
		return this.getEnumerator();
	}

	public Double setItem(int index, Double value)
	{
		throw new NotSupportedException();
	}

	public void insert(int index, Double item)
	{
		throw new NotSupportedException();
	}

	public void removeAt(int index)
	{
		throw new NotSupportedException();
	}

	public void add(Double item)
	{
		throw new NotSupportedException();
	}

	public void clear()
	{
		throw new NotSupportedException();
	}

	public boolean remove(Double item)
	{
		throw new NotSupportedException();
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo typeInfo = new TypeInfo(RangeValueList.class);
		typeInfo.baseTypeInfos = new TypeInfo[] {
			new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}),
			new TypeInfo(ICollection__1.class, new TypeInfo[]{new TypeInfo(Double.class)}),
			new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Double.class)})
		};
		return typeInfo;
	}
}
