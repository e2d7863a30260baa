/*
 * Wraps a source sequence so that each getEnumerator call builds a fresh CmaState and
 * CmaEnumerator. Separate enumerations therefore keep independent running means, and each one
 * walks the source again.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class CmaSequence extends EnumerableImpl__1<Double>
{
	private final IEnumerable__1 sequence;
	CmaSequence( TypeInfo typeInfo, IEnumerable__1 sequence )
	{
		super( typeInfo );
		this.sequence = sequence;
	}

	@Override
	public IEnumerator__1<Double> getEnumerator()
	{
		TrendCalculators.CmaState closure_local = new TrendCalculators.CmaState( );
		closure_local.sequence = this.sequence;
		return new CmaEnumerator( this, new TypeInfo( Double.class ), closure_local );
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		// Untyped form that delegates to the generic enumerator.
		return this.getEnumerator( );
	}
}
