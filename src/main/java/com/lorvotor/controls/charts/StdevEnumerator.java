/*
 * Lazily yields a rolling standard deviation of a Double sequence, one output per input: the root
 * mean square of the buffered prices' distances from the matching simple moving average. It steps
 * two enumerators together, the raw prices and sMA of the same prices, and stores the prices in a
 * ring buffer in StdevState. Until the buffer fills, it averages over only the prices seen so far;
 * afterwards it averages over all period slots. The source is therefore enumerated twice at once
 * and must allow that.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class StdevEnumerator extends EnumeratorImpl__1<Double>
{
	public Double current;
	final StdevSequence owner;
	private final TrendCalculators.StdevState closure;
	public int stateCode = 0;
	StdevEnumerator( StdevSequence owner, TypeInfo typeInfo, TrendCalculators.StdevState closure )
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

	// Iterator state machine yielding the standard deviation of the buffered prices around the simple moving average.
	@Override
	public boolean moveNext()
	{
		do
		{
			switch (this.stateCode)
			{
			case 0:
				// The SMA enumerator uses the same sequence and period, so its n-th value lines up
				// with the n-th price.
				this.closure.smaEnumerator = TrendCalculators.sMA( this.closure.sequence, this.closure.period ).getEnumerator();
				this.closure.priceEnumerator = this.closure.sequence.getEnumerator();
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
				this.stateCode = 6;
				break;
			case 6:
			case 23:
				this.stateCode = 24;
				break;
			case 7:
				// This line stores the price and advances index in one step, so index now counts
				// the prices received, this one included. NaN prices are stored as they are. sumSq
				// is rebuilt from zero for each output.
				this.closure.buffer[ this.closure.index++ % this.closure.period ] = this.closure.priceEnumerator.getCurrent();
				this.closure.sumSq = 0.0;
				this.stateCode = 8;
				break;
			case 8:
				// While index is below period, only slots 0 to index-1 hold prices. The full
				// branch runs from the period-th price on.
				this.stateCode = (this.closure.index < this.closure.period) ? 9 : 16;
				break;
			case 9:
				this.closure.effectivePeriod = 0;
				this.stateCode = 10;
				break;
			case 10:
				this.closure.sumIndex = 0;
				this.stateCode = 13;
				break;
			case 11:
			{
				double smaValue = this.closure.smaEnumerator.getCurrent();
				// Every stored price is compared with the current SMA value, not with the SMA at
				// the time that price arrived.
				this.closure.diff = smaValue - this.closure.buffer[ this.closure.sumIndex ];
				this.closure.sumSq += this.closure.diff * this.closure.diff;
				this.closure.effectivePeriod++;
				this.stateCode = 12;
				break;
			}
			case 12:
				this.closure.sumIndex++;
				this.stateCode = 13;
				break;
			case 13:
				this.stateCode = (this.closure.sumIndex < this.closure.index) ? 11 : 14;
				break;
			case 14:
				// Example with period 2, first price 1: the SMA is 1 and one slot has distance 0,
				// so the output is 0.
				this.current = Math.sqrt( this.closure.sumSq / this.closure.effectivePeriod );
				this.stateCode = 15;
				return true;
			case 15:
			case 22:
				this.stateCode = 23;
				break;
			case 16:
				this.stateCode = 17;
				break;
			case 17:
				this.closure.sumIndex = 0;
				this.stateCode = 20;
				break;
			case 18:
			{
				double smaValue = this.closure.smaEnumerator.getCurrent();
				this.closure.diff = smaValue - this.closure.buffer[ this.closure.sumIndex ];
				this.closure.sumSq += this.closure.diff * this.closure.diff;
				this.stateCode = 19;
				break;
			}
			case 19:
				this.closure.sumIndex++;
				this.stateCode = 20;
				break;
			case 20:
				this.stateCode = (this.closure.sumIndex < this.closure.period) ? 18 : 21;
				break;
			case 21:
				// Continuing the example, second price 3: the SMA is 2, the distances are 1 and -1
				// and sumSq is 2, so the output is sqrt(2/2) = 1.
				this.current = Math.sqrt( this.closure.sumSq / this.closure.period );
				this.stateCode = 22;
				return true;
			case 24:
				// The && stops at the first enumerator that ends; when the prices run out, the SMA
				// enumerator is not advanced.
				this.stateCode = (this.closure.priceEnumerator.moveNext() && this.closure.smaEnumerator.moveNext()) ? 7 : 25;
				break;
			case 25:
				this.stateCode = -2;
				break;
			case -2:
				return false;
			}
		} while ((this.stateCode > 0));return false;
	}
}
