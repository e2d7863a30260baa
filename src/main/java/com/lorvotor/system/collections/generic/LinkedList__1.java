/*
 * Keeps a doubly linked list through first and last node references, creating nodes with its own
 * type descriptor. addFirst and addLast splice a new node onto one end, and remove unlinks a node
 * while moving the ends when needed. No count is kept, so callers walk the nodes' links from
 * getFirst or getLast.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

public class LinkedList__1<T> implements IHasTypeParameters
{
	protected TypeInfo __t;
	private LinkedListNode__1<T> _first;
	private LinkedListNode__1<T> _last;

	public LinkedList__1(TypeInfo t)
	{
		this.__t = t;
	}
	
	public void addFirst(T value)
	{
		// An empty list has both ends null, and its first node becomes both ends.
		if (this._first == null)
		{
			this._last = this._first = new LinkedListNode__1<T>(this.__t, value);
			return;
		}
		
		// The new node goes before the old head, with both links set.
		LinkedListNode__1<T> t = this._first;
		LinkedListNode__1<T> n = new LinkedListNode__1<T>(this.__t, value);
		this._first = n;
		n.next = t;
		t.prev = n;
	}
	
	public void addLast(T value)
	{
		if (this._last == null)
		{
			this._last = this._first = new LinkedListNode__1<T>(this.__t, value);
			return;
		}
		
		LinkedListNode__1<T> t = this._last;
		LinkedListNode__1<T> n = new LinkedListNode__1<T>(this.__t, value);
		this._last = n;
		n.prev = t;
		t.next = n;
	}
	
	public LinkedListNode__1<T> getFirst()
	{
		return this._first;
	}

	public LinkedListNode__1<T> getLast()
	{
		return this._last;
	}
	
	public TypeInfo getTypeInfo() 
	{
		TypeInfo result = new TypeInfo(LinkedList__1.class);
		result.typeParameters = new TypeInfo[1];
		result.typeParameters[0] = this.__t;
		return result;
	}
	
	public void remove(LinkedListNode__1<T> node)
	{
		// Expects a node linked into this list. The ends move first, so removing the only node
		// sets both to null.
		if (this._first == node)
		{
			this._first = node.next;
			
			if (this._first != null)
			{
				this._first.prev = null;
			}
		}
		
		if (this._last == node)
		{
			this._last = node.prev;
			
			if (this._last != null)
			{
				this._last.next = null;
			}
		}
		
		// Then the neighbours are joined around the node; for B in A,B,C, A.next becomes C and
		// C.prev becomes A.
		if (node.prev != null)
		{
			node.prev.next = node.next;
		}
		
		if (node.next != null)
		{
			node.next.prev = node.prev;
		}
		
		// Clearing the node's own links leaves it holding no references into the list.
		node.next = null;
		node.prev = null;
	}
}
