/*
 * Typed, countable collection of T that can be changed, searched and copied into an array.
 */
package com.lorvotor.system.collections.generic;

public interface ICollection__1<T> extends IEnumerable__1<T> {
	void add(T item);

	void clear();

	boolean contains(T item);

	void copyTo(T[] array, int arrayIndex);

	int getCount();

	boolean getIsReadOnly();

	boolean remove(T item);
}
