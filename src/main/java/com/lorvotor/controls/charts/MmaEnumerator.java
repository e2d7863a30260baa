/*
 * Lazily yields a modified moving average of a Double sequence, one output per input, with its
 * locals kept in MmaState between moveNext calls. The first period real values are combined with a
 * plain running mean. After that, each new value moves the average by 1/period of its distance
 * from it. NaN inputs leave the average and the count unchanged and repeat the last output.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class MmaEnumerator extends EnumeratorImpl__1<Double>
{
	public Double current;
	final MmaSequence owner;
	private final TrendCalculators.MmaState closure;
	public int stateCode = 0;
	MmaEnumerator( MmaSequence owner, TypeInfo typeInfo, TrendCalculators.MmaState closure )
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

	// Iterator state machine yielding the modified moving average of each input value.
	@Override
	public boolean moveNext()
	{
		do
		{
			switch (this.stateCode)
			{
			case 0:
				this.closure.index = 0;
				this.closure.mma = Double.NaN;
				// Period 4 gives alpha 0.25; this is 1/period, not the 2/(period+1) used by the
				// exponential average.
				this.closure.alpha = 1.0 / this.closure.period;
				this.stateCode = 1;
				break;
			case 1:
				this.closure.enumerator = this.closure.sequence.getEnumerator();
				this.stateCode = 11;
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

				this.stateCode = 9;
				break;
			case 4:
				this.stateCode = 5;
				break;
			case 5:
				// index counts real values only, and while it is below period the average is still
				// being seeded.
				this.stateCode = (this.closure.index < this.closure.period) ? 6 : 7;
				break;
			case 6:
				if (Double.isNaN( this.closure.mma ))
				{
					this.closure.mma = this.closure.value;
					this.stateCode = 8;
					break;
				}

				// Seeding running mean: 2 then 4 gives (2*1+4)/2 = 3.
				this.closure.mma = ((this.closure.mma * this.closure.index + this.closure.value) / (this.closure.index + 1));
				this.stateCode = 8;
				break;
			case 7:
				// With period 2 (alpha 0.5), inputs 2 and 4 seed mma to 3, and then 8 gives 3 +
				// (8-3)*0.5 = 5.5.
				this.closure.mma = this.closure.mma + (this.closure.value - this.closure.mma) * this.closure.alpha;
				this.stateCode = 8;
				break;
			case 8:
				this.closure.index++;
				this.stateCode = 9;
				break;
			case 9:
				this.current = this.closure.mma;
				this.stateCode = 10;
				return true;
			case 10:
				this.stateCode = 11;
				break;
			case 11:
				this.stateCode = (this.closure.enumerator.moveNext()) ? 2 : 12;
				break;
			case 12:
				this.stateCode = -2;
				break;
			case -2:
				return false;
			}
		} while ((this.stateCode > 0));return false;
	}
}
