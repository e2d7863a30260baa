/*
 * Untyped cursor: moveNext advances and reports whether an item exists, and getCurrentObject reads
 * it.
 */
package com.lorvotor.system.collections;

public interface IEnumerator {
	Object getCurrentObject();

	boolean moveNext();
}
