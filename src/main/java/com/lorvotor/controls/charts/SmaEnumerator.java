/*
 * Lazily yields the simple moving average of the last period real values of a Double sequence, one
 * output per input. Like the moving sum, it keeps a zero-filled ring buffer in SmaState, but each
 * slot stores the value already divided by period. Once the window is full, the average slides by
 * adding the new share and subtracting the evicted one. Before that, the output is the mean of the
 * values seen so far. NaN inputs repeat the last average.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class SmaEnumerator extends EnumeratorImpl__1<Double>
{
	public Double current;
	final SmaSequence owner;
	private final TrendCalculators.SmaState closure;
	public int stateCode = 0;
	SmaEnumerator( SmaSequence owner, TypeInfo typeInfo, TrendCalculators.SmaState closure )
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

	// Iterator state machine yielding the simple moving average of each input value.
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
				this.closure.index = 0;
				this.closure.sma = Double.NaN;
				this.stateCode = 6;
				break;
			case 6:
				this.closure.enumerator = this.closure.sequence.getEnumerator();
				this.stateCode = 16;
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

				this.stateCode = 14;
				break;
			case 9:
				// next is this value's share of a full window; the buffer holds these shares, not
				// raw values.
				this.closure.next = this.closure.value / this.closure.period;
				this.closure.cursor = (this.closure.index % this.closure.period);
				this.stateCode = 10;
				break;
			case 10:
				this.stateCode = (this.closure.index < this.closure.period) ? 11 : 12;
				break;
			case 11:
				// Warm-up uses the raw value in a running mean, for example 2 then 4 gives 3.
				// After period values this equals the sum of the stored shares, so the sliding
				// branch continues from it.
				this.closure.sma = Double.isNaN( this.closure.sma ) ? this.closure.value : ((this.closure.sma * this.closure.index + this.closure.value) / (this.closure.index + 1.0));
				this.stateCode = 13;
				break;
			case 12:
				// With period 2 and inputs 2, 4, 8, the shares are 1, 2, 4, so the third output is
				// 3 + 4 - 1 = 6, the mean of 4 and 8.
				this.closure.sma = this.closure.sma + this.closure.next - this.closure.buffer[ this.closure.cursor ];
				this.stateCode = 13;
				break;
			case 13:
				// Warm-up values are also stored as shares, so every later eviction subtracts
				// value/period.
				this.closure.buffer[ this.closure.cursor ] = this.closure.next;
				this.closure.index++;
				this.stateCode = 14;
				break;
			case 14:
				this.current = this.closure.sma;
				this.stateCode = 15;
				return true;
			case 15:
				this.stateCode = 16;
				break;
			case 16:
				this.stateCode = (this.closure.enumerator.moveNext()) ? 7 : 17;
				break;
			case 17:
				this.stateCode = -2;
				break;
			case -2:
				return false;
			}
		} while ((this.stateCode > 0));return false;
	}
}
