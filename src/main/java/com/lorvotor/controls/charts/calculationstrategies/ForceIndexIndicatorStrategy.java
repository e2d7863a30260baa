/*
 * Computes the Force Index: volume times the change in close from the previous point, smoothed by
 * the shared EMA over the data source's period, then copied into the indicator column. fI builds
 * the raw sequence as an enumerable whose enumerators are hand-written state machines. Each
 * getEnumerator call creates a new closure and a new state, so the sequence can be enumerated more
 * than once. The columns are read only when an enumerator is first advanced.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/*        #**************************#**
    Force Index technical indicator
*/

public class ForceIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	
	
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) {

		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("CloseColumn");
		list.add("VolumeColumn");

		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) 
	{
		IEnumerable__1<Double> forceIndex = fI(dataSource);
			// getPeriod returns an int, which is always finite, so only a period of 0 skips
			// smoothing and writes the raw force index.
			if (dataSource.getPeriod() != 0 && !Double.isNaN(dataSource.getPeriod()) && !Double.isInfinite(dataSource.getPeriod()))
		{
			// The EMA wraps the lazy sequence, so no force index values are computed until the
			// loop below pulls them.
			forceIndex =
					supportingCalculations.getEMA().getStrategy().invoke(forceIndex, dataSource.getPeriod());
		}

			IList__1<Double> indicatorColumn =dataSource.getIndicatorColumn();
			IEnumerator__1<Double> forceIndexEnum = forceIndex.getEnumerator();
		int i = 0;
		// Writes one slot per yielded value, starting at index 0.
		while(forceIndexEnum.moveNext())
		{
			indicatorColumn.setItem(i, forceIndexEnum.getCurrent().doubleValue());
			i++;
		}

		return true;
	}

	/**
	 * Returns a deferred sequence over the close and volume columns; nothing is read from the data
	 * source until an enumerator is first advanced.
	 */
	protected IEnumerable__1<Double> fI(final FinancialCalculationDataSource dataSource)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)){

			@Override
			public IEnumerator__1<Double> getEnumerator() 
			{
				class ForceIndexClosure
				{
					public FinancialCalculationDataSource dataSource;
					public IList__1<Double> closeColumn;
					public IList__1<Double> volumeColumn;
					public IList__1<Double> indicatorColumn;
					public int count;
					public int i;
				}

				// Created per enumerator, so count and i are never shared between two
				// enumerations.
				final ForceIndexClosure closure = new ForceIndexClosure();
				closure.dataSource = dataSource;

				// iterator state machine: yields 0 for the first point, then volume * (close - previous close)
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) 
				{

					private Double current;
					// State 0 means not started, -2 means finished, and 6 and 10 are the points
					// just after a value has been yielded. moveNext steps through states until it
					// yields a value or the state drops to 0 or below.
					private int state = 0;
					
					@Override
					public Double getCurrent() {

						return current;
					}

					@Override
					public Object getCurrentObject() {

						return current;
					}

					@Override
					public boolean moveNext() 
					{
						do
						{
							switch(this.state)
							{
								// First advance: fetches the columns and resets count.
								case 0:
									closure.count = 0;
									closure.closeColumn = closure.dataSource.getCloseColumn();
									closure.volumeColumn = closure.dataSource.getVolumeColumn();
									closure.indicatorColumn = closure.dataSource.getIndicatorColumn();
									this.state = 1;
									break;
								case 1:
									// A missing close or volume column leaves count at 0, so
									// nothing is yielded.
									if (closure.closeColumn == null || closure.volumeColumn == null)
										{
											this.state = 3;	
											break;
										}
									this.state = 2;
									break;
								case 2:
									// Uses the shorter column's length so that both columns can be
									// indexed with i.
									closure.count = Math.min(closure.closeColumn.getCount(), closure.volumeColumn.getCount());
									this.state = 3;
									break;
								case 3:
									this.state = 4;
									break;
								case 4:
									// With a count of 0 the sequence ends without yielding even
									// the leading 0.
									if (closure.count > 0)
									{
										this.state = 5;
									}
									else
									{
										this.state = 7;
										break;
									}
									
									break;
								// The first point has no previous close, so its force index is 0.
								case 5:
									this.current = (double) 0;
									this.state = 6;
									return true;
								case 6:
									this.state = 7;
									break;
								case 7:
									this.state = 8;
									break;
								case 8:
									// The loop index starts at 1 because each value needs the
									// close at i - 1.
									closure.i = 1;
									this.state = 12;
									break;
								case 9:
									double volume = closure.volumeColumn.getItem(closure.i);
									double item = closure.closeColumn.getItem(closure.i);
									double lastItem = closure.closeColumn.getItem(closure.i - 1);
									// Example: a close of 10 followed by 12, with volume 500 at
									// the second point, gives 500 * (12 - 10) = 1000.
									this.current = volume * (item - lastItem);
									this.state = 10;
									return true;
								case 10:
									this.state = 11;
									break;
								case 11:
									closure.i++;
									this.state = 12;
									break;
								case 12:
									// Loop test: with a count of 1 only the leading 0 is yielded.
									this.state = closure.i < closure.count ? 9 : 13;
									break;
								case 13:
									// -2 ends the do loop. Later calls match no case and leave the
									// loop at once, so moveNext keeps returning false after the
									// end.
									this.state = -2;
									break;
							}
						}
						while(this.state > 0);

						return false;
					}
				};
				

				
			}

			@Override
			public IEnumerator getEnumeratorObject() {

				return getEnumerator();
			}
			
		};
	}
}
