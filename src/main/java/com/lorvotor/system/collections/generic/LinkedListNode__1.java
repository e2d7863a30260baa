/*
 * A doubly linked list node holding one value, links to its neighbours and a type descriptor for
 * T, which getTypeInfo reports as its single type parameter.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

public class LinkedListNode__1<T> implements IHasTypeParameters
{
	protected TypeInfo __t;
			
	/**
	 * Public links set by LinkedList__1 when nodes are added or removed; null marks an end of the
	 * list.
	 */
	public LinkedListNode__1<T> next;
	public LinkedListNode__1<T> prev;	
			
	private T _value;

	public LinkedListNode__1(TypeInfo t)
	{
		this.__t = t;
	}
	
	public LinkedListNode__1(TypeInfo t, T value)
	{
		this.__t = t;
		this.setValue(value);
	}
	
	public TypeInfo getTypeInfo() 
	{
		TypeInfo result = new TypeInfo(LinkedListNode__1.class);
		result.typeParameters = new TypeInfo[1];
		result.typeParameters[0] = this.__t;
		return result;
	}
	
	public T getValue()
	{
		return this._value;
	}
	
	/**
	 * Returns the stored value so the call can be used as an expression.
	 */
	public T setValue(T value)
	{
		this._value = value;
		return value;
	}
}
