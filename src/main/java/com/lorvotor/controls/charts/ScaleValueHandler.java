/*
 * A multicast callback that maps a value through an axis's rendering parameters; combining or
 * removing handlers builds a new handler that calls each entry of its delegate list in order with
 * the same input.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class ScaleValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double value);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		ScaleValueHandler result = new ScaleValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				// Every handler runs, but only the last result is kept, and an empty list yields
				// 0; handlers returning 5 then 9 give 9.
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ScaleValueHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		combineLists(result, (ScaleValueHandler)dest, (ScaleValueHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		ScaleValueHandler c1 = (ScaleValueHandler)dest;
		ScaleValueHandler result = new ScaleValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ScaleValueHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		removeLists(result, c1, (ScaleValueHandler)src);
		// Null when dest has no entries left after removeLists ran.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
