/*
 * Delegate type for callbacks that adjust a major axis value. Combining and removing each build a
 * new handler whose list holds the resulting callbacks.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AdjustMajorValueHandler extends Delegate
{
	/**
	 * Receives the axis rendering parameters, the major value, its index and the interval, and
	 * returns the adjusted value.
	 */
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		AdjustMajorValueHandler result = new AdjustMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
			{
				// All handlers run in list order, but only the last one's result is returned; an
				// empty list returns 0.
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((AdjustMajorValueHandler)getDelegateList().get(i)).invoke(renderingParams, majorVal, index, interval);
				}
				return result;
			}
		};
		combineLists(result, (AdjustMajorValueHandler)dest, (AdjustMajorValueHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		AdjustMajorValueHandler c1 = (AdjustMajorValueHandler)dest;
		AdjustMajorValueHandler result = new AdjustMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
			{
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((AdjustMajorValueHandler)getDelegateList().get(i)).invoke(renderingParams, majorVal, index, interval);
				}
				return result;
			}
		};
		removeLists(result, c1, (AdjustMajorValueHandler)src);
		// A null return happens when dest's handler list is empty.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
