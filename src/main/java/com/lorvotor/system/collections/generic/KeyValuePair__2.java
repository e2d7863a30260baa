/*
 * Holds a key and a value, which have no setters, together with type descriptors for both type
 * arguments. getTypeInfo reports those descriptors, in key then value order, as the type
 * parameters of KeyValuePair__2.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ValueType;

public class KeyValuePair__2<TKey, TValue> extends ValueType implements IHasTypeParameters
{
	/**
	 * Java erases generic arguments at run time, so these descriptors carry the key and value
	 * types for getTypeInfo.
	 */
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;
	
	private TKey _key;
	private TValue _value;
	
	public KeyValuePair__2(TypeInfo __tKey, TypeInfo __tValue, TKey key, TValue value)
	{
		this.__tKey = __tKey;
		this.__tValue = __tValue;
		this._key = key;
		this._value = value;
	}
	
	public TKey getKey()
	{
		return this._key;
	}

	public TypeInfo getTypeInfo() 
	{
		TypeInfo result = new TypeInfo(KeyValuePair__2.class);
		result.typeParameters = new TypeInfo[2];
		result.typeParameters[0] = this.__tKey;		
		result.typeParameters[1] = this.__tValue;
				
		return result;
	}
	
	public TValue getValue()
	{
		return this._value;
	}
}
