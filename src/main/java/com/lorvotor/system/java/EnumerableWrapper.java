/*
 * Adapts a java.util.Enumeration to IEnumerable. Each request for an enumerator wraps the stored
 * enumeration in an EnumerationWrapper__1 typed as Object, and every call hands over that same
 * enumeration object.
 */
package com.lorvotor.system.java;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Enumeration;

/**
 * Exposes a java Enumeration as an IEnumerable. An Enumeration can be walked only once.
 */
public class EnumerableWrapper implements IEnumerable {
	private Enumeration _inner;

	public EnumerableWrapper(Enumeration inner) {
		this._inner = inner;
	}

	/**
	 * The raw Enumeration goes into a generic wrapper, which is why the unchecked warning is
	 * silenced here.
	 */
	@SuppressWarnings("unchecked")
	public IEnumerator getEnumeratorObject() {
		return new EnumerationWrapper__1<Object>(new TypeInfo(Object.class), _inner);
	}
}
