package com.lorvotor.system.collections;

import com.lorvotor.Caster;
import com.lorvotor.system.java.EnumerableWrapper;
import com.lorvotor.system.java.IterableWrapper;

import java.util.Enumeration;

/**
 * A wrapper class for IEnumerable. Provides implementation for the System.IEnumerable
 * interface and delegates all calls to the wrapped collection.
 * 
 */
public class CollectionWrapper implements IEnumerable {
	
	/**
	 * The wrapped collection
	 */
	private Object _inner;
	private IEnumerable innerEnumerable;
	
	/**
	 * Initializes the wrapper class.
	 * 
	 * @param value
	 *            The collection to wrap.
	 */
	public CollectionWrapper(Object value) {
		this._inner = value;
		// The checks run in order and a later match overwrites an earlier one. A value that is
		// both an Enumeration and an Iterable is enumerated as an Iterable.
		if (value instanceof Object[]) {
			this.innerEnumerable = new ArrayEnumerableWrapper((Object[]) value);
		}
		if (Caster.dynamicCast(_inner, Enumeration.class) != null) {
			this.innerEnumerable = new EnumerableWrapper((Enumeration) this._inner);
		}
		if (Caster.dynamicCast(_inner, Iterable.class) != null) {
			this.innerEnumerable = new IterableWrapper((Iterable) this._inner);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Equality rests only on hash codes, so two wrappers around the same instance are equal.
		return this.hashCode() == obj.hashCode();
	}
	
	/**
	 * Returns an IEnumerator object that expresses a cast of the wrapped collection.
	 */
	public IEnumerator getEnumeratorObject() {
		return innerEnumerable.getEnumeratorObject();
	}
	
	/**
	 * Returns the wrapped collection
	 */
	public Object getInner() {
		return this._inner;
	}
	
	@Override
	public int hashCode() {
		// Based on the identity of the wrapped object, not its contents. An identity hash of 3
		// gives 51.
		return Integer.valueOf(System.identityHashCode(this._inner)) * 17;
	}
}
