/*
 * Runtime type checks that return null on a mismatch instead of throwing.
 */
package com.lorvotor;

/** 
 * @hidden 
 */
public class Caster
{
	public static <T> T dynamicCast(Object o, Class<?> type)
	{
		if (o == null)
		{
			return null;
		}

		if (type.isInstance(o))
		{
			// The cast to T is unchecked, so a caller expecting a different type fails only at its
			// own assignment.
			return (T) o;
		}

		return null;
	}
	public static boolean areEquivalent(TypeInfo info, Class<?> type)
	{
		return info.main == type;
	}
	public static boolean areEquivalent(Class<?> type, TypeInfo info)
	{
		return info.main == type;
	}
	public static boolean areEquivalent(TypeInfo typeInfo, TypeInfo typeInfo2)
	{
		return false;
	}
	public static <T> T genericDynamicCast(Object o, TypeInfo typeInfo)
	{
		if (o == null)
		{
			return null;
		}

		// Only IHasTypeParameters objects whose TypeInfo equals the requested one get through.
		if (!IHasTypeParameters.class.isAssignableFrom(o.getClass()))
		{
			return null;
		}

		IHasTypeParameters hasTypeParameters = (IHasTypeParameters)o;
		if (!hasTypeParameters.getTypeInfo().equals(typeInfo))
		{
			return null;
		}

		return (T) o;
	}
}
