/*
 * Typed cursor: getCurrent gives the item as T instead of Object.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.system.collections.IEnumerator;

public interface IEnumerator__1<T> extends IEnumerator {
	T getCurrent();
}
