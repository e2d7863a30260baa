/*
 * A delegate for pie label formatting whose combine and remove build a new multicast handler over
 * the merged or reduced delegate list. Invoking such a handler calls each member in list order
 * with the same context and returns only what the last member returned.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gives the label of a pie slice from its data context; a null answer keeps the label column value.
 */
public abstract class PieChartFormatLabelHandler extends Delegate
{
	public abstract Object invoke(PieSliceDataContext context);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		PieChartFormatLabelHandler result = new PieChartFormatLabelHandler()
		{
			public Object invoke(PieSliceDataContext context)
			{
				// Example: members answering "a" then null give null, since each result overwrites
				// the one before; with an empty list the answer is null.
				Object result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((PieChartFormatLabelHandler)getDelegateList().get(i)).invoke(context);
				}
				return result;
			}
		};
		combineLists(result, (PieChartFormatLabelHandler)dest, (PieChartFormatLabelHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		PieChartFormatLabelHandler c1 = (PieChartFormatLabelHandler)dest;
		PieChartFormatLabelHandler result = new PieChartFormatLabelHandler()
		{
			public Object invoke(PieSliceDataContext context)
			{
				Object result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((PieChartFormatLabelHandler)getDelegateList().get(i)).invoke(context);
				}
				return result;
			}
		};
		removeLists(result, c1, (PieChartFormatLabelHandler)src);
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
