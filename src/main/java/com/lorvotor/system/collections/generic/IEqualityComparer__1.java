/*
 * Typed equality comparer for T; it declares no members itself.
 */
package com.lorvotor.system.collections.generic;

public interface IEqualityComparer__1<T> {
}
