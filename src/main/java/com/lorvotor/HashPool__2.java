/*
 * Keeps objects in use in an insertion-ordered map by key, and spare objects in a list used as a
 * stack. getItem and remove move objects between the two, calling the activate and disactivate
 * hooks. create must be set before any getItem can find no spare object. clear moves every active
 * object to the spares, and none are discarded.
 */
package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.java.IterableWrapper__1;

import java.util.LinkedHashMap;

/**
 * A pool of objects kept by key: getItem hands out the object for a key, reusing an inactive one
 * or creating one, and remove returns it to the inactive stock. Like Pool__1, activate and
 * disactivate run as objects go in and out of use, and destroy runs on objects dropped for good.
 */
public class HashPool__2<TKey, TValue> implements IPool__1<TValue>
{
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;

	/**
	 * LinkedHashMap keeps the order in which keys were first put in, which getActiveKeys and clear
	 * follow; getting an active key again does not move it.
	 */
	private LinkedHashMap<TKey, TValue> _active = new LinkedHashMap<TKey, TValue>();
	/**
	 * Spare objects; the one added last is reused first.
	 */
	private List__1<TValue> _inactive;

	public HashPool__2(TypeInfo keyType, TypeInfo valueType)
	{
		__tKey = keyType;
		__tValue = valueType;
		_inactive = new List__1<TValue>(valueType);
	}

	private Func__1<TValue> _create;
	public Func__1<TValue> getCreate()
	{
		return _create;
	}
	public Func__1<TValue> setCreate(Func__1<TValue> value)
	{
		_create = value;
		return value;
	}

	private Action__1<TValue> _destroy;
	public Action__1<TValue> getDestroy()
	{
		return _destroy;
	}
	public Action__1<TValue> setDestroy(Action__1<TValue> value)
	{
		_destroy = value;
		return value;
	}

	private Action__1<TValue> _activate;
	public Action__1<TValue> getActivate()
	{
		return _activate;
	}
	public Action__1<TValue> setActivate(Action__1<TValue> value)
	{
		_activate = value;
		return value;
	}

	private Action__1<TValue> _disactivate;
	public Action__1<TValue> getDisactivate()
	{
		return _disactivate;
	}
	public Action__1<TValue> setDisactivate(Action__1<TValue> value)
	{
		_disactivate = value;
		return value;
	}

	public int getActiveCount()
	{
		return _active.size();
	}

	/**
	 * The keys in use, in the order they were first handed out.
	 */
	public IEnumerable__1<TKey> getActiveKeys()
	{
		return new IterableWrapper__1<TKey>(__tKey, _active.keySet());
	}

	/**
	 * The object for key; a key not in use takes the last inactive object, or a new one.
	 */
	public TValue getItem(TKey key)
	{
		if (_active.containsKey(key))
		{
			// An active key returns its object without calling activate again.
			return _active.get(key);
		}
		TValue obj;
		if (_inactive.getCount() > 0)
		{
			obj = _inactive.getItem(_inactive.getCount() - 1);
			_inactive.removeAt(_inactive.getCount() - 1);
		}
		else
		{
			// With no spare object and no create function set, this throws NullPointerException.
			obj = this.getCreate().invoke();
		}
		// activate runs after the object is registered, so the key already counts as active while
		// it runs.
		_active.put(key, obj);
		if (this.getActivate() != null)
		{
			this.getActivate().invoke(obj);
		}
		return obj;
	}

	/**
	 * Takes key's object out of use and keeps it for reuse.
	 */
	public void remove(TKey key)
	{
		// Unknown keys are ignored, so removing the same key twice adds its object to the spares
		// only once.
		if (!_active.containsKey(key))
		{
			return;
		}
		TValue obj = _active.remove(key);
		if (this.getDisactivate() != null)
		{
			this.getDisactivate().invoke(obj);
		}
		_inactive.add(obj);
	}

	/**
	 * Takes every object out of use; they stay in the inactive stock for reuse.
	 */
	public void clear()
	{
		// The keys are copied first because remove changes the map; walking the live key set while
		// removing would throw ConcurrentModificationException.
		Object[] keys = _active.keySet().toArray();
		for (int i = 0; i < keys.length; i++)
		{
			this.remove((TKey)keys[i]);
		}
	}
}
