package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence SeriesImplementation.toEnumerableRange returns: expression(i) for i from start,
 * length values. Each enumeration starts again at start and evaluates lazily.
 */
class SeriesImplementation$47 extends EnumerableImpl__1<Double>
{
	private final Func__2<Integer, Double> expression;
	private final int start;
	private final int length;

	SeriesImplementation$47(TypeInfo typeInfo, Func__2<Integer, Double> expression, int start, int length)
	{
		super(typeInfo);
		this.expression = expression;
		this.start = start;
		this.length = length;
	}

	@Override
	public IEnumerator__1<Double> getEnumerator()
	{
		final SeriesImplementation.__closure_Series_ToEnumerableRange closure = new SeriesImplementation.__closure_Series_ToEnumerableRange();
		closure.expression = this.expression;
		closure.start = this.start;
		closure.length = this.length;
		closure.index = this.start - 1;
		return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
		{
			private Double current;

			@Override
			public Double getCurrent()
			{
				return current;
			}

			@Override
			public Object getCurrentObject()
			{
				return current;
			}

			@Override
			public boolean moveNext()
			{
				if (closure.index + 1 >= closure.start + closure.length)
				{
					return false;
				}
				closure.index++;
				current = closure.expression.invoke(closure.index);
				return true;
			}
		};
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		return this.getEnumerator();
	}
}
