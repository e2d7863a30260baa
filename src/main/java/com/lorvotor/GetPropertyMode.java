/*
 * Has a single mode, TRADITIONALREFLECTION, for how property values are read.
 */
package com.lorvotor;

public enum GetPropertyMode {
	TRADITIONALREFLECTION
}
