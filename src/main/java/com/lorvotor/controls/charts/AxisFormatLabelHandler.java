/*
 * A multicast label-format callback. Combining or removing handlers builds a new handler, and
 * combineLists or removeLists from Delegate receive it together with dest and src. The new
 * handler's invoke calls each handler in its delegate list in order and returns the string from
 * the last one, or null when the list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AxisFormatLabelHandler extends Delegate
{
	public abstract String invoke(Object item);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		AxisFormatLabelHandler result = new AxisFormatLabelHandler()
		{
			public String invoke(Object item)
			{
				// Every handler runs, but each result overwrites the one before, so only the last
				// handler's string is returned.
				String result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((AxisFormatLabelHandler)getDelegateList().get(i)).invoke(item);
				}
				return result;
			}
		};
		combineLists(result, (AxisFormatLabelHandler)dest, (AxisFormatLabelHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		AxisFormatLabelHandler c1 = (AxisFormatLabelHandler)dest;
		AxisFormatLabelHandler result = new AxisFormatLabelHandler()
		{
			public String invoke(Object item)
			{
				String result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((AxisFormatLabelHandler)getDelegateList().get(i)).invoke(item);
				}
				return result;
			}
		};
		removeLists(result, c1, (AxisFormatLabelHandler)src);
		// The emptiness test reads dest's delegate list, not the new handler's; when dest has no
		// entries the removal yields null instead of a handler.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
