/*
 * A single-method callback type, so a lambda or method reference can serve as a property writer
 * that returns nothing.
 */
package com.lorvotor.system.reflection;

/**
 * Writes value into a property of obj (index is the indexer arguments, or null).
 */
public interface PropertyInfoSetter {
	void invoke(Object obj, Object value, Object[] index);
}
