/*
 * Stores values under String keys in a HashMap, with get, set, remove and count delegating to it.
 * Keys and values are exposed as IEnumerable through IterableWrapper__1 over the map's key set and
 * values views, so enumeration order follows HashMap and is unspecified.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.java.IterableWrapper__1;

import java.util.HashMap;

public class Dictionary implements IEnumerable {
	private HashMap<String, Object> _inner = new HashMap<String, Object>();
	
	public Dictionary() {
		
	}
	
	public Dictionary(int initialSize) {
		
	}
	
	public void clear() {
		_inner.clear();
	}
	
	public boolean containsKey(String key) {
		return _inner.containsKey(key);
	}
	
	public int getCount() {
		return _inner.size();
	}
	
	public IEnumerator getEnumeratorObject() {
		throw new NotImplementedException();
	}
	
	public Object getItem(String key) {
		// A missing key and a key mapped to null both return null; containsKey tells them apart.
		return _inner.get(key);
	}
	
	public IEnumerable getKeys() {
		return new IterableWrapper__1(new TypeInfo(String.class), _inner.keySet());
	}
	
	public IEnumerable getValues() {
		return new IterableWrapper__1(new TypeInfo(Object.class), _inner.values());
	}
	
	public int getlength() {
		return _inner.size();
	}
	
	public void remove(String key) {
		_inner.remove(key);
	}
	
	public Object setItem(String key, Object value) {
		_inner.put(key, value);
		// Returns the value just stored, not the previous mapping.
		return value;
	}
}
