/*
 * Produces stochastic %K values as a lazy stream and copies them into the indicator column. Each
 * getEnumerator call on the stream builds a fresh closure and a hand-written state machine. Each
 * moveNext resumes from the saved state, scans the recent highs and lows while skipping NaN,
 * yields one value for the current row and moves on. calculateIndicator drains the stream and
 * writes the nth value at row n.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class PercentKCalculationStrategy extends StreamingIndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("HighColumn");
		list.add("LowColumn");
		list.add("CloseColumn");
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> stream = provideStream(dataSource, supportingCalculations).getEnumerator();
		int index = 0;
		// The stream yields one value per row up to dataSource.getCount(), so index matches the
		// row each value was computed for.
		while (stream.moveNext())
		{
			double currentPercentK = stream.getCurrent();
			dataSource.getIndicatorColumn().setItem(index, currentPercentK);
			index++;
		}
		return true;
	}
	
	/**
	 * Holds the state machine's loop variables as fields. moveNext returns in the middle of the
	 * row loop and must find index, offset and the running extremes intact on the next call.
	 */
	class ProvideStreamClosure
				{
					public FinancialCalculationDataSource dataSource;
					public FinancialCalculationSupportingCalculations supportingCalculations;
					
					public int period;
					public IList__1<Double> highColumn;
					public IList__1<Double> lowColumn;
					
					public int ago;
					public int index;
					public int offset;
					public double highestHigh;
					public double lowestLow;
				}

	@Override
	public IEnumerable__1<Double> provideStream(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{

		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator__1<Double> getEnumerator()
			{
				// A new closure per enumerator keeps separate enumerations of the same stream from
				// sharing position.
				ProvideStreamClosure closure = new ProvideStreamClosure();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;
		
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public Double current;
					// In the state machine, 0 sets up, 1 tests the row loop, 2 to 12 scan the
					// window, 13 yields, 14 advances and -2 means finished. moveNext cycles
					// through states until it yields or finishes.
					public int state = 0;
		
					public Double getCurrent()
					{
						return current;
					}
					
					public java.lang.Object getCurrentObject()
					{
						return current;
					}
		
					public boolean moveNext()
					{
						while (true)
						{
							switch (state)
							{
								case 0:
									// Period and columns are read on the first moveNext, not when
									// the stream is created.
									closure.period = closure.dataSource.getPeriod();
									closure.highColumn = closure.dataSource.getHighColumn();
									closure.lowColumn = closure.dataSource.getLowColumn();
		
									closure.index = 0;
									state = 1;
									continue;
		
								case 1:
									if (closure.index < closure.dataSource.getCount())
									{
										state = 2;
										continue;
									}
		
									state = -2;
									continue;
		
								case 2:
									// Period start determination
									closure.ago = Math.min(closure.period, closure.index);
		
									// The extremes start at opposite limits so the first non-NaN
									// value replaces each one. At row 0 nothing is scanned, so
									// they stay there and the result depends on makeSafe.
									closure.highestHigh = - Double.MAX_VALUE;
									closure.lowestLow = Double.MAX_VALUE;
		
									closure.offset = 0;
									state = 3;
									continue;
		
								case 3:
									// With ago = min(period, index) and offsets 0 to ago-1, the
									// window is rows index-ago+1 through index. For period 14, row
									// 5 scans rows 1 to 5, row 20 scans rows 7 to 20, and row 0
									// scans nothing.
									if (closure.offset < closure.ago)
									{
										state = 4;
										continue;
									}
		
									state = 13;
									continue;
		
								case 4:
		
									// NaN highs are skipped because Math.max with a NaN argument
									// returns NaN.
									if (! Double.isNaN(closure.highColumn.getItem(closure.index - closure.offset)))
									{
										state = 5;
										continue;
									}
		
									state = 7;
									continue;
		
								case 5:
									closure.highestHigh = Math.max(closure.highestHigh, closure.highColumn.getItem(closure.index - closure.offset));
									state = 7;
									continue;
		
								case 7:
									if (! Double.isNaN(closure.lowColumn.getItem(closure.index - closure.offset)))
									{
										state = 8;
										continue;
									}
		
									state = 10;
									continue;
		
								case 8:
									closure.lowestLow = Math.min(closure.lowestLow, closure.lowColumn.getItem(closure.index - closure.offset));
									state = 10;
									continue;
		
									// % K = 100 * ((closing price - lowest price) / (highest price - lowest price));
								case 10:
									closure.offset++;
									state = 12;
									continue;
		
								case 12:
									state = 3;
									continue;
		
								case 13:
									final Func__2<Double, Double> makeSafe = closure.supportingCalculations.getMakeSafe();
									final double currentClose = closure.dataSource.getCloseColumn().getItem(closure.index);
									// For example, high 20, low 10 and close 15 give 50. A flat
									// window with equal extremes divides by zero, and makeSafe
									// receives that result.
									double currentPercentK = makeSafe.invoke((currentClose - closure.lowestLow) / (closure.highestHigh - closure.lowestLow) * 100);
									current = currentPercentK;
									state = 14;
									// Returning here leaves state 14, so the next moveNext
									// advances index before testing the loop.
									return true;
		
								case 14:
									closure.index++;
									state = 1;
									continue;
		
								case -1:
		
								// Once finished, the state stays -2, so further moveNext calls
								// keep returning false.
								case -2:
									return false;
		
							}
						}
					}
		
				};
			}
		
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		
		};

	}
}
