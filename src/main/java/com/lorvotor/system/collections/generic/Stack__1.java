/*
 * Implements a last-in-first-out stack over an untyped ArrayList whose end is the top: push
 * appends, and pop and peek use the last index. Enumeration uses a reverse enumerator over the
 * same list, so it yields items from top to bottom, in the order pop would return them, and sees
 * later changes to the list.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.IEnumerator;

/// <summary>
///    Implements a LIFO stack.
/// </summary>
public class Stack__1<T> implements IEnumerable__1<T>
                                                                            , IHasTypeParameters
{
    /**
     * Untyped storage; items are cast back to T on the way out without a check.
     */
    private ArrayList _inner = new ArrayList();
    protected TypeInfo __t;
    public Stack__1(TypeInfo __type)
    {
        __t = __type;
    }

    public void clear()
    {
        _inner.clear();
    }

    public boolean contains(T item)
    {
        return _inner.contains(item);
    }

    public int getCount()
    {
        return _inner.getCount();

    }

    /**
     * Returns a new enumerator that shares the live list rather than a copy.
     */
    public IEnumerator__1<T> getEnumerator()
    {
        return new ReverseArrayEnumerator__1<T>(__t, _inner);
    }

    public IEnumerator getEnumeratorObject()
    {
        return new ReverseArrayEnumerator__1<T>(__t, _inner);
    }

    public TypeInfo getTypeInfo()
    {
        TypeInfo __iEnumerableTypeInfo = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{__t});
        TypeInfo type = new TypeInfo(Stack__1.class);
        type.baseTypeInfos = new TypeInfo[]{__iEnumerableTypeInfo};
        type.typeParameters = new TypeInfo[]{__t};

        return type;
    }

    /**
     * An empty stack yields null, so a stored null cannot be told apart from emptiness.
     */
    public T peek()
    {
        if (_inner.getCount() < 1)
            return null;

        return (T)_inner.getItem(_inner.getCount()-1);
    }

    /**
     * Reads the top item before removing it so it can be returned after the list shrinks.
     */
    public T pop()
    {
        Object item = _inner.getItem(_inner.getCount() - 1);
        _inner.removeAt(_inner.getCount() - 1);
        return (T)item;

    }

    /**
     * The new item becomes the last element and so the next one popped.
     */
    public void push(T item)
    {
        _inner.add(item);

    }
}
