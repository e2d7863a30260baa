/*
 * Subclasses List__1 so the list itself is the item store, and reports its own runtime type info
 * with the list's type info as its single base.
 */
package com.lorvotor.system.collections.objectmodel;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class Collection__1<T> extends List__1<T> {

    protected TypeInfo __t;

	
	public Collection__1(TypeInfo type1) {
		super(type1);
        this.__t = type1;
		
	}

	
	/**
	 * Returns this object, since the items live in the inherited list.
	 */
	protected IList__1<T> getItems() {
		return this;
	}

	public TypeInfo getTypeInfo() {
		TypeInfo baseTypeInfo = super.getTypeInfo();
		TypeInfo typeInfo = new TypeInfo(Collection__1.class);
		typeInfo.baseTypeInfos = new TypeInfo[]{ baseTypeInfo };
		typeInfo.typeParameters = new TypeInfo[]{ this.__t };
		return typeInfo;
	}

}
