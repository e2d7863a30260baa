/*
 * Reads a value out of an object by following a path such as "Entry.Assets" or "Items[3]".
 * updatePropertyName splits the path at its first dot or bracket: this helper keeps the first
 * segment, and a nested helper built from the remainder reads from this helper's result, so a path
 * becomes a chain of helpers. getPropertyValue resolves the segment by reflection and hands a
 * non-null result down the chain. The PropertyInfo lookup is cached for the last class seen and
 * redone only when the owner's class changes; setting a new name resets the chain and that cache.
 */
package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.util.StringHelper;

public class FastReflectionHelper
{
	/**
	 * Resolves the rest of the path from this helper's result; null when the path has one segment.
	 */
	private FastReflectionHelper innerHelper = null;

	/**
	 * Last owner class resolved, compared by reference to skip repeated lookups; shared by the
	 * property and both indexer paths.
	 */
	private Class<?> type = null;

	private Func__2<Object, Object> getPropertyValue = null;

	/**
	 * Replaced with a new empty map whenever the property name changes.
	 */
	private Dictionary__2<Class<?>, Func__2<Object, Object>> getPropertyValueDictionary = new Dictionary__2<Class<?>, Func__2<Object, Object>>(new TypeInfo(Class.class), new TypeInfo(Func__2.class, new TypeInfo[0]));

	private Func__3<Object, String, Object> getStringIndexValue = null;

	/**
	 * Per-class cache of string indexer delegates, cleared once it holds more than 32 entries.
	 */
	private Dictionary__2<Class<?>, Func__3<Object, String, Object>> getStringIndexValueDictionary = new Dictionary__2<Class<?>, Func__3<Object, String, Object>>(new TypeInfo(Class.class), new TypeInfo(Func__3.class, new TypeInfo[0]));

	private Func__3<Object, Integer, Object> getIntIndexValue = null;

	private Dictionary__2<Class<?>, Func__3<Object, Integer, Object>> getIntIndexValueDictionary = new Dictionary__2<Class<?>, Func__3<Object, Integer, Object>>(new TypeInfo(Class.class), new TypeInfo(Func__3.class, new TypeInfo[0]));

	private GetValueOperation _getValueMode;
	private GetValueOperation getGetValueMode()
	{
		return this._getValueMode;
	}

	private GetValueOperation setGetValueMode(GetValueOperation value)
	{
		this._getValueMode = value;
		return value;
	}

	/**
	 * Only traditional reflection is supported.
	 */
	private GetPropertyMode getGetValueMethod()
	{
		return GetPropertyMode.TRADITIONALREFLECTION;
	}

	private GetPropertyMode setGetValueMethod(GetPropertyMode value)
	{
		return value;
	}

	private boolean _invalid;
	private boolean setInvalid(boolean value)
	{
		_invalid = value;
		return value;
	}

	private PropertyInfo propertyInfo = null;

	private String propertyName = null;

	/**
	 * Indicates whether the object is in an unitialized state.
	 * <p>
	 * Example:
	 * This property returns true if the Setter has not yet been called or if the value is null or empty.
	 */
	public boolean getInvalid()
	{
		return this._invalid;
	}

	/**
	 * Gets or Sets the property name from to extract the value from on a given class type.
   * <p>
   * Example:
   * This value "Entry.Assets" would return the value of the Assets property of the object held in the Entry property.
	 */
	public String getPropertyName()
	{
		return this.propertyName;
	}

	public String setPropertyName(String value)
	{
		// Compares references, so an equal but distinct string still resets the state.
		if (this.propertyName != value)
		{
			// Cleared before updatePropertyName, which may build a new nested helper; clearing
			// afterwards would drop the new chain.
			this.innerHelper = null;

			this.updatePropertyName(value);

			this.setInvalid(StringHelper.isNullOrEmpty(this.getPropertyName()));

			this.type = null;

			this.getPropertyValueDictionary = new Dictionary__2<Class<?>, Func__2<Object, Object>>(new TypeInfo(Class.class), new TypeInfo(Func__2.class, new TypeInfo[0]));
		}

		return value;
	}

	public boolean getUseTraditionalReflection()
	{
		// getGetValueMethod always returns TRADITIONALREFLECTION, so this is always true.
		return this.getGetValueMethod() == GetPropertyMode.TRADITIONALREFLECTION;
	}

	public boolean setUseTraditionalReflection(boolean value)
	{
		// Passing false changes nothing, because the mode is fixed.
		if (value)
		{
			this.setGetValueMethod(GetPropertyMode.TRADITIONALREFLECTION);
		}

		return value;
	}

	public FastReflectionHelper()
	{
		this.setGetValueMethod(GetPropertyMode.TRADITIONALREFLECTION);

		this.setInvalid(true);
	}

	/**
	 * Unlike the no-argument constructor, this never calls setInvalid, so the helper starts valid
	 * (false by default); nested helpers are built this way.
	 */
	public FastReflectionHelper(boolean useTraditionalReflection, String propertyName)
	{
		this.setGetValueMethod(GetPropertyMode.TRADITIONALREFLECTION);

		this.updatePropertyName(propertyName);
	}

	private Object getPropertyValueTraditional(Class<?> type, Object owner)
	{
		Object result = null;

		// An empty segment yields the owner itself, so reading continues from it.
		if (this.getPropertyName() != null && this.getPropertyName().length() != 0)
		{
			if (this.type != type)
			{
				this.type = type;

				// May return null, and then every owner of this class yields null until the class
				// changes.
				this.propertyInfo = ReflectionUtil.getProperty(type, this.getPropertyName());
			}

			if (this.propertyInfo != null)
			{
				result = this.propertyInfo.getValue(owner, null);
			}
		}
		else
		{
			result = owner;
		}

		return result;
	}

