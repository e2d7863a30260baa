/*
 * getEnumeratorObject routes the untyped interface call through getEnumerator, so a subclass that
 * overrides only getEnumerator serves both.
 */
package com.lorvotor.system.collections;

/**
 * Base of the enumerables written as anonymous classes: a subclass gives getEnumerator or
 * getEnumeratorObject, and each call starts a fresh enumeration. By itself it enumerates nothing.
 */
public class EnumerableImpl implements IEnumerable {
	public IEnumerator getEnumerator() {
		return new EnumeratorImpl();
	}

	public IEnumerator getEnumeratorObject() {
		return this.getEnumerator();
	}
}
