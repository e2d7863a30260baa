/*
 * Lets several handlers that map an item to its label act as one. The combined handler passes the
 * item to each listed handler in order and answers the last label, or null when no handler is
 * listed.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class GetLabelForItemHandler extends Delegate
{
	public abstract Object invoke(Object item);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		GetLabelForItemHandler result = new GetLabelForItemHandler()
		{
			public Object invoke(Object item)
			{
				// Labels from earlier handlers are overwritten, so only the last handler decides
				// the label.
				Object result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetLabelForItemHandler)getDelegateList().get(i)).invoke(item);
				}
				return result;
			}
		};
		combineLists(result, (GetLabelForItemHandler)dest, (GetLabelForItemHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		// Cast before use, so a dest of another delegate type throws ClassCastException here.
		GetLabelForItemHandler c1 = (GetLabelForItemHandler)dest;
		GetLabelForItemHandler result = new GetLabelForItemHandler()
		{
			public Object invoke(Object item)
			{
				Object result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetLabelForItemHandler)getDelegateList().get(i)).invoke(item);
				}
				return result;
			}
		};
		removeLists(result, c1, (GetLabelForItemHandler)src);
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
