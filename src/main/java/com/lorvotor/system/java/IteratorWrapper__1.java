/*
 * Exposes a java.util.Iterator as IEnumerator__1: moveNext advances the iterator and stores the
 * element in _currrent, and getCurrent and getCurrentObject return it until the next successful
 * move.
 */
package com.lorvotor.system.java;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.generic.IEnumerator__1;

import java.util.Iterator;

public class IteratorWrapper__1<T> implements IEnumerator__1<T>, IHasTypeParameters
{
    public IteratorWrapper__1(TypeInfo elementType, Iterator<T> iterator) {
        this.__t = elementType;
        this._currrent = null;
        this._iterator = iterator;
    }

    public TypeInfo getTypeInfo() {
      TypeInfo ienumerableOfT = new TypeInfo(IEnumerator__1.class, new TypeInfo[] { __t });
      TypeInfo enumerableOfT = new TypeInfo(IteratorWrapper__1.class); 
      {
          TypeInfo[] baseTypes = { ienumerableOfT }; 
          enumerableOfT.baseTypeInfos = baseTypes;
      }        
      enumerableOfT.typeParameters = new TypeInfo[] { __t };
        
      return enumerableOfT;
        
    }

    protected TypeInfo __t;

    /**
     * Null until the first successful moveNext, and keeps the last element once the iterator is
     * exhausted.
     */
    private T _currrent;
    private Iterator<T> _iterator;

    public T getCurrent() {
        return this._currrent;
    }

    @SuppressWarnings("rawtypes")
    public Object getCurrentObject() {
        return this._currrent;
    }

    /**
     * hasNext is checked first so that next is never called past the end; an empty iterator makes
     * the first call return false with _currrent still null.
     */
    public boolean moveNext(){
        if (!_iterator.hasNext())
            return false;

        this._currrent = _iterator.next();

        return true;
    }

    /**
     * An Iterator has no rewind, so reset always throws NotImplementedException.
     */
    public void reset() {
        throw new NotImplementedException();
    }
}
