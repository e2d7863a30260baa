/*
 * Presents a wrapped IList__1 through both the generic and the non-generic list interfaces. Every
 * read, count, search, copy and enumeration is forwarded to the inner list, while each mutator
 * returns without touching it. The object versions cast their arguments to T and call the same
 * generic methods; under erasure those casts are unchecked. The flags report fixed size, read-only
 * and synchronized, and getTypeInfo describes the interface set with the stored element type.
 */
package com.lorvotor.system.collections.objectmodel;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Wraps an IList__1 and forwards reads to it. Add, insert, set, clear and remove calls leave it
 * unchanged and raise nothing.
 */
public class ReadOnlyCollection__1<T> implements IList__1<T>, IList , IHasTypeParameters {

    /**
     * Lock object handed out by getSyncRoot; it is private to this wrapper, not shared with the
     * inner list.
     */
    private Object _syncRoot = new Object();
    private IList__1<T> _inner;

    protected TypeInfo __t;
    
	/**
	 * Leaves _inner unset; only the two-argument constructor supplies a list to forward to.
	 */
	public ReadOnlyCollection__1(TypeInfo type1) {
		this.__t = type1;		
	}

    public ReadOnlyCollection__1(TypeInfo type1, IList__1<T> list) {
		this.__t = type1;
        this._inner = list;
	}
    
    public void add(T value) {
    	
	}

    public int addObject(Object value) {
    	// Returns -1 in place of an insertion index, since nothing is added.
    	return -1;
	}

    protected IList__1<T> getItems() {
		return _inner;
	}

    public void clear() {
    	
	}

    public boolean contains(T value) {
    	return _inner.contains(value);
	}

    public boolean containsObject(Object value) {
    	return _inner.contains((T)value);
	}

    public void copyTo(T[] array, int arrayIndex) {
    	_inner.copyTo(array, arrayIndex);
	}

    public void copyToObject(Object[] array, int arrayIndex) {
    	// Casts the object array to T[]; under erasure this cast does not check element types at
    	// this point.
    	_inner.copyTo((T[])array, arrayIndex);
	}

    public int getCount() {
        return _inner.getCount();
    }

    public IEnumerator__1<T> getEnumerator() {
    	return _inner.getEnumerator();
	}

    public IEnumerator getEnumeratorObject() {
    	return _inner.getEnumerator();
	}

	public boolean getIsFixedSize() {
		return true;
	}

	public boolean getIsReadOnly() {
		return true;
	}

	public boolean getIsSynchronized() {
		return true;
	}

	public T getItem(int index) {
		return _inner.getItem(index);
	}

	public Object getItemObject(int index) {
		return _inner.getItem(index);
	}

    public Object getSyncRoot() {
        return _syncRoot;
    }

    public TypeInfo getTypeInfo() {
		TypeInfo iList__1 = new TypeInfo(IList__1.class, new TypeInfo[] { this.__t });
		TypeInfo iCollection__1 = new TypeInfo(ICollection__1.class, new TypeInfo[] { this.__t });
		TypeInfo iEnumerable__1 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { this.__t });
		TypeInfo iEnumerable = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { this.__t });
		TypeInfo typeInfo = new TypeInfo(ReadOnlyCollection__1.class);
        typeInfo.baseTypeInfos = new TypeInfo[] { iList__1, iCollection__1,iEnumerable__1,iEnumerable };
        typeInfo.typeParameters = new TypeInfo[] { this.__t };
		return typeInfo;
	}

    public int indexOf(T value) {
    	return _inner.indexOf(value);
	}

    public int indexOfObject(Object value) {
    	return _inner.indexOf((T)value);
	}

    public void insert(int index, T value) {
		
	}

	public void insertObject(int index, Object value) {
		
	}

	public boolean remove(T value) {
		return false;
	}

    public void removeAt(int index) {
        
    }

	public void removeObject(Object value) {
		
	}

	public T setItem(int index, T value) {
		// Returns the passed value as given and writes nothing to the inner list.
		return value;
	}

	public Object setItemObject(int index, Object value) {
		return value;
	}
}
