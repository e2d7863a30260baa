/*
 * Walks an untyped ArrayList from its last item to its first, casting each item to T. The index
 * starts one past the end and each moveNext steps back before reading, so the current item is
 * valid only after moveNext has returned true.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.ArrayList;

public class ReverseArrayEnumerator__1<T>
                      implements IEnumerator__1<T>
                                               , IHasTypeParameters
{
    protected TypeInfo __t;
    /**
     * Starting at the count makes the first moveNext land on the last item.
     */
    public ReverseArrayEnumerator__1(TypeInfo __type, ArrayList array)
    {
        __t = __type;
        _array = array;
        _index = array.getCount();
    }

    private ArrayList _array;
    private int _index;
    public T getCurrent()
    {
        return (T)_array.getItem(_index);
    }

    public Object getCurrentObject()
    {
        return _array.getItem(_index);
    }

    public TypeInfo getTypeInfo()
    {
        TypeInfo __iEnumeratorTypeInfo = new TypeInfo(IEnumerator__1.class, new TypeInfo[]{__t});
        TypeInfo type = new TypeInfo(ReverseArrayEnumerator__1.class);
        type.baseTypeInfos = new TypeInfo[]{__iEnumeratorTypeInfo};
        type.typeParameters = new TypeInfo[]{__t};

        return type;

    }

    /**
     * Example: 3 items give indexes 2, 1, 0 and then false at -1.
     */
    public boolean moveNext()
    {
        _index--;
        return _index >= 0;
    }

    /**
     * Restores the position from the list's current count, so items added since creation are
     * included.
     */
    public void reset()
    {
        _index = _array.getCount();

    } 
}
