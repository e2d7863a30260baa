/*
 * Typed sequence of T that keeps the untyped IEnumerable contract and exposes its type parameters.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.system.collections.IEnumerable;

public interface IEnumerable__1<T> extends IEnumerable, IHasTypeParameters {
	IEnumerator__1<T> getEnumerator();
}
