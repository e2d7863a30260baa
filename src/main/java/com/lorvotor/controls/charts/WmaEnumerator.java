/*
 * Lazily yields a linearly weighted moving average of a Double sequence, one output per input.
 * Within the window, the newest real value has weight period and the oldest has weight 1. Instead
 * of re-summing the window, WmaState keeps a weighted numerator, the plain window total, the
 * weight sum, and a ring buffer of raw values to evict from the total. NaN inputs leave all of
 * these unchanged and repeat the last average.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class WmaEnumerator extends EnumeratorImpl__1<Double>
{
	public Double current;
	final WmaSequence owner;
	private final TrendCalculators.WmaState closure;
	public int stateCode = 0;
	WmaEnumerator( WmaSequence owner, TypeInfo typeInfo, TrendCalculators.WmaState closure )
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

	// Iterator state machine yielding the weighted moving average of each input value.
	@Override
	public boolean moveNext()
	{
		do
		{
			switch (this.stateCode)
			{
			case 0:
				this.closure.buffer = new double[ this.closure.period ];
				this.closure.index = 0;
				this.stateCode = 1;
				break;
			case 1:
				this.closure.index = 0;
				this.stateCode = 4;
				break;
			case 2:
				this.closure.buffer[ this.closure.index ] = 0.0;
				this.stateCode = 3;
				break;
			case 3:
				this.closure.index++;
				this.stateCode = 4;
				break;
			case 4:
				this.stateCode = (this.closure.index < this.closure.period) ? 2 : 5;
				break;
			case 5:
				this.closure.total = Double.NaN;
				this.closure.numerator = Double.NaN;
				this.closure.weightsum = Double.NaN;
				this.closure.wma = Double.NaN;
				this.closure.index = 0;
				this.stateCode = 6;
				break;
			case 6:
				this.closure.enumerator = this.closure.sequence.getEnumerator();
				this.stateCode = 18;
				break;
			case 7:
				this.closure.value = this.closure.enumerator.getCurrent();
				this.stateCode = 8;
				break;
			case 8:
				if (!Double.isNaN( this.closure.value ))
				{
					this.stateCode = 9;
					break;
				}

				this.stateCode = 16;
				break;
			case 9:
				// index counts real values only, so cursor is the slot holding the value from
				// period real values ago.
				this.closure.cursor = (this.closure.index % this.closure.period);
				this.stateCode = 10;
				break;
			case 10:
				this.stateCode = (this.closure.index == 0) ? 11 : 12;
				break;
			case 11:
				// The first real value seeds every accumulator with weight 1, replacing their NaN
				// starting values.
				this.closure.weightsum = 1.0;
				this.closure.wma = this.closure.total = this.closure.numerator = this.closure.value;
				this.stateCode = 15;
				break;
			case 12:
				this.stateCode = (this.closure.index < this.closure.period) ? 13 : 14;
				break;
			case 13:
				// During warm-up, the n-th real value gets weight n: inputs 1 and 2 give (1*1 +
				// 2*2)/3 = 5/3.
				this.closure.weightsum += (double)( this.closure.index + 1 );
				this.closure.total += this.closure.value;
				this.closure.numerator += (double)( this.closure.index + 1 ) * this.closure.value;
				this.closure.wma = this.closure.numerator / this.closure.weightsum;
				this.stateCode = 15;
				break;
			case 14:
				// Adding period*value and subtracting the old total lowers every existing weight
				// by one and drops the oldest value, which had weight 1. With period 2 after
				// inputs 1 and 2, the value 3 gives 5 + 6 - 3 = 8, so the average is 8/3. From
				// here on, weightsum no longer changes.
				this.closure.wma = ((this.closure.numerator = this.closure.numerator + this.closure.period * this.closure.value - this.closure.total) / this.closure.weightsum);
				// This must run after the numerator update, which needs the total from before this
				// value. Here the evicted value leaves the total: 3 + 3 - 1 = 5.
				this.closure.total = this.closure.total + this.closure.value - this.closure.buffer[ this.closure.cursor ];
				this.stateCode = 15;
				break;
			case 15:
				// The slot written is the one just evicted, so the buffer always holds the last
				// period real values.
				this.closure.buffer[ this.closure.cursor ] = this.closure.value;
				this.closure.index++;
				this.stateCode = 16;
				break;
			case 16:
				this.current = this.closure.wma;
				this.stateCode = 17;
				return true;
			case 17:
				this.stateCode = 18;
				break;
			case 18:
				this.stateCode = (this.closure.enumerator.moveNext()) ? 7 : 19;
				break;
			case 19:
				this.stateCode = -2;
				break;
			case -2:
				return false;
			}
		} while ((this.stateCode > 0));return false;
	}
}
