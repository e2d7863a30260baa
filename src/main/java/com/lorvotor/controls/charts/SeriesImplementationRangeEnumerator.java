/*
 * Steps through a closure's index range, producing one value per moveNext call by invoking the
 * closure's function on the current index. Progress lives in __state and __current, and the
 * closure's index field is written as iteration advances, so the enumerator changes the closure it
 * was given.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.SeriesImplementation.__closure_Series_ToEnumerableRange;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class SeriesImplementationRangeEnumerator extends EnumeratorImpl__1<Double>
{
	SeriesImplementationRangeEnumerator(final SeriesImplementationRange outer, TypeInfo type, __closure_Series_ToEnumerableRange range)
	{
		super(type);
		this.outer = outer;
		this.range = range;
	}

	final SeriesImplementationRange outer;

	private __closure_Series_ToEnumerableRange range;

	@Override
	public Double getCurrent()
	{
		// This is null until the first moveNext that returns true, because __current is only
		// assigned in state 2.
		return __current;
	}

	@Override
	public Object getCurrentObject()
	{
		return __current;
	}

	/**
	 * 0 is the starting state and positive states are steps the loop keeps running through. 3
	 * means a value was just produced, and -2 means finished.
	 */
	public int __state = 0;
	public Double __current;

	/** 
	 * Advances the iteration state machine over the range; state -2 marks the end.
	 */
	@Override
	public boolean moveNext()
	{
		// The loop stops only on a return, and a value is produced only in state 2. The index
		// starts at range.start and continues while it is below range.length, so start 2 with
		// length 5 yields invoke(2), invoke(3) and invoke(4).
		do
		{
			switch (__state)
			{
				case 0:
				{
					__state = 1;
					break;
				}
				case 1:
				{
					range.i = range.start;
					__state = 5;
					break;
				}
				case 2:
				{
					__current = range.expression.invoke(range.i);
					__state = 3;
					return true;
				}
				case 3:
				{
					__state = 4;
					break;
				}
				case 4:
				{
					range.i++;
					__state = 5;
					break;
				}
				case 5:
				{
					if (range.i < range.length)
					{
						__state = 2;
					}
					else
					{
						__state = 6;
					}
					break;
				}
				case 6:
				{
					// Once the state is -2 the loop exits, and later calls return false at once
					// through case -2.
					__state = -2;
					break;
				}
				case -2:
				{
					return false;
				}
			}
		}
		while (__state > 0);
		return false;
	}
}
