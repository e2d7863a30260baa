/*
 * Describes a runtime type as a Class plus optional type-parameter and base-type descriptions, and
 * compares descriptions. equals first tries isMatch, which needs the same Class and parameter
 * lists that are both null or equal element by element through equals; failing that, it searches
 * this object's base descriptions depth-first with findMatch.
 */
package com.lorvotor;

public class TypeInfo
{

	public Class<?> main;
	public TypeInfo[] typeParameters;
	public TypeInfo[] baseTypeInfos;


	public TypeInfo(Class<?> main)
	{
		this.main = main;
	}

	public TypeInfo(Class<?> main, TypeInfo[] typeParameters)
	{
		this.main = main;
		this.typeParameters = typeParameters;
	}

	public TypeInfo(Class<?> main, TypeInfo[] typeParameters, TypeInfo[] baseTypeInfos)
	{
		this.main = main;
		this.typeParameters = typeParameters;
		this.baseTypeInfos = baseTypeInfos;
	}

	/**
	 * Depth-first search: each base entry is tested directly, then its own bases recursively,
	 * before moving on to the next entry.
	 */
	private boolean findMatch(TypeInfo[] base, TypeInfo test)
	{
		if (base == null)
			return false;

		for (int i = 0; i < base.length; i++)
		{
			if (base[i].isMatch(test))
				return true;

			TypeInfo[] nestedBase = base[i].baseTypeInfos;
			if (nestedBase != null && findMatch(nestedBase, test))
				return true;
		}

		return false;
	}

	@Override
	public boolean equals(Object other)
	{
		TypeInfo that = (TypeInfo)other;

		// First test if these 2 are a match.
		if (isMatch(that))
			return true;

		// If not a straight match, check base infos.
		TypeInfo[] baseInfos = this.baseTypeInfos;
		if (baseInfos != null && findMatch(baseInfos, that))
			return true;

		return false;
	}

	public boolean isMatch(TypeInfo that)
	{
		boolean b;
		if (this.main != that.main)
		{
			b = false;
		}
		else if ((this.typeParameters == null && that.typeParameters != null) || (this.typeParameters != null && that.typeParameters == null))
		{
			b = false;
		}
		else if (this.typeParameters == null && that.typeParameters == null)
		{
			b = true;
		}
		else if (this.typeParameters.length != that.typeParameters.length)
		{
			b = false;
		}
		else
		{
			for (int i = 0; i < this.typeParameters.length; i++)
			{
				// Parameters compare with equals, so a parameter may match through its base
				// descriptions, not only exactly.
				if (!this.typeParameters[i].equals(that.typeParameters[i]))
				{
					return false;
				}
			}

			b = true;

		}
		return b;
	}
}
