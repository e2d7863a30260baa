/*
 * A single-method callback type, so a lambda or method reference can serve as a property reader.
 */
package com.lorvotor.system.reflection;

/**
 * Reads a property of obj (index is the indexer arguments, or null).
 */
public interface PropertyInfoGetter {
	Object invoke(Object obj, Object[] index);
}
