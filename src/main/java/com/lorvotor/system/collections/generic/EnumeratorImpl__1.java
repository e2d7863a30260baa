package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

/// <summary>
/// Minimum implementation of IEnumerator for those cases which only need to override
/// the current item and move functions, without any additional functionality.
/// </summary>
public class EnumeratorImpl__1<T> extends com.lorvotor.system.collections.EnumeratorImpl implements IEnumerator__1<T>, IHasTypeParameters
{
	protected TypeInfo __t;

	public EnumeratorImpl__1(TypeInfo t)
	{
		__t = t;
	}

	public T getCurrent()
	{
		// Returns null unless a subclass overrides it.
		return null;
	}

	/**
	 * Reports IEnumerator__1 of the element type given to the constructor as the base type.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo enumInt = new TypeInfo(IEnumerator__1.class,
				new TypeInfo[] { __t });

		TypeInfo ti = new TypeInfo(EnumeratorImpl__1.class);
		ti.baseTypeInfos = new TypeInfo[] {enumInt };

		ti.typeParameters = new TypeInfo[] {  __t };

		return ti;
	}
}
