/*
 * Presents five optional price and volume columns as one read-only list of doubles, with one
 * derived value per row index. getCount uses the longest column, and getItem reduces the row's
 * available components to a single number, falling back through simpler formulas as components
 * become NaN or missing. Only getCount, getItem, getIsReadOnly and getTypeInfo return results.
 * Every mutator, the search methods and both enumerators throw NotImplementedException, so callers
 * must use indexed access.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class FinancialValueList implements IList__1<Double>
{
	/**
	 * Any column may be null; a null column is treated as empty and its component as NaN.
	 */
	private IList__1<Double> _openColumn;
	private IList__1<Double> _highColumn;
	private IList__1<Double> _closeColumn;
	private IList__1<Double> _lowColumn;
	private IList__1<Double> _volumeColumn;

    /**
     * Initializes a new instance of the FinancialValueList class.
     */
    public FinancialValueList(IList__1<Double> openColumn, IList__1<Double> highColumn, IList__1<Double> lowColumn, IList__1<Double> closeColumn, IList__1<Double> volumeColumn)
    {
        _openColumn = openColumn;
        _highColumn = highColumn;
        _closeColumn = closeColumn;
        _lowColumn = lowColumn;
        _volumeColumn = volumeColumn;
    }

	@Override
	public void add(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void clear()
	{
		throw new NotImplementedException();
	}

	@Override
	public boolean contains(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void copyTo(Double[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	@Override
	public int getCount()
	{
		// A null column counts as 0. For example, open 5, high 5, low 5, close 4 and volume 7 give
		// a count of 7, and all-null columns give 0.
		int openCount = _openColumn != null ? _openColumn.getCount() : 0;
		int highCount = _highColumn != null ? _highColumn.getCount() : 0;
		int lowCount = _lowColumn != null ? _lowColumn.getCount() : 0;
		int closeCount = _closeColumn != null ? _closeColumn.getCount() : 0;
		int volumeCount = _volumeColumn != null ? _volumeColumn.getCount() : 0;
		return Math.max(Math.max(Math.max(Math.max(Math.max(0, openCount), highCount), lowCount), closeCount), volumeCount);
	}

	@Override
	public IEnumerator__1<Double> getEnumerator()
	{
		throw new NotImplementedException();
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		throw new NotImplementedException();
	}

	@Override
	public boolean getIsReadOnly()
	{
		return true;
	}

	@Override
	public Double getItem(int index)
	{
		// Get the components if they exist, if not then return double.NaN
		double open = (_openColumn != null && index >= 0 && index < _openColumn.getCount()) ?
			_openColumn.getItem(index) :
			Double.NaN;

		// An index that is negative or past a column's end yields NaN for that component instead
		// of throwing. As a result, an index out of range in every column returns NaN.
		double high = (_highColumn != null && index >= 0 && index < _highColumn.getCount()) ?
			_highColumn.getItem(index) :
			Double.NaN;

		double low = (_lowColumn != null && index >= 0 && index < _lowColumn.getCount()) ?
			_lowColumn.getItem(index) :
			Double.NaN;

		double close = (_closeColumn != null && index >= 0 && index < _closeColumn.getCount()) ?
			_closeColumn.getItem(index) :
			Double.NaN;

		double vol = (_volumeColumn != null && index >= 0 && index < _volumeColumn.getCount()) ?
			_volumeColumn.getItem(index) :
			Double.NaN;

        // Have to make a determination on what should be returned for the value of the chunk. Try to compute it in as many ways possible
        // Also has to compensate for NaN values that can appear in the chunksize column
        boolean isOpenNaN = Double.isNaN(open);
        boolean isHighNaN = Double.isNaN(high);
        boolean isLowNaN = Double.isNaN(low);
        boolean isCloseNaN = Double.isNaN(close);
        boolean isVolNaN = Double.isNaN(vol);

        // The typical price comes first. High 12, low 8 and close 10 give (8 + 12 + 10) / 3 = 10.
        if (!isHighNaN && !isLowNaN && !isCloseNaN)
        {
            return (low + high + close) / 3.0;
        }
        else if (!isHighNaN && !isLowNaN)
        {
            // When close is NaN, the high-low midpoint is used: high 12 and low 8 give 10.
            return (high + low) / 2.0;
        }
        else if (!isOpenNaN && !isCloseNaN)
        {
            // When high or low is NaN, open and close are averaged: open 9 and close 11 give 10.
            return (open + close) / 2.0;
        }
        else if (!isOpenNaN)
        {
            // Single components are then tried in the order open, high, low, close. Volume is not
            // used here, so an index that only the volume column reaches returns NaN.
            return open;
        }
        else if (!isHighNaN)
        {
            return high;
        }
        else if (!isLowNaN)
        {
            return low;
        }
        else if (!isCloseNaN)
        {
            return close;
        }
        else
        {
            // The value is undefined
            return Double.NaN;
        }
	}

	@Override
	public TypeInfo getTypeInfo()
	{
		// Describes the list as generic IList, ICollection and IEnumerable over Double, with no
		// type parameters of its own.
		TypeInfo listInfo = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
		TypeInfo collectionInfo = new TypeInfo(ICollection__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
		TypeInfo enumerableInfo = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
		TypeInfo enumerableInfo1 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
		TypeInfo info = new TypeInfo(FinancialValueList.class);
		TypeInfo[] baseInfos = new TypeInfo[4];
		info.baseTypeInfos = baseInfos;
		baseInfos[0] = listInfo;
		baseInfos[1] = collectionInfo;
		baseInfos[2] = enumerableInfo;
		baseInfos[3] = enumerableInfo1;
		info.typeParameters = new TypeInfo[0];
		return info;
	}

	@Override
	public int indexOf(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void insert(int index, Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public boolean remove(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void removeAt(int index)
	{
		throw new NotImplementedException();
	}

	@Override
	public Double setItem(int index, Double value)
	{
		throw new NotImplementedException();
	}
}
