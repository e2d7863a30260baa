package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

/// <summary>
/// Minimum implementation of IEnumerable for those cases which actually need to overload just
/// the GetEnumerator function of an enumerable object, without any additional functionality.
/// </summary>
public class EnumerableImpl__1<T> extends com.lorvotor.system.collections.EnumerableImpl implements IEnumerable__1<T>, IHasTypeParameters
{
	protected TypeInfo __t;

	/**
	 * t is the element type that getTypeInfo reports as the type argument.
	 */
	public EnumerableImpl__1(TypeInfo t)
	{
		__t = t;
	}

	/// <summary>
	/// Override to return an enumerator given an input type.
	/// </summary>
	public IEnumerator__1<T> getEnumerator()
	{
		// Returns null unless a subclass overrides it.
		return null;
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo enumInt = new TypeInfo(IEnumerable__1.class,
				new TypeInfo[] { __t });

		TypeInfo ti = new TypeInfo(EnumerableImpl__1.class);
		ti.baseTypeInfos = new TypeInfo[] {enumInt };

		ti.typeParameters = new TypeInfo[] {  __t };

		return ti;
	}
}
