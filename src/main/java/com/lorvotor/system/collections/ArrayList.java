/*
 * Presents a non-generic list API over a java.util.ArrayList of Object, with each operation
 * delegating to the backing list, so indexes, equality and exceptions follow that class.
 * Enumeration goes through IteratorWrapper__1 over the list's iterator, tagged with Object type
 * info.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.java.IteratorWrapper__1;

public class ArrayList implements IEnumerable, ICollection {
	private java.util.ArrayList<Object> _inner = new java.util.ArrayList<Object>();
	
	public void add(Object value) {
		_inner.add(value);
	}
	
	public void clear() {
		_inner.clear();
	}
	
	public boolean contains(Object value) {
		return _inner.contains(value);
	}
	
	public void copyToObject(Object[] array, int index) {
		
	}
	
	@Override
	public int getCount() {
		return _inner.size();
	}
	
	@Override
	public IEnumerator getEnumeratorObject() {
		// A new iterator is taken per call, so each enumeration starts at the first element.
		return new IteratorWrapper__1((new TypeInfo(Object.class)), _inner.iterator());
	}
	
	public boolean getIsSynchronized() {
		return false;
	}
	
	public Object getItem(int index) {
		return _inner.get(index);
	}
	
	public Object getSyncRoot() {
		return null;
	}
	
	public int indexOf(Object item) {
		return _inner.indexOf(item);
	}
	
	public void insert(int index, Object item) {
		// index may equal getCount() to append; a larger or negative index makes java.util throw
		// IndexOutOfBoundsException.
		_inner.add(index, item);
	}
	
	public void insertRange(int index, ArrayList col) {
		throw new NotImplementedException();
	}
	
	public void insertRange(int index, Object[] array) {
		throw new NotImplementedException();
	}
	
	public boolean remove(Object obj) {
		// The Object argument selects the remove-by-value overload, which drops only the first
		// equal element and reports whether one was found.
		return _inner.remove(obj);
	}
	
	public void removeAt(int index) {
		// The int argument selects remove-by-index, shifting later elements down one place.
		_inner.remove(index);
	}
	
	public void removeRange(int index, int count) {
		throw new NotImplementedException();
	}
	
	public void reverse() {
	}
	
	public Object setItem(int index, Object value) {
		// Returns the value just stored, not the replaced element that java.util.ArrayList.set
		// reports.
		_inner.set(index, value);
		return value;
	}
	
	public void sort(CompareCallback cb) {
		throw new NotImplementedException();
	}
}
