/*
 * A delegate that maps a value to a label value under the given axis rendering parameters.
 * combineCore and removeCore build multicast handlers over the list kept by Delegate. Invoking one
 * calls every listed handler with the same arguments and returns the last result, or 0 when the
 * list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class TransformToLabelValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double value);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		TransformToLabelValueHandler result = new TransformToLabelValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((TransformToLabelValueHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		// Both arguments are cast to this type, so combining with a non-null delegate of another
		// kind throws ClassCastException.
		combineLists(result, (TransformToLabelValueHandler)dest, (TransformToLabelValueHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		TransformToLabelValueHandler c1 = (TransformToLabelValueHandler)dest;
		TransformToLabelValueHandler result = new TransformToLabelValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((TransformToLabelValueHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				}
				return result;
			}
		};
		removeLists(result, c1, (TransformToLabelValueHandler)src);
		// An empty result becomes null, so removing the last handler leaves no handler at all
		// rather than one that returns 0.
		if (result.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
