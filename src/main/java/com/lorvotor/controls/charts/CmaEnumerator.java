/*
 * Lazily produces the cumulative moving average of a Double sequence, one output per input. Each
 * moveNext call resumes a switch-driven state machine at stateCode, pulls one value from the
 * source enumerator held in the shared CmaState, and yields the running mean. NaN inputs are not
 * counted and repeat the previous mean.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class CmaEnumerator extends EnumeratorImpl__1<Double>
{
	/**
	 * Value of the last yield; it is null until the first moveNext that returns true.
	 */
	public Double current;
	final CmaSequence owner;
	private final TrendCalculators.CmaState closure;
	/**
	 * 0 means not started, 6 means paused after a yield and -2 means finished; any positive value
	 * keeps the do-while loop running.
	 */
	public int stateCode = 0;
	CmaEnumerator( CmaSequence owner, TypeInfo typeInfo, TrendCalculators.CmaState closure )
	{
		super( typeInfo );
		this.owner = owner;
		this.closure = closure;
	}

	@Override
	public Double getCurrent()
	{
		return this.current;
	}

	@Override
	public Object getCurrentObject()
	{
		return this.current;
	}

	// Iterator state machine yielding the cumulative moving average of each input value.
	@Override
	public boolean moveNext()
	{
		do
		{
			switch (this.stateCode)
			{
			case 0:
				this.closure.cma = Double.NaN;
				this.closure.index = 0;
				this.stateCode = 1;
				break;
			case 1:
				// The source is only opened on the first moveNext, so building the sequence reads
				// nothing.
				this.closure.enumerator = this.closure.sequence.getEnumerator();
				this.stateCode = 7;
				break;
			case 2:
				this.closure.value = this.closure.enumerator.getCurrent();
				this.stateCode = 3;
				break;
			case 3:
				if (!Double.isNaN( this.closure.value ))
				{
					this.stateCode = 4;
					break;
				}

				// A NaN input skips the update and re-yields the current mean, which is NaN if no
				// real value has arrived yet.
				this.stateCode = 5;
				break;
			case 4:
				// Incremental mean: after 2 and 4 (cma 3, index 2), a 7 gives (3*2+7)/3 = 4.33.
				// The first value seeds cma directly because the NaN start would poison the
				// product.
				this.closure.cma = Double.isNaN( this.closure.cma ) ? this.closure.value : ((this.closure.cma * this.closure.index + this.closure.value) / (this.closure.index + 1));
				this.closure.index++;
				this.stateCode = 5;
				break;
			case 5:
				this.current = this.closure.cma;
				this.stateCode = 6;
				return true;
			case 6:
				this.stateCode = 7;
				break;
			case 7:
				this.stateCode = (this.closure.enumerator.moveNext()) ? 2 : 8;
				break;
			case 8:
				this.stateCode = -2;
				break;
			case -2:
				return false;
			}
		} while ((this.stateCode > 0));return false;
	}
}
