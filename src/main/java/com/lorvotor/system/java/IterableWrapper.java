/*
 * Adapts a java Iterable to IEnumerable. Every call asks the stored iterable for a fresh iterator
 * and wraps it in an IteratorWrapper__1 typed as Object.
 */
package com.lorvotor.system.java;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;

/**
 * Exposes a java Iterable as an IEnumerable; each enumeration starts a new iterator.
 */
public class IterableWrapper implements IEnumerable {
	private Iterable _inner;

	public IterableWrapper(Iterable inner) {
		this._inner = inner;
	}

	@SuppressWarnings("unchecked")
	public IEnumerator getEnumeratorObject() {
		return new IteratorWrapper__1<Object>(new TypeInfo(Object.class), _inner.iterator());
	}
}
