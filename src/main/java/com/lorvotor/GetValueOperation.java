/*
 * Selects which kind of lookup applies to one segment of a path.
 */
package com.lorvotor;

/**
 * How one segment of a property path is read: a property, an integer index or a string key.
 */
public enum GetValueOperation {
	GETPROPERTY,
	INTINDEXER,
	STRINGINDEXER
}
