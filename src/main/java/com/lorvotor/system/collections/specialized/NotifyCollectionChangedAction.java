/*
 * The kinds of change a collection-changed notification can report about a collection.
 */
package com.lorvotor.system.collections.specialized;

public enum NotifyCollectionChangedAction {
	ADD,
	REMOVE,
	REPLACE,
	RESET
}
