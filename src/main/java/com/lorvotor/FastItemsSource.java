/*
 * Mirrors an enumerable data source into a flat list of items, keeps typed value columns that are
 * registered by property name in step with that list, and reports every change through a single
 * event handler. Add, remove, replace and reset notifications arrive either through the proxy
 * callbacks set up in attach or through handleCollectionChanged. Each one updates contents and the
 * item-to-position index, then every registered column, and only then raises a
 * FastItemsSourceEventArgs. Columns are shared and reference counted: each register call reuses an
 * existing entry by key and bumps its count, and deregisterColumn removes the entry when the count
 * reaches zero.
 */
package com.lorvotor;

import com.lorvotor.system.Action__3;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;

import java.util.Calendar;

public class FastItemsSource implements IEnumerable, IFastItemsSource
{
	// State shared between a method and its anonymous dictionary lookup helpers.
	class DataSourceChangeState
	{
		public ColumnReference columnReference;
		public String propertyName;
	}
	class DeregisterColumnState
	{
		public ColumnReference columnReference;
		public String propertyName;
	}
	class IndexOfState
	{
		public Object item;
		public int foundIndex;
	}
	class RegisterColumnState
	{
		public ColumnReference columnReference;
		public String propertyName;
	}
	class RegisterColumnDateTimeState
	{
		public ColumnReference columnReference;
		public String propertyName;
	}
	class RegisterColumnIntState
	{
		public ColumnReference columnReference;
		public String propertyName;
	}
	class RegisterColumnObjectState
	{
		public ColumnReference columnReference;
		public String key;
	}

