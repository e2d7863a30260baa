/*
 * A multicast callback that draws a strip between two axis values: combineCore and removeCore
 * return a fresh handler whose invoke forwards the rendering parameters, the shared geometry
 * collection and both bounds to every entry of its delegate list in order.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.media.GeometryCollection;

public abstract class RenderStripHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double startValue, double endValue);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		RenderStripHandler result = new RenderStripHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double startValue, double endValue)
			{
				// No result is gathered; each handler adds its own geometry to lines, so the
				// output of all handlers accumulates in one collection.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((RenderStripHandler)getDelegateList().get(i)).invoke(renderingParams, lines, startValue, endValue);
				}
			}
		};
		combineLists(result, (RenderStripHandler)dest, (RenderStripHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		RenderStripHandler c1 = (RenderStripHandler)dest;
		RenderStripHandler result = new RenderStripHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection lines, double startValue, double endValue)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((RenderStripHandler)getDelegateList().get(i)).invoke(renderingParams, lines, startValue, endValue);
				}
			}
		};
		removeLists(result, c1, (RenderStripHandler)src);
		// An empty dest list gives null, so the caller holds no handler at all.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
