/*
 * A typed sequence of TElement with no members beyond IEnumerable__1.
 */
package com.lorvotor.system.collections.generic;

public interface IOrderedEnumerable__1<TElement> extends IEnumerable__1<TElement> {
}
