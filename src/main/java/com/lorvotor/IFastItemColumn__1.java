/*
 * A typed column of item values, readable as a list, with its extremes and as an array.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * The values of one member path over the items of a FastItemsSource.
 */
public interface IFastItemColumn__1<T> extends IList__1<T>, IFastItemColumnPropertyName {
	T getMinimum();

	T getMaximum();

	Object asArray();
}
