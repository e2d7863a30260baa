/*
 * Untyped sequence that hands out an IEnumerator to walk its items.
 */
package com.lorvotor.system.collections;

public interface IEnumerable {
	IEnumerator getEnumeratorObject();
}
