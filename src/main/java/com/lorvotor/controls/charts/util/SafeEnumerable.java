/*
 * Wraps a sequence of Doubles so that enumerating it yields each value with NaN and infinities
 * replaced by 0. Every getEnumerator call builds a new wrapped enumerable and a new enumerator
 * over the target, which is read only as the enumeration advances.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

public class SafeEnumerable implements IEnumerable__1<Double>
{
	private IEnumerable__1 <Double> _target;
	public SafeEnumerable(IEnumerable__1 <Double> target)
	{
		this._target = target;
	}

	private IEnumerable__1 <Double> makeSafe()
	{
			return new EnumerableImpl__1 <Double> (new TypeInfo(Double.class))  {
				public IEnumerator__1 <Double>  getEnumerator()
				{
					// A new closure per enumerator keeps separate enumerations from sharing one
					// target enumerator.
					final MakeSafeClosure closure = new MakeSafeClosure();
					
						// State machine yielding each target value with NaN and infinity replaced by 0.
						return new EnumeratorImpl__1 <Double> (new TypeInfo(Double.class))  {
							public Double current;

							public int state = 0;
							// A null target finishes at once. Otherwise state 5 takes the target's
							// enumerator, state 8 advances it, and state 6 reads and replaces the
							// value, then returns true. State -2 keeps later calls returning
							// false.
							public boolean moveNext()
							{
								do
								{
									switch (this.state)
									{
										case 0:
											this.state = 1; continue;
										case 1:
										{
											if (_target == null)
											{
												this.state = 2; continue;
											}
											this.state = 4; continue;
										}
										case 2:
											this.state = -2;
											return false;
										case 3:
											this.state = 4; continue;
										case 4:
											this.state = 5; continue;
										case 5:
											closure.en = _target.getEnumerator();
											this.state = 7; continue;
										case 6:
										{
											closure.value = closure.en.getCurrent();
											this.current = makeSafe(closure.value);
											this.state = 7;
											return true;
										}
										case 7:
											this.state = 8; continue;
										case 8:
											this.state = closure.en.moveNext()?6:9; continue;
										case 9:
											this.state = -2; continue;
										case -2:
											return false;
									}
								} while (this.state > 0);
								return false;
							}

							public Double getCurrent()
							{
								return this.current;
							}

							public Object getCurrentObject()
							{
								return this.current;
							}

						};
					
				}

				public IEnumerator getEnumeratorObject()
				{
					return getEnumerator();
				}

			};
	}

	class MakeSafeClosure
	{
		public IEnumerator__1 <Double>  en;
		public double value;
	}

	/**
	 * Example: positive infinity and NaN both become 0, while 2.5 comes back unchanged.
	 */
	public double makeSafe(double value)
	{
		if (Double.isInfinite(value) || Double.isNaN(value))
		{
			return 0;
		}
		return value;
	}

	public IEnumerator__1 <Double>  getEnumerator()
	{
		return makeSafe().getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
	
		/**
		 * Reports IEnumerable__1 of Double as the only base type and no type parameters.
		 */
		public TypeInfo getTypeInfo()
		{
			TypeInfo baseTypeInfo0 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Double.class)});
			TypeInfo typeInfo = new TypeInfo(SafeEnumerable.class);
			
				TypeInfo[] baseTypes = new TypeInfo[1];
				baseTypes[0] = baseTypeInfo0;
				typeInfo.baseTypeInfos = baseTypes;
			
			typeInfo.typeParameters = new TypeInfo[0];
			return typeInfo;
		}
	
}
