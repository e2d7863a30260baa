/*
 * Each method reports one kind of change to the source's items to a column, by start position and
 * size.
 */
package com.lorvotor;

/**
 * The calls a FastItemsSource makes to keep a column in step with its items.
 */
public interface IFastItemColumnInternal {
	boolean insertRange(int start, int length);

	boolean replaceRange(int start, int length);

	boolean removeRange(int start, int count);

	boolean reset();
}
