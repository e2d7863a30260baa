/*
 * Lets several handlers that give the center of a category group, from its index and the window
 * and viewport rectangles, act as one. Combining or removing builds a handler that calls each
 * listed handler in order with the same arguments and keeps only the last result.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

public abstract class GetGroupCenterHandler extends Delegate
{
	public abstract double invoke(int groupIndex, Rect windowRect, Rect viewportRect);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		GetGroupCenterHandler result = new GetGroupCenterHandler()
		{
			public double invoke(int groupIndex, Rect windowRect, Rect viewportRect)
			{
				// With an empty list, the combined handler returns 0.
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetGroupCenterHandler)getDelegateList().get(i)).invoke(groupIndex, windowRect, viewportRect);
				}
				return result;
			}
		};
		// Both arguments are cast first, so a delegate of another type fails with
		// ClassCastException.
		combineLists(result, (GetGroupCenterHandler)dest, (GetGroupCenterHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		GetGroupCenterHandler c1 = (GetGroupCenterHandler)dest;
		GetGroupCenterHandler result = new GetGroupCenterHandler()
		{
			public double invoke(int groupIndex, Rect windowRect, Rect viewportRect)
			{
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetGroupCenterHandler)getDelegateList().get(i)).invoke(groupIndex, windowRect, viewportRect);
				}
				return result;
			}
		};
		removeLists(result, c1, (GetGroupCenterHandler)src);
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
