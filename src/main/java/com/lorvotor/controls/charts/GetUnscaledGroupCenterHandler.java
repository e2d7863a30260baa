/*
 * Multicast callback type from a group index to a double. Combining or removing creates a new
 * anonymous handler, and the inherited combineLists or removeLists fills its list from dest and
 * src.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class GetUnscaledGroupCenterHandler extends Delegate
{
	public abstract double invoke(int index);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		GetUnscaledGroupCenterHandler result = new GetUnscaledGroupCenterHandler()
		{
			public double invoke(int index)
			{
				// The last delegate's answer wins; with no delegates the result stays 0.
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetUnscaledGroupCenterHandler)getDelegateList().get(i)).invoke(index);
				}
				return result;
			}
		};
		combineLists(result, (GetUnscaledGroupCenterHandler)dest, (GetUnscaledGroupCenterHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		GetUnscaledGroupCenterHandler c1 = (GetUnscaledGroupCenterHandler)dest;
		GetUnscaledGroupCenterHandler result = new GetUnscaledGroupCenterHandler()
		{
			public double invoke(int index)
			{
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetUnscaledGroupCenterHandler)getDelegateList().get(i)).invoke(index);
				}
				return result;
			}
		};
		removeLists(result, c1, (GetUnscaledGroupCenterHandler)src);
		// Null comes back when dest has no delegates.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
