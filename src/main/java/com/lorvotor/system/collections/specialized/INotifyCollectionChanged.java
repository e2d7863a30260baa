/*
 * Lets a collection hold one collection-changed handler, read and replaced through a getter and a
 * setter.
 */
package com.lorvotor.system.collections.specialized;

public interface INotifyCollectionChanged {
	NotifyCollectionChangedEventHandler getCollectionChanged();

	void setCollectionChanged(NotifyCollectionChangedEventHandler value);
}
