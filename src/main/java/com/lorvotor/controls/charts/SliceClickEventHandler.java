/*
 * A delegate type for slice clicks that returns nothing. combineCore merges the lists of dest and
 * src through combineLists. removeCore removes src through removeLists and returns null when
 * dest's list is empty. A combined handler calls each entry in order with the same sender and
 * arguments, so later handlers see any selection or explosion changes that earlier ones made.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class SliceClickEventHandler extends Delegate
{
	public abstract void invoke(Object sender, SliceClickEventArgs args);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		SliceClickEventHandler result = new SliceClickEventHandler()
		{
			public void invoke(Object sender, SliceClickEventArgs args)
			{
				// No result is collected; each handler runs for its effect, in list order.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((SliceClickEventHandler)getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		combineLists(result, (SliceClickEventHandler)dest, (SliceClickEventHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		SliceClickEventHandler c1 = (SliceClickEventHandler)dest;
		SliceClickEventHandler result = new SliceClickEventHandler()
		{
			public void invoke(Object sender, SliceClickEventArgs args)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((SliceClickEventHandler)getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		removeLists(result, c1, (SliceClickEventHandler)src);
		// Null tells the caller that no handlers are left.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
