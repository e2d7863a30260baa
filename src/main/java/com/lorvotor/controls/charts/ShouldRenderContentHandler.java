/*
 * Handler type that answers whether axis content at a value should render, as a Delegate that can
 * be combined. Combining and removing build a new handler that runs every handler in its list in
 * order and returns the last result, or false if the list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class ShouldRenderContentHandler extends Delegate

{
	public abstract boolean invoke(AxisRenderingParametersBase args, double value);

	@Override
	public Delegate combineCore(Delegate first, Delegate second)
	{
		ShouldRenderContentHandler a = (ShouldRenderContentHandler)first;
		ShouldRenderContentHandler b = (ShouldRenderContentHandler)second;

		ShouldRenderContentHandler del = new ShouldRenderContentHandler()
		{
			@Override
			public boolean invoke(AxisRenderingParametersBase args, double value)
			{
				boolean result = false;

				// Every handler runs; each result overwrites the one before it.
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ShouldRenderContentHandler d = (ShouldRenderContentHandler)this.getDelegateList().get(i);
					result = d.invoke(args, value);
				}

				return result;
			}

		};

		Delegate.combineLists(del, a, b);
		return del;
	}

	@Override
	public Delegate removeCore(Delegate source, Delegate value)
	{
		ShouldRenderContentHandler a = (ShouldRenderContentHandler)source;
		ShouldRenderContentHandler aRept = (ShouldRenderContentHandler)value;

		ShouldRenderContentHandler del = new ShouldRenderContentHandler()
		{
			@Override
			public boolean invoke(AxisRenderingParametersBase args, double value)
			{
				boolean result = false;

				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ShouldRenderContentHandler d = (ShouldRenderContentHandler)this.getDelegateList().get(i);
					result = d.invoke(args, value);
				}

				return result;
			}

		};

		Delegate.removeLists(del, a, aRept);

		// Returns null when the source handler's list is empty.
		if (a.getDelegateList().size() < 1)
			return null;

		return del;
	}
}
