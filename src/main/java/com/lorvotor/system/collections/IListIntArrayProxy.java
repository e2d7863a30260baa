/*
 * Wraps an int array as a list of Integer by building an IntList from it and forwarding typed
 * operations, getItemObject and setItemObject to that list. Only copyTo reads the array field
 * directly, and getInternalArray returns that original array, so the array and list paths agree
 * only as far as the IntList reflects the array. The Object-based addObject, insertObject and
 * removeObject throw NotSupportedException, while the typed add, insert, remove and removeAt
 * forward to the list.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;

/**
 * IList implementation that is a proxy for an array.
 * 
 */
public class IListIntArrayProxy implements IList__1<Integer>, IList {
	
	private IntList _list = null;
	private int[] _array;
	
	public IListIntArrayProxy(int[] values) {
		// The array is kept for copyTo and getInternalArray; the list built from it here serves
		// every other operation.
		this._array = values;
		this._list = new IntList(values, true);
	}
	
	public void add(Integer value) {
		this._list.add(value);
	}
	
	public int addObject(Object value) {
		throw new NotSupportedException();
	}
	
	public void clear() {
		this._list.clear();
	}
	
	public int getCount() {
		return this._list.getCount();
	}
	
	public boolean getIsFixedSize() {
		return true;
	}
	
	public boolean getIsReadOnly() {
		return false;
	}
	
	public boolean contains(Integer value) {
		return this._list.contains(value);
	}
	
	public boolean containsObject(Object item) {
		// A non-Integer item throws ClassCastException before any search.
		return this.contains((Integer) item);
	}
	
	public void copyTo(Integer[] array, int index) {
		for (int i = 0; i < _array.length; i++) {
			// Iterates the array's length, not the list's count, boxing each int; with 3 values
			// and index 2, target slots 2 to 4 are written, and a short target throws
			// ArrayIndexOutOfBoundsException after the earlier writes.
			array[index + i] = (Integer) _array[i];
		}
	}
	
	public Integer getItem(int index) {
		return this._list.getItem(index);
	}
	
	public Object getItemObject(int index) {
		// Reads through the list, not the array field, and returns the boxed Integer as an Object.
		return (Object) _list.getItem(index);
	}
	
	public TypeInfo getTypeInfo() {
		return this._list.getTypeInfo();
	}
	
	public IEnumerator__1<Integer> getEnumerator() {
		return this._list.getEnumerator();
	}
	
	public IEnumerator getEnumeratorObject() {
		return this._list.getEnumeratorObject();
	}
	
	public int indexOf(Integer value) {
		return this._list.indexOf(value);
	}
	
	public int indexOfObject(Object value) {
		return this.indexOf((Integer) value);
	}
	
	public void insert(int index, Integer value) {
		this._list.insert(index, value);
	}
	
	public void insertObject(int index, Object value) {
		throw new NotSupportedException();
	}
	
	public boolean remove(Integer value) {
		return this._list.remove(value);
	}
	
	public void removeAt(int index) {
		this._list.removeAt(index);
	}
	
	public void removeObject(Object value) {
		throw new NotSupportedException();
	}
	
	public Integer setItem(int index, Integer value) {
		return this._list.setItem(index, value);
	}
	
	public Object setItemObject(int index, Object value) {
		// A non-Integer value throws ClassCastException before the list changes; the argument
		// itself is returned.
		_list.setItem(index, (Integer) value);
		return value;
	}
	
	public int[] getInternalArray() {
		return _array;
	}
}
