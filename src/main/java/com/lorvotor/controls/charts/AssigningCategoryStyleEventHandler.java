/*
 * Multicast handler for the category style event, built the same way as the marker-style handler.
 * Combining merges the delegate lists and calls every handler in order. Removing returns null once
 * no delegate is left.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AssigningCategoryStyleEventHandler extends Delegate
{
	public abstract void invoke(Object sender, AssigningCategoryStyleEventArgs args);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		AssigningCategoryStyleEventHandler result = new AssigningCategoryStyleEventHandler()
		{
			public void invoke(Object sender, AssigningCategoryStyleEventArgs args)
			{
				// Handlers run in list order on the same args object, so later handlers see and
				// may overwrite earlier changes.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryStyleEventHandler)getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		combineLists(result, (AssigningCategoryStyleEventHandler)dest, (AssigningCategoryStyleEventHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		AssigningCategoryStyleEventHandler c1 = (AssigningCategoryStyleEventHandler)dest;
		AssigningCategoryStyleEventHandler result = new AssigningCategoryStyleEventHandler()
		{
			public void invoke(Object sender, AssigningCategoryStyleEventArgs args)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryStyleEventHandler)getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
		removeLists(result, c1, (AssigningCategoryStyleEventHandler)src);
		// The check reads dest's list after removal, and null means no handlers remain.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
