/*
 * Exposes a DoubleList as IEnumerable__1<Double>, forwarding enumeration and type info to that
 * list and returning the same list from getInternalList, so no element data lives here.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

public class IEnumerableDoubleListProxy implements IEnumerable__1<Double> {
	/**
	 * The caller's list is kept by reference, so later changes to it show up in later
	 * enumerations.
	 */
	DoubleList _list;
	
	public IEnumerableDoubleListProxy(DoubleList list){
		this._list = list;
	}
	
	public IEnumerator__1<Double> getEnumerator() {
		return this._list.getEnumerator();
	}
	
	public IEnumerator getEnumeratorObject() {
		return this._list.getEnumeratorObject();
	}
	
	public DoubleList getInternalList() {
		return _list;
	}
	
	@Override
	public TypeInfo getTypeInfo() {
		return this._list.getTypeInfo();
	}
}
