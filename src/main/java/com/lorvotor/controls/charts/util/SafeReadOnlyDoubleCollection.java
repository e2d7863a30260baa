/*
 * Presents a list of Doubles through a read-only collection wrapper, where reading by index or by
 * enumeration turns NaN and infinities into 0. The count and searches pass straight to the
 * wrapper. Mutating calls are forwarded to the wrapper through its list interface, so their
 * outcome is whatever the wrapper does.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.objectmodel.ReadOnlyCollection__1;

public class SafeReadOnlyDoubleCollection implements IList__1<Double>
{
	private ReadOnlyCollection__1 <Double> _target;
	public SafeReadOnlyDoubleCollection(IList__1 <Double> target)
	{
		this._target = new ReadOnlyCollection__1 <Double>  (new TypeInfo(Double.class), target);
	}
	public void add(Double item)
	{
		((IList__1 <Double>) Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}))).add(item);
	}

	public void clear()
	{
		((IList__1 <Double>) Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}))).clear();
	}

	/**
	 * contains and indexOf pass the item on unchanged, so they match stored values, not the
	 * replaced values that getItem shows.
	 */
	public boolean contains(Double item)
	{
		return _target.contains(item);
	}

	public void copyTo(Double[] array, int arrayIndex)
	{
		// Copies replaced values and stops at the array's end instead of throwing. For example, 5
		// items copied into a 4-slot array at index 2 fill it with items 0 and 1 only.
		for (int i = 0; i < getCount() && arrayIndex + i < array.length ; i++)
		{
			array[arrayIndex + i] = getItem(i);
		}
	}

	public int getCount()
	{
		return _target.getCount();
	}

	public IEnumerator__1 <Double>  getEnumerator()
	{
		// Enumeration goes through SafeEnumerable, so it replaces the same values that getItem
		// does.
		return new SafeEnumerable(_target).getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	public boolean getIsReadOnly()
	{
		return ((IList__1 <Double>) Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}))).getIsReadOnly();
	}

	/**
	 * The stored value is unboxed, replaced if NaN or infinite, and boxed again.
	 */
	public Double getItem(int index)
	{
		return makeSafe(_target.getItem(index));
	}

	public int indexOf(Double item)
	{
		return _target.indexOf(item);
	}

	public void insert(int index, Double item)
	{
		((IList__1 <Double>) Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}))).insert(index, item);
	}

	public boolean remove(Double item)
	{
		return ((IList__1 <Double>) Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}))).remove(item);
	}

	public void removeAt(int index)
	{
		((IList__1 <Double>) Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}))).removeAt(index);
	}

	public double makeSafe(double value)
	{
		if (Double.isInfinite(value) || Double.isNaN(value))
		{
			return 0;
		}
		return value;
	}

	/**
	 * Returns the value passed in, not the value it replaced.
	 */
	public Double setItem(int index, Double value)
	{
		((IList__1 <Double>) Caster.genericDynamicCast(this._target, new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)}))).setItem(index, value);
		return value;
	}
	
		/**
		 * Lists the list, collection and enumerable interfaces of Double as base types, with no
		 * type parameters.
		 */
		public TypeInfo getTypeInfo()
		{
			TypeInfo baseTypeInfo0 = new TypeInfo(IList__1.class, new TypeInfo[]{new TypeInfo(Double.class)});
			TypeInfo baseTypeInfo1 = new TypeInfo(ICollection__1.class, new TypeInfo[]{new TypeInfo(Double.class)});
			TypeInfo baseTypeInfo2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Double.class)});
			TypeInfo baseTypeInfo3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Double.class)});
			TypeInfo typeInfo = new TypeInfo(SafeReadOnlyDoubleCollection.class);
			
				TypeInfo[] baseTypes = new TypeInfo[4];
				baseTypes[0] = baseTypeInfo0;
				baseTypes[1] = baseTypeInfo1;
				baseTypes[2] = baseTypeInfo2;
				baseTypes[3] = baseTypeInfo3;
				typeInfo.baseTypeInfos = baseTypes;
			
			typeInfo.typeParameters = new TypeInfo[0];
			return typeInfo;
		}
	
}
