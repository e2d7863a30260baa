/*
 * A delegate type that asks whether to draw axis lines at a value. combineCore joins the lists of
 * dest and src through combineLists. removeCore removes src through removeLists and yields null
 * when dest's list is empty. A combined call runs every handler in order and returns only the last
 * one's answer.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class ShouldRenderLinesHandler extends Delegate
{
	public abstract boolean invoke(AxisRenderingParametersBase renderingParams, double value);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		ShouldRenderLinesHandler result = new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				boolean result = false;
				// Earlier answers are overwritten; for example, true, true, false returns false,
				// and an empty list returns false.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderLinesHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		combineLists(result, (ShouldRenderLinesHandler)dest, (ShouldRenderLinesHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		ShouldRenderLinesHandler c1 = (ShouldRenderLinesHandler)dest;
		ShouldRenderLinesHandler result = new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				boolean result = false;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderLinesHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		removeLists(result, c1, (ShouldRenderLinesHandler)src);
		// Returning null signals that no handlers remain.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
