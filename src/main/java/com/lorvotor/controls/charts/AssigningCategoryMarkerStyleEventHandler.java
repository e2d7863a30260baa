/*
 * Multicast handler for the marker-style event. combineCore builds a new handler whose delegate
 * list is merged from both sides and which calls every listed handler in order with the same
 * sender and args. removeCore builds a handler from the list left after removal, or returns null
 * once that list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AssigningCategoryMarkerStyleEventHandler extends Delegate
{
	public abstract void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs args);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		// Each handler in the list sees the args the earlier ones left, so a later handler's style
		// wins.
		AssigningCategoryMarkerStyleEventHandler result = new AssigningCategoryMarkerStyleEventHandler()
		{
			public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs args)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryMarkerStyleEventHandler)getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		combineLists(result, (AssigningCategoryMarkerStyleEventHandler)dest, (AssigningCategoryMarkerStyleEventHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		AssigningCategoryMarkerStyleEventHandler c1 = (AssigningCategoryMarkerStyleEventHandler)dest;
		AssigningCategoryMarkerStyleEventHandler result = new AssigningCategoryMarkerStyleEventHandler()
		{
			public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs args)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryMarkerStyleEventHandler)getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		removeLists(result, c1, (AssigningCategoryMarkerStyleEventHandler)src);
		// The check reads dest's list after removeLists has run on it; when it is empty the result
		// is null, which leaves no handler at all.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
