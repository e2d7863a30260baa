/*
 * A delegate type that asks whether to render for a viewport and window rectangle. combineCore
 * builds a multicast handler from the lists of dest and src through combineLists. removeCore
 * builds one without src through removeLists and returns null once dest's list is empty. A
 * combined handler calls every entry in order but returns only the last answer, or false when the
 * list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

public abstract class ShouldRenderHandler extends Delegate
{
	public abstract boolean invoke(Rect viewportRect, Rect windowRect);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		ShouldRenderHandler result = new ShouldRenderHandler()
		{
			public boolean invoke(Rect viewportRect, Rect windowRect)
			{
				boolean result = false;
				// Every handler runs, but each answer overwrites the one before; for example, true
				// then false yields false.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderHandler)getDelegateList().get(i)).invoke(viewportRect, windowRect);
				}
				return result;
			}
		};
		combineLists(result, (ShouldRenderHandler)dest, (ShouldRenderHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		ShouldRenderHandler c1 = (ShouldRenderHandler)dest;
		ShouldRenderHandler result = new ShouldRenderHandler()
		{
			public boolean invoke(Rect viewportRect, Rect windowRect)
			{
				boolean result = false;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderHandler)getDelegateList().get(i)).invoke(viewportRect, windowRect);
				}
				return result;
			}
		};
		removeLists(result, c1, (ShouldRenderHandler)src);
		// Null tells the caller that no handlers remain.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
