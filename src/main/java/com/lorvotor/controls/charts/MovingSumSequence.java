/*
 * Holds a source sequence and window length, and gives every getEnumerator call its own
 * MovingSumState and MovingSumEnumerator. Repeated enumerations therefore keep separate buffers
 * and sums, and each re-reads the source. Nothing is computed until the returned enumerator is
 * advanced.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class MovingSumSequence extends EnumerableImpl__1<Double>
{
	private final IEnumerable__1 sequence;
	private final int period;
	MovingSumSequence( TypeInfo typeInfo, IEnumerable__1 sequence, int period )
	{
		super( typeInfo );
		this.sequence = sequence;
		this.period = period;
	}

	@Override
	public IEnumerator__1<Double> getEnumerator()
	{
		TrendCalculators.MovingSumState closure_local = new TrendCalculators.MovingSumState( );
		closure_local.sequence = this.sequence;
		closure_local.period = this.period;
		return new MovingSumEnumerator( this, new TypeInfo( Double.class ), closure_local );
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		// Untyped form that delegates to the generic enumerator.
		return this.getEnumerator( );
	}
}
