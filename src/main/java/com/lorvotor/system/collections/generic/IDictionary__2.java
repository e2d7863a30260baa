/*
 * Typed dictionary from TKey to TValue, enumerable as KeyValuePair__2 items, with separate key and
 * value sequences. tryGetValue hands its value back through a ByRefParam instead of returning it.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.ByRefParam;

public interface IDictionary__2<TKey, TValue> extends ICollection__1<KeyValuePair__2<TKey, TValue>> {
	void add(TKey key, TValue value);

	boolean containsKey(TKey key);

	TValue getItem(TKey key);

	TValue setItem(TKey key, TValue value);

	IEnumerable__1<TKey> getKeys();

	IEnumerable__1<TValue> getValues();

	boolean removeKey(TKey key);

	boolean tryGetValue(TKey key, ByRefParam<TValue> result);
}
