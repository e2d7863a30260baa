/*
 * A delegate type that asks whether to draw an axis label for a value, given the rendering
 * parameters and whether that value is the last major one. combineCore merges the lists of dest
 * and src through combineLists. removeCore drops src through removeLists and returns null when
 * dest's list is left empty. Invoking a combined handler runs each entry in turn and keeps only
 * the final result.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class ShouldRenderLabelHandler extends Delegate
{
	public abstract boolean invoke(AxisRenderingParametersBase renderingParams, double value, boolean isLastMajorValue);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		ShouldRenderLabelHandler result = new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value, boolean isLastMajorValue)
			{
				boolean result = false;
				// All handlers run and each answer replaces the previous one; for example, false
				// then true gives true, and no handlers gives false.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderLabelHandler)getDelegateList().get(i)).invoke(renderingParams, value, isLastMajorValue);
				}
				return result;
			}
		};
		combineLists(result, (ShouldRenderLabelHandler)dest, (ShouldRenderLabelHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		ShouldRenderLabelHandler c1 = (ShouldRenderLabelHandler)dest;
		ShouldRenderLabelHandler result = new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value, boolean isLastMajorValue)
			{
				boolean result = false;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderLabelHandler)getDelegateList().get(i)).invoke(renderingParams, value, isLastMajorValue);
				}
				return result;
			}
		};
		removeLists(result, c1, (ShouldRenderLabelHandler)src);
		// Null lets the caller drop the handler entirely once nothing is left.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
