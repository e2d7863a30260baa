/*
 * Exposes a java.util.Enumeration as IEnumerator__1: moveNext pulls the next element into
 * _currrent, and getCurrent and getCurrentObject return that element until the next successful
 * move.
 */
package com.lorvotor.system.java;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.generic.IEnumerator__1;

import java.util.Enumeration;

public class EnumerationWrapper__1<T> implements IEnumerator__1<T>, IHasTypeParameters
{
	public EnumerationWrapper__1(TypeInfo elementType, Enumeration<T> iterator) {
		this.__t = elementType;
		this._currrent = null;
		this._iterator = iterator;
	}

	public TypeInfo getTypeInfo() {
	  TypeInfo ienumerableOfT = new TypeInfo(IEnumerator__1.class, new TypeInfo[] { __t });
      TypeInfo enumerableOfT = new TypeInfo(EnumerationWrapper__1.class); 
      {
          TypeInfo[] baseTypes = { ienumerableOfT }; 
          enumerableOfT.baseTypeInfos = baseTypes;
      }        
      enumerableOfT.typeParameters = new TypeInfo[] { __t };
        
      return enumerableOfT;
        
	}

    protected TypeInfo __t;
    
	/**
	 * Null until the first successful moveNext, and still holds the last element after moveNext
	 * starts returning false.
	 */
	private T _currrent;
	private Enumeration<T> _iterator;

	public T getCurrent() {
		return this._currrent;
	}

	@SuppressWarnings("rawtypes")
    public Object getCurrentObject() {
        return this._currrent;
    }
	
	/**
	 * When the source is exhausted this returns false and leaves _currrent as it was; on an empty
	 * Enumeration the very first call returns false and getCurrent stays null.
	 */
	public boolean moveNext(){
		if (!_iterator.hasMoreElements())
			return false;

		this._currrent = _iterator.nextElement();

		return true;
	}

	/**
	 * The wrapped Enumeration cannot be rewound, so reset always fails with
	 * NotImplementedException.
	 */
	public void reset() {
		throw new NotImplementedException();
	}
}
