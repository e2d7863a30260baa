/*
 * Lazily yields the sum of the most recent period real values of a Double sequence, one output per
 * input. The state machine first allocates and zero-fills a ring buffer in MovingSumState. For
 * each real value, it then adds the value to the running sum and, once the window is full,
 * subtracts the value being overwritten. NaN inputs skip the update and repeat the last sum, which
 * is NaN before any real value.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class MovingSumEnumerator extends EnumeratorImpl__1<Double>
{
	public Double current;
	final MovingSumSequence owner;
	private final TrendCalculators.MovingSumState closure;
	public int stateCode = 0;
	MovingSumEnumerator( MovingSumSequence owner, TypeInfo typeInfo, TrendCalculators.MovingSumState closure )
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

	// Iterator state machine yielding the sum over the last period values.
	@Override
	public boolean moveNext()
	{
		do
		{
			switch (this.stateCode)
			{
			case 0:
				// A negative period throws NegativeArraySizeException here. A zero period
				// allocates an empty buffer and then throws ArithmeticException on the modulo at
				// the first real value.
				this.closure.buffer = new double[ this.closure.period ];
				this.closure.index = 0;
				this.stateCode = 1;
				break;
			case 1:
				// States 1 to 4 form a loop that writes 0.0 to every slot, reusing index as the
				// counter before state 5 resets it.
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
				this.closure.ms = Double.NaN;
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
				this.closure.next = this.closure.value;
				// index counts real values only, so cursor is the ring slot holding the value from
				// period real values ago.
				this.closure.cursor = (this.closure.index % this.closure.period);
				this.stateCode = 10;
				break;
			case 10:
				this.stateCode = (this.closure.index < this.closure.period) ? 11 : 12;
				break;
			case 11:
				// Warm-up: the sum simply grows, and the first real value replaces the NaN start.
				this.closure.ms = Double.isNaN( this.closure.ms ) ? this.closure.next : (this.closure.ms + this.closure.next);
				this.stateCode = 13;
				break;
			case 12:
				// Sliding update: with period 2, inputs 1, 2, 3 give 1, 3, then 3 + 3 - 1 = 5.
				this.closure.ms = this.closure.ms + this.closure.next - this.closure.buffer[ this.closure.cursor ];
				this.stateCode = 13;
				break;
			case 13:
				// This write must come after the subtraction above, which still needs the old
				// value in this slot.
				this.closure.buffer[ this.closure.cursor ] = this.closure.next;
				this.closure.index++;
				this.stateCode = 14;
				break;
			case 14:
				this.current = this.closure.ms;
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
