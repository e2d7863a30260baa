/*
 * Adapts an existing IntList to both the typed IList__1<Integer> and the Object-based IList
 * interfaces, forwarding each operation to the list so the proxy holds no elements of its own. The
 * typed mutators change the list, while addObject, insertObject and removeObject throw
 * NotSupportedException. getInternalList returns the same list, so changes made through either
 * path are visible to both.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;

public class IListIntListProxy implements IList__1<Integer>, IList {
	
	/**
	 * The caller's IntList is kept by reference and is the only storage.
	 */
	private IntList _list;
	
	public IListIntListProxy(IntList list) {
		this._list = list;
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
		// The count is read from the list on each pass, so the target needs room for that many
		// values from index: with 4 values and index 1, slots 1 to 4 are written.
		for (int i = 0; i < _list.getCount(); i++) {
			array[index + i] = (Integer) _list.getItem(i);
		}
	}
	
	public Integer getItem(int index) {
		return this._list.getItem(index);
	}
	
	public Object getItemObject(int index) {
		// Returns the same boxed value as getItem, typed as Object.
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
		// A non-Integer value throws ClassCastException before the list is touched, and the
		// argument itself is returned rather than what setItem reports.
		_list.setItem(index, (Integer) value);
		return value;
	}
	
	public IntList getInternalList() {
		return _list;
	}
}
