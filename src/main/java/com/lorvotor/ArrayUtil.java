/*
 * Provides binary-search helpers over an IList__1 and an in-place random shuffle. Each method
 * accepts a TypeInfo parameter but never reads it.
 */
package com.lorvotor;

import com.lorvotor.system.Comparison__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.IComparable;
import com.lorvotor.system.Random;
import com.lorvotor.system.collections.generic.IList__1;

/** 
 * @hidden 
 */
@SuppressWarnings("unchecked")
public class ArrayUtil
{
	/**
	 * keyGetter compares the target with an item: a negative result searches left, a positive one
	 * searches right, and zero returns that index. When the target is absent, the method returns
	 * the bitwise complement of the insertion point, e.g. ~0 = -1 for an empty list.
	 */
	public static <T> int binarySearch(TypeInfo TInfo, IList__1<T> list, Func__2<T, Integer> keyGetter)
	{
		int lo = 0;
		int hi = list.getCount() - 1;

		while (lo <= hi)
		{
			int index = lo + ((hi - lo) >> 1);
			int diff = keyGetter.invoke(list.getItem(index));

			if (diff < 0)
				hi = index - 1;
			else if (diff > 0)
				lo = index + 1;
			else
				return index;
		}
		return ~lo;
	}
	public static <T> int insertionIndex(TypeInfo TInfo, IList__1<T> a, Comparison__1<T> comparison, T item)
	{
		// hi is exclusive, and i == -1 means the search is still running. The method returns the
		// index of an equal element if one is found, otherwise the insertion slot. For item 4 in
		// [1, 3, 5]: mid 1 sets lo to 2, mid 2 sets hi to 2, and the result is 2.
		int lo = 0, hi /* exclusive */ = a.getCount(), i = -1;
		while (i == -1)
		{
			if (hi <= lo)
			{
				i = lo;
				continue;
			}
			i = (lo + hi) / 2;
			switch ((int)Math.signum(comparison.invoke(item, a.getItem(i))))
			{
				case -1:
					hi = i;
					i = -1;
					break;
				case 0:
					break;
				case 1:
					lo = i + 1;
					i = -1;
					break;
			}
		}
		return i;
	}
	public static <T> int insertionIndex(TypeInfo TInfo, IList__1<T> a, T item)
	{
		int lo = 0, hi /* exclusive */ = a.getCount(), i = -1;
		while (i == -1)
		{
			if (hi <= lo)
			{
				i = lo;
				continue;
			}
			i = (lo + hi) / 2;
			// The item is cast to IComparable, so an item that does not implement it throws
			// ClassCastException.
			switch ((int)Math.signum(Compare.compare((IComparable) item, a.getItem(i))))
			{
				case -1:
					hi = i;
					i = -1;
					break;
				case 0:
					break;
				case 1:
					lo = i + 1;
					i = -1;
					break;
			}
		}
		return i;
	}
	public static <T> void shuffle(TypeInfo TInfo, IList__1<T> list)
	{
		if (list != null)
		{
			Random random = new Random();
			// Walks from the last index down to 1, swapping each slot with the index returned by
			// random.next(i + 1), in the Fisher–Yates pattern. A null list is left untouched.
			for (int i = list.getCount() - 1; i > 0; i--)
			{
				final int j = random.next(i + 1);
				final T temp = list.getItem(i);
				list.setItem(i, list.getItem(j));
				list.setItem(j, temp);
			}
		}
	}
}
