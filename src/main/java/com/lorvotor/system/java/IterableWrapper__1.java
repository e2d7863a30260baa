/*
 * Adapts a java.lang.Iterable to IEnumerable__1 by wrapping its iterators in IteratorWrapper__1,
 * and describes itself at run time through a TypeInfo built over the element type __t.
 */
package com.lorvotor.system.java;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

public class IterableWrapper__1<T> implements IEnumerable__1<T>, IHasTypeParameters
{
    
    public IterableWrapper__1(TypeInfo elementType, Iterable<T> iterable) {
        this.__t = elementType;
        this._iterable = iterable;
    }
    
	public TypeInfo getTypeInfo() {
	  TypeInfo ienumerableOfT = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { __t });
      TypeInfo enumerableOfT = new TypeInfo(IterableWrapper__1.class); 
      {
          TypeInfo[] baseTypes = { ienumerableOfT }; 
          enumerableOfT.baseTypeInfos = baseTypes;
      }        
      enumerableOfT.typeParameters = new TypeInfo[] { __t };
        
      return enumerableOfT;
        
	}

    protected TypeInfo __t;

    private Iterable<T> _iterable;
    
	/**
	 * Each call asks the Iterable for a new iterator, so unlike the Enumeration wrapper,
	 * enumerating twice starts from the beginning both times when the Iterable supports that.
	 */
	public IEnumerator__1<T> getEnumerator() {
		return new IteratorWrapper__1<T>(__t, _iterable.iterator());
	}

	@SuppressWarnings("rawtypes")
    public IEnumerator getEnumeratorObject() {
	    return new IteratorWrapper__1<T>(__t, _iterable.iterator());
	}
}
