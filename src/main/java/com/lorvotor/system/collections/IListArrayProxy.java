/*
 * Presents a generic array as a fixed-size list: reads, searches and element writes go straight to
 * the wrapped array, while every operation that would change the length throws
 * NotSupportedException. The typed IList__1 methods and the Object-based IList methods act on the
 * same array, and getInternalArray returns that array itself, so writes through the proxy and
 * through the array are seen by each other.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * IList implementation that is a proxy for an array.
 * 
 */
public class IListArrayProxy<T> implements IList__1<T>, IList {

	/**
	 * Held by reference and never reassigned after construction, which is why the count is simply
	 * the array length.
	 */
	private T[] _array;
	
	public IListArrayProxy(T[] array) {
		this._array = array;
	}

	public void add(T value) {
		throw new NotSupportedException();
	}
	
	public int addObject(Object value) {
		throw new NotSupportedException();
	}
	
	public void clear() {
		throw new NotSupportedException();
	}
	
	public int getCount() {
		return _array.length;
	}
	
	public boolean getIsFixedSize() {
		return true;
	}
	
	public boolean getIsReadOnly() {
		return false;
	}
	
	public boolean contains(T value) {
		for (int i = 0; i < _array.length; i++) {
			// Compares with equals, so an equal but distinct object is found. A null value
			// matches a null element.
			if (value == null ? _array[i] == null : value.equals(_array[i])) {
				return true;
			}
		}
		return false;
	}
	
	public boolean containsObject(Object item) {
		// The cast is unchecked, so an item of another type is not rejected here but compared by
		// its own equals, and normally not found.
		return this.contains((T) item);
	}
	
	public void copyTo(T[] array, int index) {
		for (int i = 0; i < _array.length; i++) {
			// The target needs room from index onward: with 3 elements and index 2, slots 2 to 4
			// are written, and a shorter target throws ArrayIndexOutOfBoundsException after the
			// earlier slots are already written.
			array[index + i] = _array[i];
		}
	}
	
	public T getItem(int index) {
		return _array[index];
	}
	
	public Object getItemObject(int index) {
		return _array[index];
	}
	
	public TypeInfo getTypeInfo() {
		throw new NotImplementedException();
	}
	
	public IEnumerator__1<T> getEnumerator() {
		throw new NotImplementedException();
	}
	
	public IEnumerator__1<T> getEnumeratorObject() {
		throw new NotImplementedException();
	}
	
	public int indexOf(T value) {
		for (int i = 0; i < _array.length; i++) {
			// Returns the first match, so for elements a, b, a the result for a is 0; -1 means no
			// element matched.
			if (value == null ? _array[i] == null : value.equals(_array[i])) {
				return i;
			}
		}
		return -1;
	}
	
	public int indexOfObject(Object value) {
		return this.indexOf((T) value);
	}
	
	public void insert(int index, T value) {
		throw new NotSupportedException();
	}
	
	public void insertObject(int index, Object value) {
		throw new NotSupportedException();
	}
	
	public boolean remove(T value) {
		throw new NotSupportedException();
	}
	
	public void removeAt(int index) {
		throw new NotSupportedException();
	}
	
	public void removeObject(Object value) {
		throw new NotSupportedException();
	}
	
	public T setItem(int index, T value) {
		_array[index] = value;
		return value;
	}
	
	public Object setItemObject(int index, Object value) {
		// The erased cast checks nothing; a value the array's runtime component type cannot hold
		// fails at the store with ArrayStoreException.
		_array[index] = (T) value;
		return value;
	}
	
	public T[] getInternalArray() {
		return _array;
	}
}
