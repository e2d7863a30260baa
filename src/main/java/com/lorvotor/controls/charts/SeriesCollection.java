/*
 * Keeps a chart's series implementations in an observable collection and lets one listener look at
 * them before a clear. doClearItems invokes the CollectionResetting handler first and only then
 * lets the base clear.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

/**
 * The series of a chart. Besides the changes every observable collection raises, it raises
 * CollectionResetting before it is cleared, while the items are still in it, because the reset
 * that follows does not list them.
 */
public class SeriesCollection extends ObservableCollection__1<SeriesImplementation>
{
	public SeriesCollection()
	{
		super(new TypeInfo(SeriesImplementation.class));
	}

	private EventHandler__1<EventArgs> _collectionResetting;

	public EventHandler__1<EventArgs> getCollectionResetting()
	{
		return this._collectionResetting;
	}

	public void setCollectionResetting(EventHandler__1<EventArgs> value)
	{
		// Replaces the current handler rather than adding to it.
		this._collectionResetting = value;
	}

	@Override
	protected void doClearItems()
	{
		// With no handler set, the clear goes straight to the base.
		if (this._collectionResetting != null)
		{
			this._collectionResetting.invoke(this, new EventArgs());
		}
		super.doClearItems();
	}
}