	private IEnumerable itemsSource;
	/**
	 * Set by attach and cleared by detach, so it is non-null only while a non-null source is
	 * attached.
	 */
	ItemSourceEventProxy itemsSourceEventProxy;
	/**
	 * A single handler; setEvent replaces it rather than combining handlers, and null means
	 * changes are not reported.
	 */
	public EventHandler__1<FastItemsSourceEventArgs> event = null;
	public EventHandler__1<FastItemsSourceEventArgs> getEvent()
	{
		return event;
	}
	public void setEvent(EventHandler__1<FastItemsSourceEventArgs> value)
	{
		event = value;
	}
	/**
	 * Keyed by property name for double, int and date columns, which therefore share one key per
	 * property. Object columns are keyed by the name plus "_object", so they can coexist with a
	 * plain column of the same property.
	 */
	private Dictionary__2<String, ColumnReference> columns = new Dictionary__2<String, ColumnReference>(new TypeInfo(String.class), new TypeInfo(ColumnReference.class));
	private List__1<Object> contents = new List__1<Object>(new TypeInfo(Object.class));
	/**
	 * Null until indexOf builds it, and set back to null whenever contents is reloaded. While it
	 * is non-null, every change method must keep each item mapped to its current position.
	 */
	private Dictionary__2<Object, Integer> index = null;
	private void raiseDataSourceEvent(int position, String propertyName)
	{
		if (this.getEvent() != null)
		{
			this.getEvent().invoke(this, new FastItemsSourceEventArgs(position, propertyName));
		}
	}
	private void raiseDataSourceEvent(FastItemsSourceEventAction action, int position, int count)
	{
		if (this.getEvent() != null)
		{
			this.getEvent().invoke(this, new FastItemsSourceEventArgs(action, position, count));
		}
	}
	protected void addAndAttachItemHandlers(IEnumerable c, List__1<Object> list)
	{
		// Appends the source's items in enumeration order, so positions in contents match the
		// source's order.
		IEnumerator e = c.getEnumeratorObject();
		while (e.moveNext())
		{
			Object o = e.getCurrentObject();
			list.add(o);
			Caster.dynamicCast(o, INotifyPropertyChanged.class);
		}
	}
	public void attach()
	{
		if (this.itemsSource != null)
		{
			// The callbacks receive this instance as an explicit first argument instead of
			// capturing it; detach nulls them to disconnect.
			ItemSourceEventProxy proxy = new ItemSourceEventProxy(this);
			this.itemsSourceEventProxy = proxy;
			proxy.weakCollectionChanged = new Action__3<FastItemsSource, Object, NotifyCollectionChangedEventArgs>()
			{
				public void invoke(FastItemsSource instanceClass, Object sender, NotifyCollectionChangedEventArgs args)
				{
					switch (args.getAction())
					{
						case ADD:
							instanceClass.dataSourceAdd(args.getNewStartingIndex(), args.getNewItems());
							break;
						case REMOVE:
							instanceClass.dataSourceRemove(args.getOldStartingIndex(), args.getOldItems());
							break;
						case REPLACE:
							instanceClass.dataSourceReplace(args.getNewStartingIndex(), args.getOldItems(), args.getNewItems());
							break;
						case RESET:
							instanceClass.dataSourceReset();
							break;
					}
				}
			};
			proxy.weakPropertyChanged = new Action__3<FastItemsSource, Object, PropertyChangedEventArgs>()
			{
				public void invoke(FastItemsSource instanceClass, Object sender, PropertyChangedEventArgs args)
				{
					instanceClass.dataSourceChange(sender, args.getPropertyName());
				}
			};
			// Both handler hooks are no-ops here and can be overridden. Contents is filled only
			// after the collection hook has run.
			this.attachCollectionHandler(this.itemsSource);
			this.addAndAttachItemHandlers(this.itemsSource, this.contents);
		}
	}
	protected void attachCollectionHandler(IEnumerable c)
	{
	}
	protected void attachItemHandlers(IList list)
	{
	}
	public IList contentsAsIList()
	{
		return this.contents;
	}
	protected void dataSourceAdd(int startingIndex, IList newItems)
	{
		this.attachItemHandlers(newItems);
		if (this.index != null)
		{
			// For example, inserting 3 items at position 2 into 5 items gives the new items
			// positions 2, 3 and 4. The old items at 2 to 4 then move to 5 to 7.
			for (int j = 0; j < newItems.getCount(); j++)
			{
				this.index.add(newItems.getItemObject(j), startingIndex + j);
			}
			for (int i = startingIndex; i < this.contents.getCount(); i++)
			{
				this.index.setItem(this.contents.inner[i], newItems.getCount() + i);
			}
		}
		// The insert runs after the index shift, because that loop reads the items at their
		// pre-insert positions.
		this.contents.insertRange(startingIndex, Caster.genericDynamicCast(newItems, new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Object.class)})));
		IEnumerator__1<ColumnReference> valueColumnsEnumerator = columns.getValues().getEnumerator();
		ColumnReference entry;
		while (valueColumnsEnumerator.moveNext())
		{
			entry = valueColumnsEnumerator.getCurrent();
			// Every column grows by the same count at the same position so that its rows stay
			// aligned with contents.
			entry.fastItemColumn.insertRange(startingIndex, newItems.getCount());
		}
		this.raiseDataSourceEvent(FastItemsSourceEventAction.INSERT, startingIndex, newItems.getCount());
	}
	protected void dataSourceChange(Object item, String columnName)
	{
		final DataSourceChangeState state = this.new DataSourceChangeState();
		state.propertyName = columnName;
		state.columnReference = null;
		final FastItemsSource instanceClass = this;
		// An item that is not in contents, or any item when contents is empty, causes an
		// ArgumentException to be thrown.
		int index = this.indexOf(item);
		if (index == -1)
		{
			throw new ArgumentException("item");
		}
		// Looks up the plain column for the property and, if it exists, refreshes only the changed
		// row.
		if (new Object()
		{
			public boolean invoke()
			{
				ByRefParam<ColumnReference> param = new ByRefParam<ColumnReference>(state.columnReference);
				boolean found = instanceClass.columns.tryGetValue(state.propertyName, param);
				state.columnReference = param.value;
				return found;
			}
		}.invoke())
		{
			state.columnReference.fastItemColumn.replaceRange(index, 1);
		}
		// Looks up the object column under its suffixed key as well, so both kinds of column for
		// the property are refreshed.
		if (new Object()
		{
			public boolean invoke()
			{
				ByRefParam<ColumnReference> param = new ByRefParam<ColumnReference>(state.columnReference);
				boolean found = instanceClass.columns.tryGetValue(state.propertyName + "_object", param);
				state.columnReference = param.value;
				return found;
			}
		}.invoke())
		{
			state.columnReference.fastItemColumn.replaceRange(index, 1);
		}
		this.raiseDataSourceEvent(index, state.propertyName);
	}
	protected void dataSourceRemove(int startingIndex, IList oldItems)
	{
		this.detachItemHandlers(oldItems);
		// For example, removing 2 items at position 1 from 5 leaves 3 items. The loop below then
		// renumbers the survivors at positions 1 and 2.
		this.contents.removeRange(startingIndex, oldItems.getCount());
		if (this.index != null)
		{
			// Dropping the removed items comes before renumbering, which covers only the items
			// that now sit at or after startingIndex.
			IEnumerator enu = oldItems.getEnumeratorObject();
			while (enu.moveNext())
			{
				Object o = enu.getCurrentObject();
				this.index.removeKey(o);
			}
			for (int i = startingIndex; i < this.contents.getCount(); i++)
			{
				this.index.setItem(this.contents.inner[i], i);
			}
		}
		IEnumerator__1<ColumnReference> valueColumnsEnumerator = columns.getValues().getEnumerator();
		ColumnReference entry;
		while (valueColumnsEnumerator.moveNext())
		{
			entry = valueColumnsEnumerator.getCurrent();
			entry.fastItemColumn.removeRange(startingIndex, oldItems.getCount());
		}
		this.raiseDataSourceEvent(FastItemsSourceEventAction.REMOVE, startingIndex, oldItems.getCount());
	}
	protected void dataSourceReplace(int startingIndex, IList oldItems, IList newItems)
	{
		this.detachItemHandlers(oldItems);
		this.attachItemHandlers(newItems);
		// Items are overwritten in place, so the length of contents and the positions outside the
		// range stay unchanged.
		for (int i = 0; i < newItems.getCount(); i++)
		{
			this.contents.inner[startingIndex + i] = newItems.getItemObject(i);
		}
		if (this.index != null)
		{
			IEnumerator enu = oldItems.getEnumeratorObject();
			while (enu.moveNext())
			{
				Object o = enu.getCurrentObject();
				this.index.removeKey(o);
			}
			for (int i = 0; i < newItems.getCount(); i++)
			{
				this.index.add(newItems.getItemObject(i), startingIndex + i);
			}
		}
		IEnumerator__1<ColumnReference> valueColumnsEnumerator = columns.getValues().getEnumerator();
		ColumnReference entry;
		while (valueColumnsEnumerator.moveNext())
		{
			entry = valueColumnsEnumerator.getCurrent();
			entry.fastItemColumn.replaceRange(startingIndex, newItems.getCount());
		}
		this.raiseDataSourceEvent(FastItemsSourceEventAction.REPLACE, startingIndex, oldItems.getCount());
	}
	protected void dataSourceReset()
	{
		this.detachItemHandlers(this.contents);
		this.contents.clear();
		// The index is discarded rather than patched; the next indexOf call rebuilds it from the
		// reloaded contents.
		this.index = null;
		this.addAndAttachItemHandlers(this.itemsSource, this.contents);
		IEnumerator__1<ColumnReference> valueColumnsEnumerator = columns.getValues().getEnumerator();
		ColumnReference entry;
		while (valueColumnsEnumerator.moveNext())
		{
			entry = valueColumnsEnumerator.getCurrent();
			entry.fastItemColumn.reset();
		}
		// Reports the whole reloaded list, from position 0 with the new count.
		this.raiseDataSourceEvent(FastItemsSourceEventAction.RESET, 0, this.contents.getCount());
	}
	public void deregisterColumn(IFastItemColumnPropertyName column)
	{
		final DeregisterColumnState state = this.new DeregisterColumnState();
		// A null column or a null property name makes this a no-op.
		state.propertyName = column != null ? column.getPropertyName() : null;
		final FastItemsSource instanceClass = this;
		Caster.genericDynamicCast(column, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Object.class)}));
		if (state.propertyName != null)
		{
			// Object columns are registered under the suffixed key, so the same suffix is needed
			// here to find them.
			if (column instanceof FastItemObjectColumn)
			{
				state.propertyName = state.propertyName + "_object";
			}
			state.columnReference = null;
			if (new Object()
			{
				public boolean invoke()
				{
					ByRefParam<ColumnReference> param = new ByRefParam<ColumnReference>(state.columnReference);
					boolean found = instanceClass.columns.tryGetValue(state.propertyName, param);
					state.columnReference = param.value;
					return found;
				}
			}.invoke())
			{
				// Each register call counted one reference, so the column is removed only after
				// the last matching deregister.
				state.columnReference.setReferences(state.columnReference.getReferences() - 1);
				if (state.columnReference.getReferences() == 0)
				{
					this.columns.removeKey(state.propertyName);
				}
			}
		}
	}
	public void detach()
	{
		if (this.itemsSource != null)
		{
			this.detachCollectionHandler(this.itemsSource);
			this.detachItemHandlers(this.contents);
			// Needs attach to have run for the current non-null source; otherwise the proxy is
			// null.
			this.itemsSourceEventProxy.weakCollectionChanged = null;
			this.itemsSourceEventProxy.weakPropertyChanged = null;
			this.itemsSourceEventProxy = null;
		}
	}
	protected void detachCollectionHandler(IEnumerable c)
	{
	}
	protected void detachItemHandlers(IList list)
	{
	}
	protected List__1<Object> getContents()
	{
		return this.contents;
	}
	public int getCount()
	{
		return this.contents.getCount();
	}
	public IEnumerator getEnumeratorObject()
	{
		return this.contents.getEnumerator();
	}
	/**
	 * Despite the name, this returns the item's position, or -1, through indexOf.
	 */
	public int getItem(Object item)
	{
		return this.indexOf(item);
	}
	public Object getItem(int index)
	{
		// Reads the backing array directly, so the index must be below getCount().
		return this.contents.inner[index];
	}
	public IEnumerable getItemsSource()
	{
		return this.itemsSource;
	}
	/**
	 * Uses the same dispatch as the proxy's collection callback in attach.
	 */
	public void handleCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		switch (e.getAction())
		{
			case ADD:
				this.dataSourceAdd(e.getNewStartingIndex(), e.getNewItems());
				break;
			case REMOVE:
				this.dataSourceRemove(e.getOldStartingIndex(), e.getOldItems());
				break;
			case REPLACE:
				this.dataSourceReplace(e.getNewStartingIndex(), e.getOldItems(), e.getNewItems());
				break;
			case RESET:
				this.dataSourceReset();
				break;
		}
	}
	public int indexOf(Object item)
	{
		final IndexOfState state = this.new IndexOfState();
		state.item = item;
		state.foundIndex = 0;
		final FastItemsSource instanceClass = this;
		// Builds the index lazily. A duplicate item keeps its first position, so for contents [a,
		// b, a] the item a maps to 0.
		if (this.index == null && this.contents.getCount() > 0)
		{
			this.index = new Dictionary__2<Object, Integer>(new TypeInfo(Object.class), new TypeInfo(Integer.class));
			IEnumerator__1<Object> enu = this.contents.getEnumerator();
			int index = 0;
			while (enu.moveNext())
			{
				Object o = enu.getCurrent();
				if (!this.index.containsKey(o))
				{
					this.index.add(o, index);
				}
				index++;
			}
		}
		// Only reached with empty contents and no index, so an empty source always yields -1.
		if (this.index == null)
		{
			return -1;
		}
		// The anonymous object emulates an out parameter; state carries the found position back.
		if (new Object()
		{
			public boolean invoke()
			{
				ByRefParam<Integer> param = new ByRefParam<Integer>(state.foundIndex);
				boolean found = instanceClass.index.tryGetValue(state.item, param);
				state.foundIndex = param.value;
				return found;
			}
		}.invoke())
		{
			return state.foundIndex;
		}
		else
		{
			return -1;
		}
	}
	public IFastItemColumn__1<Double> registerColumn(String propertyName)
	{
		final RegisterColumnState state = this.new RegisterColumnState();
		state.propertyName = propertyName;
		// A null name is stored under the empty key, so all null registrations share one column.
		if (propertyName == null)
		{
			state.propertyName = "";
		}
		state.columnReference = null;
		final FastItemsSource instanceClass = this;
		if (!new Object()
		{
			public boolean invoke()
			{
				ByRefParam<ColumnReference> param = new ByRefParam<ColumnReference>(state.columnReference);
				boolean found = instanceClass.columns.tryGetValue(state.propertyName, param);
				state.columnReference = param.value;
				return found;
			}
		}.invoke())
		{
			// A missing key creates the column with a count of zero; the increment below then
			// applies to new and reused entries alike.
			state.columnReference = new ColumnReference(new FastItemColumn(this, state.propertyName));
			columns.add(state.propertyName, state.columnReference);
		}
		state.columnReference.setReferences(state.columnReference.getReferences() + 1);
		return (IFastItemColumn__1) Caster.genericDynamicCast(state.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Double.class)}));
	}
	public IFastItemColumn__1<Calendar> registerColumnDateTime(String propertyName)
	{
		final RegisterColumnDateTimeState state = this.new RegisterColumnDateTimeState();
		state.propertyName = propertyName;
		// Unlike registerColumn, a null name here returns null and registers nothing.
		if (propertyName != null)
		{
			state.columnReference = null;
			final FastItemsSource instanceClass = this;
			if (!new Object()
			{
				public boolean invoke()
				{
					ByRefParam<ColumnReference> param = new ByRefParam<ColumnReference>(state.columnReference);
					boolean found = instanceClass.columns.tryGetValue(state.propertyName, param);
					state.columnReference = param.value;
					return found;
				}
			}.invoke())
			{
				state.columnReference = new ColumnReference(new FastItemDateTimeColumn(this, state.propertyName));
				columns.add(state.propertyName, state.columnReference);
			}
			state.columnReference.setReferences(state.columnReference.getReferences() + 1);
			return (IFastItemColumn__1) Caster.genericDynamicCast(state.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Calendar.class)}));
		}
		return null;
	}
	public IFastItemColumn__1<Integer> registerColumnInt(String propertyName)
	{
		final RegisterColumnIntState state = this.new RegisterColumnIntState();
		state.propertyName = propertyName;
		if (state.propertyName == null)
		{
			state.propertyName = "";
		}
		state.columnReference = null;
		final FastItemsSource instanceClass = this;
		if (!new Object()
		{
			public boolean invoke()
			{
				ByRefParam<ColumnReference> param = new ByRefParam<ColumnReference>(state.columnReference);
				boolean found = instanceClass.columns.tryGetValue(state.propertyName, param);
				state.columnReference = param.value;
				return found;
			}
		}.invoke())
		{
			state.columnReference = new ColumnReference(new FastItemIntColumn(this, state.propertyName));
			columns.add(state.propertyName, state.columnReference);
		}
		state.columnReference.setReferences(state.columnReference.getReferences() + 1);
		return (IFastItemColumn__1) Caster.genericDynamicCast(state.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Integer.class)}));
	}
	public IFastItemColumn__1<Object> registerColumnObject(String propertyName)
	{
		final RegisterColumnObjectState state = this.new RegisterColumnObjectState();
		// The suffix keeps object columns apart from plain columns of the same property.
		state.key = propertyName + "_object";
		if (propertyName != null)
		{
			state.columnReference = null;
			final FastItemsSource instanceClass = this;
			if (!new Object()
			{
				public boolean invoke()
				{
					ByRefParam<ColumnReference> param = new ByRefParam<ColumnReference>(state.columnReference);
					boolean found = instanceClass.columns.tryGetValue(state.key, param);
					state.columnReference = param.value;
					return found;
				}
			}.invoke())
			{
				// The column itself gets the bare property name; only the dictionary key carries
				// the suffix.
				state.columnReference = new ColumnReference(new FastItemObjectColumn(this, propertyName));

				columns.add(state.key, state.columnReference);
			}
			state.columnReference.setReferences(state.columnReference.getReferences() + 1);
			return (IFastItemColumn__1) Caster.genericDynamicCast(state.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Object.class)}));
		}
		return null;
	}
	public IEnumerable setItemsSource(IEnumerable value)
	{
		// Assigning the current source again does nothing and raises no event.
		if (itemsSource == value)
		{
			return value;
		}
		this.detach();
		itemsSource = value;
		// Contents and the index are cleared before attach reloads contents from the new source.
		this.contents.clear();
		this.index = null;
		this.attach();
		IEnumerator__1<ColumnReference> entryCol = columns.getValues().getEnumerator();
		ColumnReference col;
		while (entryCol.moveNext())
		{
			col = entryCol.getCurrent();
			col.fastItemColumn.reset();
		}
		// The load of the new source is reported as one INSERT covering every item from position
		// 0.
		this.raiseDataSourceEvent(FastItemsSourceEventAction.INSERT, 0, this.contents.getCount());
		return value;
	}
}
