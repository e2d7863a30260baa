/*
 * A multicast callback for drawing an axis line: combineCore and removeCore each build a new
 * handler whose invoke calls every entry of its own delegate list in list order with the same
 * rendering parameters, filling that list through Delegate's combineLists or removeLists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class RenderAxisLineHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase renderingParams);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		RenderAxisLineHandler result = new RenderAxisLineHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((RenderAxisLineHandler)getDelegateList().get(i)).invoke(renderingParams);
				}
			}
		};
		combineLists(result, (RenderAxisLineHandler)dest, (RenderAxisLineHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		RenderAxisLineHandler c1 = (RenderAxisLineHandler)dest;
		RenderAxisLineHandler result = new RenderAxisLineHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((RenderAxisLineHandler)getDelegateList().get(i)).invoke(renderingParams);
				}
			}
		};
		removeLists(result, c1, (RenderAxisLineHandler)src);
		// Null comes back when dest's delegate list has no entries, checked after removeLists ran.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
