/*
 * An untyped enumerable that also reports how many items it holds.
 */
package com.lorvotor.system.collections;

public interface ICollection extends IEnumerable {
	int getCount();
}
