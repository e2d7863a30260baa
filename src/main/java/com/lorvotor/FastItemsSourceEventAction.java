/*
 * Tells listeners of a FastItemsSource event which kind of change to apply.
 */
package com.lorvotor;

/**
 * What changed in a FastItemsSource: one item's property (CHANGE), or a range of items.
 */
public enum FastItemsSourceEventAction {
	CHANGE,
	INSERT,
	REMOVE,
	REPLACE,
	RESET
}
