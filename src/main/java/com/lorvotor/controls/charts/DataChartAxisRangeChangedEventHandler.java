/*
 * A multicast delegate type for axis range changes. combineCore and removeCore build handlers that
 * forward the sender and the arguments to every listed delegate.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DataChartAxisRangeChangedEventHandler extends Delegate
{
	public abstract void invoke(Object sender, ChartAxisRangeChangedEventArgs e);

	@Override
	public Delegate combineCore(Delegate dest, Delegate src)
	{
		DataChartAxisRangeChangedEventHandler result = new DataChartAxisRangeChangedEventHandler()
		{
			public void invoke(Object sender, ChartAxisRangeChangedEventArgs e)
			{
				// Every handler gets the same sender and the same event args, in list order, and
				// nothing is returned.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((DataChartAxisRangeChangedEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		// Both inputs are cast to this handler type, so a delegate of another type makes the cast
		// throw.
		combineLists(result, (DataChartAxisRangeChangedEventHandler)dest, (DataChartAxisRangeChangedEventHandler)src);
		return result;
	}

	@Override
	public Delegate removeCore(Delegate dest, Delegate src)
	{
		DataChartAxisRangeChangedEventHandler c1 = (DataChartAxisRangeChangedEventHandler)dest;
		DataChartAxisRangeChangedEventHandler result = new DataChartAxisRangeChangedEventHandler()
		{
			public void invoke(Object sender, ChartAxisRangeChangedEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((DataChartAxisRangeChangedEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		removeLists(result, c1, (DataChartAxisRangeChangedEventHandler)src);
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		return result;
	}
}
