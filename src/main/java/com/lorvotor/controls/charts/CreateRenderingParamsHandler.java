/*
 * A delegate type that builds axis rendering parameters from a viewport and a window rect.
 * combineCore and removeCore wrap the base class's list helpers in new multicast handlers that
 * pass both rects on unchanged.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

public abstract class CreateRenderingParamsHandler extends Delegate
{
	public abstract AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		CreateRenderingParamsHandler result = new CreateRenderingParamsHandler()
		{
			public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect)
			{
				// Each delegate receives the same two rects, and the returned parameters are those
				// of the last delegate in the list, or null if it is empty.
				AxisRenderingParametersBase result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((CreateRenderingParamsHandler)getDelegateList().get(i)).invoke(viewportRect, windowRect);
				}
				return result;
			}
		};
		// Both inputs are cast to this type first, so combining with a different delegate type
		// throws ClassCastException.
		combineLists(result, (CreateRenderingParamsHandler)dest, (CreateRenderingParamsHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		CreateRenderingParamsHandler c1 = (CreateRenderingParamsHandler)dest;
		CreateRenderingParamsHandler result = new CreateRenderingParamsHandler()
		{
			public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect)
			{
				AxisRenderingParametersBase result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((CreateRenderingParamsHandler)getDelegateList().get(i)).invoke(viewportRect, windowRect);
				}
				return result;
			}
		};
		removeLists(result, c1, (CreateRenderingParamsHandler)src);
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
