/*
 * Multicast form of a handler taking a point and a viewport flag. combineCore and removeCore each
 * build a new anonymous ContactHandler whose invoke calls every handler in its delegate list in
 * order, with that list filled by Delegate.combineLists or Delegate.removeLists.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

public abstract class ContactHandler extends Delegate
{
	public abstract void invoke(Point offset, boolean applyViewport);

	@Override
	public Delegate combineCore(final Delegate value, final Delegate additionalValue) {
		ContactHandler d1 = (ContactHandler)value;
		ContactHandler d2 = (ContactHandler)additionalValue;

		ContactHandler d = new ContactHandler()
		{
			@Override
			public void invoke(Point offset, boolean applyViewport) {
				for (int i = 0; i < getDelegateList().size(); i++)
					((ContactHandler)getDelegateList().get(i)).invoke(offset, applyViewport);
			}
		};

		Delegate.combineLists(d, d1, d2);
		return d;
	}

	@Override
	public Delegate removeCore(final Delegate value, Delegate additionalValue) {
		ContactHandler d1 = (ContactHandler)value;
		ContactHandler d2 = (ContactHandler)additionalValue;

		ContactHandler d = new ContactHandler()
		{
			@Override
			public void invoke(Point offset, boolean applyViewport) {
				for (int i = 0; i < getDelegateList().size(); i++)
					((ContactHandler)getDelegateList().get(i)).invoke(offset, applyViewport);
			}
		};

		Delegate.removeLists(d, d1, d2);
		// The result is null when d1's delegate list has fewer than one entry after removeLists
		// runs.
		if (d1.getDelegateList().size() < 1)
		{
			d = null;
		}
		return d;
	}
}
