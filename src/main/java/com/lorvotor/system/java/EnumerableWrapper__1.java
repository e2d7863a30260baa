/*
 * Adapts a java.util.Enumeration to IEnumerable__1 by handing out EnumerationWrapper__1
 * enumerators, and describes itself at run time through a TypeInfo built over the element type
 * __t.
 */
package com.lorvotor.system.java;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

import java.util.Enumeration;

public class EnumerableWrapper__1<T> implements IEnumerable__1<T>, IHasTypeParameters
{
	public EnumerableWrapper__1(TypeInfo elementType, Enumeration<T> iterator) {
		this.__t = elementType;
		this._iterator = iterator;
	}

	public TypeInfo getTypeInfo() {
	  TypeInfo ienumerableOfT = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { __t });
      TypeInfo enumerableOfT = new TypeInfo(EnumerableWrapper__1.class); 
      {
          TypeInfo[] baseTypes = { ienumerableOfT }; 
          enumerableOfT.baseTypeInfos = baseTypes;
      }        
      enumerableOfT.typeParameters = new TypeInfo[] { __t };
        
      return enumerableOfT;
        
	}

    protected TypeInfo __t;
    
	private Enumeration<T> _iterator;
	
	/**
	 * Both enumerator methods wrap the same stored Enumeration, which is a one-pass cursor with no
	 * rewind, so a second enumerator continues from where the first stopped instead of starting
	 * over.
	 */
	public IEnumerator__1<T> getEnumerator() {
		return new EnumerationWrapper__1<T>(__t, _iterator);
	}

	@SuppressWarnings("rawtypes")
    public IEnumerator getEnumeratorObject() {
	    return new EnumerationWrapper__1<T>(__t, _iterator);
	}
}
