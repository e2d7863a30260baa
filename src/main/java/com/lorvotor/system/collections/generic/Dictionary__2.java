/*
 * Maps keys to values by delegating every lookup, insertion, removal and count to a
 * java.util.HashMap, so key equality follows the keys' own equals and hashCode. Each constructor
 * keeps the two TypeInfo descriptors it is given, and getKeys, getValues and getTypeInfo use them
 * to report element types at run time. Both add and setItem overwrite an existing key instead of
 * failing.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IDictionary;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.java.IterableWrapper__1;

import java.util.HashMap;

/// <summary>
/// A dictionary backed by a <see cref="HashMap"/>.
/// </summary>
public class Dictionary__2<TKey, TValue> implements IDictionary__2<TKey, TValue>, IDictionary, IHasTypeParameters
{
	private IEqualityComparer__1<TKey> _comparer = null;
	/**
	 * Runtime descriptors for TKey and TValue. They tag the key and value views and fill the type
	 * parameters that getTypeInfo reports.
	 */
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;

	/**
	 * Backing store. Each constructor creates a fresh empty map, so no instance starts with
	 * entries.
	 */
	private HashMap<TKey, TValue> _inner;

	public Dictionary__2(TypeInfo keyType, TypeInfo valueType)
	{
		__tKey = keyType;
		__tValue = valueType;

		_inner = new HashMap<TKey, TValue>();
	}

	public Dictionary__2(TypeInfo keyType, TypeInfo valueType, int capacity)
	{
		__tKey = keyType;
		__tValue = valueType;

		_inner = new HashMap<TKey, TValue>();

		// the capacity hint is not used
	}

	public Dictionary__2(TypeInfo keyType, TypeInfo valueType, IEqualityComparer__1<TKey> comparer)
	{
		__tKey = keyType;
		__tValue = valueType;

		_inner = new HashMap<TKey, TValue>();
		_comparer = comparer;
	}

	private IEnumerable__1<KeyValuePair__2<TKey,TValue>> keyValueEnumerableGenerator()
	{
		throw new NotImplementedException();
	}

	public void add(KeyValuePair__2<TKey, TValue> pair)
	{
		add(pair.getKey(), pair.getValue());
	}

	/**
	 * Because HashMap.put replaces any existing mapping, adding a duplicate key silently
	 * overwrites its value rather than throwing.
	 */
	public void add(final TKey key, final TValue value)
	{
		_inner.put(key, value);
	}

	public void clear()
	{
		_inner.clear();
	}

	public boolean contains(KeyValuePair__2<TKey, TValue> pair)
	{
		return containsKey(pair.getKey());
	}

	public boolean containsKey(final TKey key)
	{
		return _inner.containsKey(key);
	}

	public void copyTo(KeyValuePair__2<TKey, TValue>[] pairs, int index)
	{
		throw new NotImplementedException();
	}

	public int getCount()
	{
		return _inner.size();
	}

	public IEnumerator__1<KeyValuePair__2<TKey, TValue>> getEnumerator()
	{
		return this.keyValueEnumerableGenerator().getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		throw new NotImplementedException();
	}

	public boolean getIsReadOnly()
	{
		return false;
	}

	/**
	 * Returns null both for a missing key and for a key mapped to null, so use tryGetValue or
	 * containsKey to tell the two apart.
	 */
	public TValue getItem(final TKey key)
	{
		return _inner.get(key);
	}

	/**
	 * Wraps the map's keySet in an IterableWrapper__1 tagged with __tKey, so callers see it as an
	 * IEnumerable__1 of keys.
	 */
	public IEnumerable__1<TKey> getKeys()
	{
		return new IterableWrapper__1<TKey>(__tKey, _inner.keySet());
	}

	/// <summary>
	/// Convenience method to return the length
	/// </summary>
	public int getLength()
	{
		return _inner.size();
	}

	/**
	 * Builds a new descriptor on every call: Dictionary__2 with type parameters TKey and TValue,
	 * plus four base entries for the interfaces it is matched against.
	 */
	public com.lorvotor.TypeInfo getTypeInfo()
	{
		TypeInfo dictInt = new TypeInfo(IDictionary__2.class,
				new TypeInfo[] { __tKey, __tValue });

		TypeInfo colInt = new TypeInfo(ICollection__1.class,
				new TypeInfo[] { new TypeInfo(KeyValuePair__2.class, new TypeInfo[] {} ) });

		TypeInfo enumKeys = new TypeInfo(IEnumerable__1.class,
				new TypeInfo[] { new TypeInfo(KeyValuePair__2.class, new TypeInfo[] {} ) });

		TypeInfo enumValues = new TypeInfo(IEnumerable__1.class,
				new TypeInfo[] { new TypeInfo(KeyValuePair__2.class, new TypeInfo[] {} ) });

		TypeInfo ti = new TypeInfo(Dictionary__2.class);
		ti.baseTypeInfos = new TypeInfo[] { dictInt, colInt, enumKeys, enumValues };

		ti.typeParameters = new TypeInfo[] { __tKey, __tValue };

		return ti;
	}

	public IEnumerable__1<TValue> getValues()
	{
		return new IterableWrapper__1<TValue>(__tValue, _inner.values());
	}

	public boolean remove(KeyValuePair__2<TKey, TValue> pair)
	{
		return this.removeKey(pair.getKey());
	}

	public boolean removeKey(final TKey key)
	{
		// The result is derived from the previous value that HashMap.remove returns, so it is true
		// only when the removed key held a non-null value.
		return _inner.remove(key) != null;
	}

	/**
	 * Returns the value that was passed in, not the value it replaced.
	 */
	public TValue setItem(final TKey key, final TValue value)
	{
		_inner.put(key, value);
		return value;
	}

	public boolean tryGetValue(final TKey key, ByRefParam<TValue> result)
	{
		// Testing containsKey first lets a key mapped to null still report true with a null
		// result. A missing key clears result.value and returns false.
		if (!_inner.containsKey(key))
		{
			result.value = null;
			return false;
		}

		result.value = _inner.get(key);
		return true;
	}
}
