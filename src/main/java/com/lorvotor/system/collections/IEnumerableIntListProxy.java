/*
 * Exposes an IntList as IEnumerable__1<Integer>, forwarding enumeration and type info to that list
 * and returning the same list from getInternalList, so no element data lives here.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;

public class IEnumerableIntListProxy implements IEnumerable__1<Integer> {
	/**
	 * The caller's list is kept by reference, so later changes to it show up in later
	 * enumerations.
	 */
	IntList _list;
	
	public IEnumerableIntListProxy(IntList list){
		this._list = list;
	}
	
	public IEnumerator__1<Integer> getEnumerator() {
		return this._list.getEnumerator();
	}
	
	public IEnumerator getEnumeratorObject() {
		return this._list.getEnumeratorObject();
	}
	
	public IntList getInternalList() {
		return _list;
	}
	
	@Override
	public TypeInfo getTypeInfo() {
		return this._list.getTypeInfo();
	}
}
