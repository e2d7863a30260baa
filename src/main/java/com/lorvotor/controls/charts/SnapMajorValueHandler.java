/*
 * A multicast callback that lets an axis adjust a major tick value. Combining or removing handlers
 * builds a new handler over a delegate list, which the base class's list helpers fill from dest
 * and src. That handler calls each delegate in list order with the same arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class SnapMajorValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		SnapMajorValueHandler result = new SnapMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
			{
				// With no delegates the answer stays 0; with several, every delegate runs but only
				// the last one's value is returned, so handlers answering 3 and then 5 give 5.
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((SnapMajorValueHandler)getDelegateList().get(i)).invoke(renderingParams, majorVal, index, interval);
				}
				return result;
			}
		};
		combineLists(result, (SnapMajorValueHandler)dest, (SnapMajorValueHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		SnapMajorValueHandler c1 = (SnapMajorValueHandler)dest;
		SnapMajorValueHandler result = new SnapMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
			{
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((SnapMajorValueHandler)getDelegateList().get(i)).invoke(renderingParams, majorVal, index, interval);
				}
				return result;
			}
		};
		removeLists(result, c1, (SnapMajorValueHandler)src);
		// The null answer depends on dest's list, checked after removeLists, not on the list of
		// the new handler.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
