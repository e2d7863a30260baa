/*
 * Wraps a double array as a list of Double by building a DoubleList from it and routing most typed
 * IList__1 operations through that list. copyTo, getItemObject and setItemObject read or write the
 * array field directly instead, so the two paths see the same data only as far as the DoubleList
 * reflects that array. The Object-based addObject, insertObject and removeObject throw
 * NotSupportedException, while the typed add, insert, remove and removeAt forward to the list.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class IListDoubleArrayProxy implements IList__1<Double>, IList {
	
	private DoubleList _list = null;
	private double[] _array;
	
	public IListDoubleArrayProxy(double[] values) {
		// Both fields come from the same array; the list is built once here, and getInternalArray
		// returns the original array.
		this._array = values;
		this._list = new DoubleList(values, true);
	}
	
	public void add(Double value) {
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
	
	public boolean contains(Double value) {
		return this._list.contains(value);
	}
	
	public boolean containsObject(Object item) {
		// A non-Double item throws ClassCastException before any search.
		return this.contains((Double) item);
	}
	
	public void copyTo(Double[] array, int index) {
		for (int i = 0; i < _array.length; i++) {
			// Copies from the array field, not the list, for the array's full length, boxing each
			// double; the target needs room for values.length entries starting at index.
			array[index + i] = (Double) _array[i];
		}
	}
	
	public Double getItem(int index) {
		return this._list.getItem(index);
	}
	
	public Object getItemObject(int index) {
		// Reads the array directly and boxes the double, whereas getItem asks the list.
		return (Object) _array[index];
	}
	
	public TypeInfo getTypeInfo() {
		return this._list.getTypeInfo();
	}
	
	public IEnumerator__1<Double> getEnumerator() {
		return this._list.getEnumerator();
	}
	
	public IEnumerator getEnumeratorObject() {
		return this._list.getEnumeratorObject();
	}
	
	public int indexOf(Double value) {
		return this._list.indexOf(value);
	}
	
	public int indexOfObject(Object value) {
		return this.indexOf((Double) value);
	}
	
	public void insert(int index, Double value) {
		this._list.insert(index, value);
	}
	
	public void insertObject(int index, Object value) {
		throw new NotSupportedException();
	}
	
	public boolean remove(Double value) {
		return this._list.remove(value);
	}
	
	public void removeAt(int index) {
		this._list.removeAt(index);
	}
	
	public void removeObject(Object value) {
		throw new NotSupportedException();
	}
	
	public Double setItem(int index, Double value) {
		return this._list.setItem(index, value);
	}
	
	public Object setItemObject(int index, Object value) {
		// Unboxes into the array: a non-Double value throws ClassCastException and a null one
		// throws NullPointerException.
		_array[index] = (Double) value;
		return value;
	}
	
	public double[] getInternalArray() {
		return _array;
	}
}