	/**
	 * Retrieves a property value on the provided Type for the provided object.
	 * This method does not require the owner to be type cast to the owner type.
	 */
	public Object getPropertyValue(Class<?> type, Object owner)
	{
		Object result = null;

		if (!this.getInvalid() && type != null && owner != null)
		{
			if (this.getGetValueMethod() == GetPropertyMode.TRADITIONALREFLECTION)
			{
				result = this.getPropertyValueTraditional(type, owner);
			}

			// A null result stops the chain, so a missing intermediate value gives null instead of
			// failing further down.
			if (this.innerHelper != null && result != null)
			{
				result = this.innerHelper.getPropertyValue(result);
			}
		}

		return result;
	}

	/**
	 * Retrieves a property value on a given object.
	 */
	public Object getPropertyValue(Object owner)
	{
		if (!this.getInvalid() && owner != null)
		{
			return this.getPropertyValue(owner.getClass(), owner);
		}

		return null;
	}

	private void updatePropertyName(String value)
	{
		class DynUpdatePropertyNameState {
			public int unused;
			public GetValueOperation op;
			public String propertyName;
		}
		final DynUpdatePropertyNameState state = new DynUpdatePropertyNameState();

		state.propertyName = value;

		if (value == null)
		{
			this.propertyName = null;
			return;
		}

		// Drops the separator left at the front of a remainder, e.g. ".Assets" becomes "Assets"
		// and "[3]" becomes "3]".
		if (state.propertyName.startsWith(".") || state.propertyName.startsWith("["))
		{
			state.propertyName = state.propertyName.substring(1);
		}

		int indexDot = state.propertyName.indexOf('.');
		int indexBracket = state.propertyName.indexOf('[');

		// Position of whichever separator comes first, or -1 if there is none; for "Items[3].Name"
		// the dot is at 8 and the bracket at 5, so 5.
		int nextIndex = indexDot < 0 ? indexBracket : (indexBracket < 0 ? indexDot : Math.min(indexDot, indexBracket));

		// For "Entry.Assets", nextIndex is 5: the nested helper gets ".Assets" and this helper
		// recurses on "Entry", which has no separator and becomes a GETPROPERTY segment.
		if (nextIndex > 0)
		{
			// The remainder of the path is resolved by a nested helper.
			String innerProperty = StringHelper.substring(state.propertyName, nextIndex, state.propertyName.length() - nextIndex);

			this.innerHelper = new FastReflectionHelper(this.getUseTraditionalReflection(), innerProperty);
			updatePropertyName(StringHelper.substring(state.propertyName, 0, nextIndex));
		}
		else
		{
			// A trailing bracket marks an indexer segment: "3]" becomes "3", which parses as an
			// int and selects INTINDEXER, while "key]" selects STRINGINDEXER.
			if (state.propertyName.endsWith("]"))
			{
				state.propertyName = StringHelper.substring(state.propertyName, 0, state.propertyName.length() - 1);

				ByRefParam<Integer> tempRef_unused = new ByRefParam<Integer>(state.unused);
				boolean tempVar = NumberUtil.tryParseInt(state.propertyName,tempRef_unused);
				state.unused = tempRef_unused.value;
				if (tempVar)
				{
					state.op = GetValueOperation.INTINDEXER;
				}
				else
				{
					state.op = GetValueOperation.STRINGINDEXER;
				}
			}
			else
			{
				state.op = GetValueOperation.GETPROPERTY;
			}

			this.setGetValueMode(state.op);

			this.propertyName = state.propertyName;
		}
	}

	private Object getStringIndexerValue(Class<?> type, Object owner)
	{
		// The delegate is looked up again only when the owner's class changes.
		if (type != this.type)
		{
			this.type = type;

			this.getStringIndexValue = null;

			ByRefParam<Func__3<Object, String, Object>> tempRef_getStringIndexValue = new ByRefParam<Func__3<Object, String, Object>>(this.getStringIndexValue);
			boolean tempVar2 = this.getStringIndexValueDictionary.tryGetValue(this.type, tempRef_getStringIndexValue);
			this.getStringIndexValue = tempRef_getStringIndexValue.value;
			if (!tempVar2)
			{
				// Keep the cache small.
				if (this.getStringIndexValueDictionary.getCount() > 32)
				{
					this.getStringIndexValueDictionary.clear();
				}

				this.getStringIndexValueDictionary.add(this.type, this.getStringIndexValue);
			}
		}

		if (this.getStringIndexValue != null)
		{
			return this.getStringIndexValue.invoke(owner, this.getPropertyName());
		}

		return null;
	}

	private Object getIntIndexerValue(Class<?> type, Object owner)
	{
		if (type != this.type)
		{
			this.type = type;

			this.getIntIndexValue = null;

			ByRefParam<Func__3<Object, Integer, Object>> tempRef_getIntIndexValue = new ByRefParam<Func__3<Object, Integer, Object>>(this.getIntIndexValue);
			boolean tempVar2 = this.getIntIndexValueDictionary.tryGetValue(this.type, tempRef_getIntIndexValue);
			this.getIntIndexValue = tempRef_getIntIndexValue.value;
			if (!tempVar2)
			{
				// Keep the cache small.
				if (this.getIntIndexValueDictionary.getCount() > 32)
				{
					this.getIntIndexValueDictionary.clear();
				}

				this.getIntIndexValueDictionary.add(this.type, this.getIntIndexValue);
			}
		}

		if (this.getIntIndexValue != null)
		{
			// Parses the segment on every call; in INTINDEXER mode it is a digit string that
			// tryParseInt accepted.
			return this.getIntIndexValue.invoke(owner, Integer.parseInt(this.getPropertyName()));
		}

		return null;
	}
}
