/*
 * Untyped, index-based list. Items are added, read, replaced, inserted and removed as Object, and
 * the list reports whether it is fixed-size or read-only.
 */
package com.lorvotor.system.collections;

public interface IList extends ICollection {
	int addObject(Object value);

	void clear();

	boolean containsObject(Object value);

	Object getItemObject(int index);

	Object setItemObject(int index, Object value);

	int indexOfObject(Object value);

	void insertObject(int index, Object value);

	void removeObject(Object value);

	void removeAt(int index);

	boolean getIsFixedSize();

	boolean getIsReadOnly();
}
