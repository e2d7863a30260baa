/*
 * Until overridden, getCurrentObject answers null and the first moveNext already reports the end.
 */
package com.lorvotor.system.collections;

/**
 * Base of the enumerators written as anonymous state machines; a subclass overrides moveNext and
 * the current accessors. By itself it enumerates nothing.
 */
public class EnumeratorImpl implements IEnumerator {
	public Object getCurrentObject() {
		return null;
	}

	public boolean moveNext() {
		return false;
	}
}
