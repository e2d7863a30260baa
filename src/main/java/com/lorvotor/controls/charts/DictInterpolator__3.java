/*
 * Blends two keyed snapshots, min and max, into a target dictionary at fraction frac, using
 * caller-supplied strategies for interpolation, key extraction, validity and value creation.
 * interpolate makes three passes. The first updates existing target entries and drops those found
 * in neither snapshot or left invalid. The second creates entries for min keys missing from
 * target. The third creates entries for keys found only in max. getTypeInfo reports the three type
 * arguments captured at construction.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

public class DictInterpolator__3<TKey, TValue, TFrame> implements IHasTypeParameters
{
	protected TypeInfo keyType;
	protected TypeInfo valueType;
	protected TypeInfo frameType;
	/**
	 * The strategies are stored as given, and interpolate invokes them without null checks.
	 */
	public DictInterpolator__3(TypeInfo keyType, TypeInfo valueType, TypeInfo frameType, Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> interpolateStrategy, Func__2<TValue, TKey> getKeyStrategy, Func__2<TValue, Boolean> validPointStrategy, Func__1<TValue> createValueStrategy)
	{
		this.keyType = keyType;
		this.valueType = valueType;
		this.frameType = frameType;
		setInterpolatePointStrat(interpolateStrategy);
		setGetKeyStrat(getKeyStrategy);
		setValidPointStrat(validPointStrategy);
		setCreateValueStrat(createValueStrategy);
	}


	/// <summary>
	/// Creates a new value.
	/// </summary>
	private Func__1<TValue> _createValueStrat;
	private Func__1<TValue> getCreateValueStrat()
	{
		return _createValueStrat;
	}
	private Func__1<TValue> setCreateValueStrat(Func__1<TValue> value)
	{
		_createValueStrat = value;
		return value;
	}
	/// <summary>
	/// Gets the key for a given value.
	/// </summary>
	private Func__2<TValue, TKey> _getKeyStrat;
	private Func__2<TValue, TKey> getGetKeyStrat()
	{
		return _getKeyStrat;
	}
	private Func__2<TValue, TKey> setGetKeyStrat(Func__2<TValue, TKey> value)
	{
		_getKeyStrat = value;
		return value;
	}
	/// <summary>
	/// Interpolates a new output value.
	/// </summary>
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> _interpolatePointStrat;
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> getInterpolatePointStrat()
	{
		return _interpolatePointStrat;
	}
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> setInterpolatePointStrat(Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> value)
	{
		_interpolatePointStrat = value;
		return value;
	}
	/// <summary>
	/// Determines if a point is valid.
	/// </summary>
	private Func__2<TValue, Boolean> _validPointStrat;
	private Func__2<TValue, Boolean> getValidPointStrat()
	{
		return _validPointStrat;
	}
	private Func__2<TValue, Boolean> setValidPointStrat(Func__2<TValue, Boolean> value)
	{
		_validPointStrat = value;
		return value;
	}
	/// <summary>
	/// Interpolates the target dictionary between the min and max dictionaries.
	/// </summary>
	public void interpolate(IDictionary__2<TKey, TValue> target, float frac, IDictionary__2<TKey, TValue> min, IDictionary__2<TKey, TValue> max, TFrame frame1, TFrame frame2)
	{
		// Holds the dictionaries, current keys and looked-up values so the anonymous lookup
		// objects below can read and write them; each pass uses its own key and value fields.
		class InterpolateClosure<TKey, TValue, TFrame>
		{
			public IDictionary__2<TKey, TValue> target;
			public IDictionary__2<TKey, TValue> min;
			public IDictionary__2<TKey, TValue> max;
			public TKey key;
			public TKey key2;
			public TKey key3;
			public TValue maxValue;
			public TValue minValue;
			public TValue targetValue1;
			public TValue maxValue1;
			public TValue minValue2;
			public TValue targetValue2;
		}

		final InterpolateClosure<TKey, TValue, TFrame> closure = new InterpolateClosure<TKey, TValue, TFrame>();

		closure.target = target;
		closure.min = min;
		closure.max = max;
		{
			// Removal is deferred until enumeration of target's keys has finished, so the key set
			// is not changed while it is being walked.
			List__1<TKey> toRemove = new List__1<TKey>(keyType);
			IEnumerator__1<TKey> tmpEnum1 = closure.target.getKeys().getEnumerator();
			while(tmpEnum1.moveNext())
			{
				TKey key = closure.key = tmpEnum1.getCurrent();
				// Cleared for each key so the ByRefParam starts from null rather than from the
				// previous key's value.
				closure.minValue = null;
				closure.maxValue = null;
				TValue targetValue = closure.target.getItem(key);
				boolean minFound = new Object()
				{
					public boolean invoke()
					{
							IDictionary__2<TKey, TValue> tempVar = closure.min;
							TKey tempVar2 = closure.key;
							ByRefParam<TValue> tempVar3 = new ByRefParam<TValue>(closure.minValue);
							boolean tempVar4 = tempVar.tryGetValue(
								tempVar2,
								tempVar3);
							// The wrapper's value is copied back into the closure after
							// tryGetValue returns, which carries the looked-up value out of the
							// call.
							closure.minValue = tempVar3.value;
							return tempVar4;
					}
				}.invoke();
				boolean maxFound = new Object()
				{
					public boolean invoke()
					{
						IDictionary__2<TKey, TValue> tempVar = closure.max;
						TKey tempVar2 = closure.key;
						ByRefParam<TValue> tempVar3 = new ByRefParam<TValue>(closure.maxValue);
						boolean tempVar4 = tempVar.tryGetValue(
							tempVar2,
							tempVar3);
						closure.maxValue = tempVar3.value;
						return tempVar4;
					}
				}.invoke();
				// A target entry is kept only when at least one side has its key and the
				// interpolated value passes validation. For example, a key present only in max is
				// interpolated with minValue null, while a key found in neither is queued for
				// removal.
				if (minFound || maxFound)
				{
					// targetValue is updated in place; the strategy receives null for whichever
					// side lacked the key.
					getInterpolatePointStrat().invoke(targetValue, frac, closure.minValue, closure.maxValue, frame1, frame2);
					if (getValidPointStrat().invoke(targetValue))
					{
						continue;
					}
				}
				toRemove.add(closure.key);
			}

			IEnumerator__1<TKey> tmpEnum2 = toRemove.getEnumerator();
			while(tmpEnum2.moveNext())
			{
				TKey deadKey = tmpEnum2.getCurrent();
				closure.target.removeKey(deadKey);
			}

		}
		{
			// Second pass: each min key with no target entry gets a fresh value from
			// createValueStrat, interpolated against max's value or null. It is added under the
			// key that getKeyStrat derives from the new value, not under the min key itself.
			IEnumerator__1<TKey> tmpEnum3 = closure.min.getKeys().getEnumerator();
			while(tmpEnum3.moveNext())
			{
				TKey key = closure.key2 = tmpEnum3.getCurrent();
				TValue minValue = closure.min.getItem(key);
				closure.maxValue1 = null;
				closure.targetValue1 = null;
				// The boolean result is not used; only maxValue1 is needed for the interpolation
				// below.
				new Object()
				{
					public boolean invoke()
					{
						IDictionary__2<TKey, TValue> tempVar = closure.max;
						TKey tempVar2 = closure.key2;
						ByRefParam<TValue> tempVar3 = new ByRefParam<TValue>(closure.maxValue1);
						boolean tempVar4 = tempVar.tryGetValue(
							tempVar2,
							tempVar3);
						closure.maxValue1 = tempVar3.value;
						return tempVar4;
					}
				}.invoke();
				if (!new Object()
				{
					public boolean invoke()
					{
						IDictionary__2<TKey, TValue> tempVar = closure.target;
						TKey tempVar2 = closure.key2;
						ByRefParam<TValue> tempVar3 = new ByRefParam<TValue>(closure.targetValue1);
						boolean tempVar4 = tempVar.tryGetValue(
							tempVar2,
							tempVar3);
						closure.targetValue1 = tempVar3.value;
						return tempVar4;
					}
				}.invoke())
				{
					closure.targetValue1 = getCreateValueStrat().invoke();
					getInterpolatePointStrat().invoke(closure.targetValue1, frac, minValue, closure.maxValue1, frame1, frame2);
					// A newly created value that fails validation is never added to target.
					if (!getValidPointStrat().invoke(closure.targetValue1))
					{
						continue;
					}
					closure.target.add(getGetKeyStrat().invoke(closure.targetValue1), closure.targetValue1);
				}

			}

		}
		{
			// Third pass: only keys absent from both min and target are created here, since keys
			// found in min were already covered by the second pass.
			IEnumerator__1<TKey> tmpEnum4 = closure.max.getKeys().getEnumerator();
			while(tmpEnum4.moveNext())
			{
				TKey key = closure.key3 = tmpEnum4.getCurrent();
				TValue maxValue = closure.max.getItem(key);
				closure.minValue2 = null;
				closure.targetValue2 = null;
				boolean minFound = new Object()
				{
					public boolean invoke()
					{
						IDictionary__2<TKey, TValue> tempVar = closure.min;
						TKey tempVar2 = closure.key3;
						ByRefParam<TValue> tempVar3 = new ByRefParam<TValue>(closure.minValue2);
						boolean tempVar4 = tempVar.tryGetValue(
							tempVar2,
							tempVar3);
						closure.minValue2 = tempVar3.value;
						return tempVar4;
					}
				}.invoke();
				// The target lookup runs first and always executes; minFound then excludes keys
				// that min supplied.
				if (!new Object()
				{
					public boolean invoke()
					{
						IDictionary__2<TKey, TValue> tempVar = closure.target;
						TKey tempVar2 = closure.key3;
						ByRefParam<TValue> tempVar3 = new ByRefParam<TValue>(closure.targetValue2);
						boolean tempVar4 = tempVar.tryGetValue(
							tempVar2,
							tempVar3);
						closure.targetValue2 = tempVar3.value;
						return tempVar4;
					}
				}.invoke() && !minFound)
				{
					closure.targetValue2 = getCreateValueStrat().invoke();
					// minValue2 was reset to null for this key and min did not have it, so the
					// value is interpolated from max alone.
					getInterpolatePointStrat().invoke(closure.targetValue2, frac, closure.minValue2, maxValue, frame1, frame2);
					if (!getValidPointStrat().invoke(closure.targetValue2))
					{
						continue;
					}
					closure.target.add(getGetKeyStrat().invoke(closure.targetValue2), closure.targetValue2);
				}

			}

		}
	}


	@Override
	public TypeInfo getTypeInfo()
	{
		TypeInfo ti = new TypeInfo(com.lorvotor.controls.charts.DictInterpolator__3.class);
		// Type arguments are recorded in declaration order (key, value, frame), matching the
		// constructor's TypeInfo parameters.
		ti.typeParameters = new TypeInfo[] { keyType, valueType, frameType };
		return ti;
	}
}
