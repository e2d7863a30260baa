/*
 * Lets several handlers that fetch category items by view index and use index act as one. A
 * combined handler calls every listed handler in order and returns only the last one's array, or
 * null when its list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class GetCategoryItemsHandler extends Delegate
{
	public abstract Object[] invoke(int viewIndex, int useIndex);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		GetCategoryItemsHandler result = new GetCategoryItemsHandler()
		{
			public Object[] invoke(int viewIndex, int useIndex)
			{
				Object[] result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					// Each call overwrites result, so the arrays from earlier handlers are
					// dropped.
					result = ((GetCategoryItemsHandler)getDelegateList().get(i)).invoke(viewIndex, useIndex);
				}
				return result;
			}
		};
		// dest and src are cast to this type first, so a handler of another delegate type throws
		// ClassCastException.
		combineLists(result, (GetCategoryItemsHandler)dest, (GetCategoryItemsHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		GetCategoryItemsHandler c1 = (GetCategoryItemsHandler)dest;
		GetCategoryItemsHandler result = new GetCategoryItemsHandler()
		{
			public Object[] invoke(int viewIndex, int useIndex)
			{
				Object[] result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetCategoryItemsHandler)getDelegateList().get(i)).invoke(viewIndex, useIndex);
				}
				return result;
			}
		};
		removeLists(result, c1, (GetCategoryItemsHandler)src);
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
