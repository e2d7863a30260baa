/*
 * Multicast callback type that maps an axis's rendering parameters and a value to a LabelPosition.
 * combineCore and removeCore each build a fresh anonymous handler. The inherited combineLists or
 * removeLists then fills that handler's delegate list from dest and src.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class GetLabelLocationHandler extends Delegate
{
	public abstract LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		GetLabelLocationHandler result = new GetLabelLocationHandler()
		{
			public LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				// Every delegate runs in list order and only the last one's answer is kept; an
				// empty list gives null.
				LabelPosition result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetLabelLocationHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		combineLists(result, (GetLabelLocationHandler)dest, (GetLabelLocationHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		GetLabelLocationHandler c1 = (GetLabelLocationHandler)dest;
		GetLabelLocationHandler result = new GetLabelLocationHandler()
		{
			public LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				LabelPosition result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((GetLabelLocationHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		removeLists(result, c1, (GetLabelLocationHandler)src);
		// When dest holds no delegates, the removal yields null instead of the new handler.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
