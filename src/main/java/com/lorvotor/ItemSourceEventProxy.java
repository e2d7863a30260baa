/*
 * Bridges collection-change events from a FastItemsSource's items source to a replaceable
 * callback, without holding the source strongly. The constructor subscribes once, and only when
 * the items source implements INotifyCollectionChanged. On each event the handler reads the owner
 * and the current callback, then either forwards the event or unsubscribes itself if either one is
 * gone.
 */
package com.lorvotor;

import com.lorvotor.system.Action__3;
import com.lorvotor.system.collections.specialized.INotifyCollectionChanged;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;

import java.lang.ref.WeakReference;

/**
 * Listens to the collection changes of a FastItemsSource's items source and hands them to the
 * source through weakCollectionChanged. The source is held weakly, so the items source does not
 * keep it alive; once the source is gone or has cleared the callback, the proxy stops listening.
 */
public class ItemSourceEventProxy
{
	public Action__3<FastItemsSource, Object, NotifyCollectionChangedEventArgs> weakCollectionChanged;
	public Action__3<FastItemsSource, Object, PropertyChangedEventArgs> weakPropertyChanged;

	private final WeakReference<FastItemsSource> owner;

	public ItemSourceEventProxy(FastItemsSource owner)
	{
		this.owner = new WeakReference<FastItemsSource>(owner);
		final Object source = owner.getItemsSource();
		if (source instanceof INotifyCollectionChanged)
		{
			final INotifyCollectionChanged notifier = (INotifyCollectionChanged)source;
			// Combining with the existing handler chain keeps the listeners that other code has
			// already added.
			notifier.setCollectionChanged(Delegate.combine(notifier.getCollectionChanged(), new NotifyCollectionChangedEventHandler()
			{
				public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
				{
					FastItemsSource instance = ItemSourceEventProxy.this.owner.get();
					Action__3<FastItemsSource, Object, NotifyCollectionChangedEventArgs> callback = weakCollectionChanged;
					// The handler unsubscribes only on the next event after the owner is collected
					// or the callback is cleared; until then it stays attached.
					if (instance == null || callback == null)
					{
						notifier.setCollectionChanged(Delegate.remove(notifier.getCollectionChanged(), this));
						return;
					}
					callback.invoke(instance, sender, e);
				}
			}));
		}
	}
}
