/*
 * A multicast callback that draws a line at one axis value into a shared GeometryCollection:
 * combining or removing yields a new handler whose invoke passes the same parameters, collection
 * and value to each entry of its delegate list in order, so every handler adds to the same lines.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.media.GeometryCollection;

public abstract class RenderLineHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double value);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		RenderLineHandler result = new RenderLineHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double value)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((RenderLineHandler)getDelegateList().get(i)).invoke(renderingParams, lines, value);
				}
			}
		};
		combineLists(result, (RenderLineHandler)dest, (RenderLineHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		RenderLineHandler c1 = (RenderLineHandler)dest;
		RenderLineHandler result = new RenderLineHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double value)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((RenderLineHandler)getDelegateList().get(i)).invoke(renderingParams, lines, value);
				}
			}
		};
		removeLists(result, c1, (RenderLineHandler)src);
		// When dest's list is empty the method returns null instead of a handler with nothing to
		// call.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
