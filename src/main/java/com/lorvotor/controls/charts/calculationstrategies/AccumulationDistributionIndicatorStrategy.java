/*
 * Computes the accumulation/distribution line from the close, low, high and volume columns as a
 * lazily produced stream of running totals. provideStream returns an enumerable, and each
 * enumerator it hands out keeps its own ProvideStreamState, so separate enumerations do not share
 * running totals. calculateIndicator drains that stream and writes each value into the indicator
 * column at the matching row. basedOn reports the input column names the result depends on.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class AccumulationDistributionIndicatorStrategy extends StreamingIndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalcs)
	{
		// Names the four price and volume inputs; the indicator column is not listed, although
		// provideStream also caps the row count by its length.
		List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
		basedOn.add("CloseColumn");
		basedOn.add("LowColumn");
		basedOn.add("HighColumn");
		basedOn.add("VolumeColumn");
		return basedOn;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalcs)
	{
		// Values are written by position from row 0, and the stream stops at the indicator
		// column's length, so each index falls within that column. Rows beyond the shortest input
		// column are left untouched, and the method returns true however many rows were written.
		IEnumerator__1<Double> enumerator = provideStream(dataSource, supportingCalcs).getEnumerator();
		int i = 0;
		while (enumerator.moveNext())
		{
			double item = enumerator.getCurrent().doubleValue();
			dataSource.getIndicatorColumn().setItem(i, item);
			i++;
		}
		return true;
	}

	@Override
	public IEnumerable__1<Double> provideStream(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				// A fresh state object on every getEnumerator call means each enumeration starts
				// again from a zero total.
				final ProvideStreamState closure = new ProvideStreamState();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;
		
				// State machine yielding the running accumulation/distribution value for each row.
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public Double current;
					// State 0 initialises, state 5 tests the loop bound, state 2 computes and
					// yields a row, states 3 and 4 advance to the next row, and state 6 moves to
					// -2.
					public int state = 0;
					
					public Double getCurrent()
					{
						return current;
					}
					
					public Object getCurrentObject()
					{
						return this.current;
					}
					
					public boolean moveNext()
					{
						// Non-yielding states are stepped through until one returns true or the
						// state drops to zero or below. Once the state is -2, later calls match no
						// case and return false at once.
						do
						{
							switch (state)
							{
							case 0:
								closure.ad = 0.0;
								closure.min = Double.POSITIVE_INFINITY;
								closure.max = Double.NEGATIVE_INFINITY;
					
								closure.indicatorCount = (closure.dataSource.getIndicatorColumn() != null) ? closure.dataSource.getIndicatorColumn().getCount() : 0;
								closure.closeCount = (closure.dataSource.getCloseColumn() != null) ? closure.dataSource.getCloseColumn().getCount() : 0;
								closure.lowCount = (closure.dataSource.getLowColumn() != null) ? closure.dataSource.getLowColumn().getCount() : 0;
								closure.highCount = (closure.dataSource.getHighColumn() != null) ? closure.dataSource.getHighColumn().getCount() : 0;
								closure.volumeCount = (closure.dataSource.getVolumeColumn() != null) ? closure.dataSource.getVolumeColumn().getCount() : 0;
								// Rows processed are capped by the shortest of the indicator,
								// close, low, high and volume columns, and a missing column counts as
								// zero rows. For example, lengths 10, 8, 10, 10 and 9 give 8 rows.
								closure.count = java.lang.Math.min(closure.indicatorCount, java.lang.Math.min(closure.closeCount, java.lang.Math.min(closure.lowCount, java.lang.Math.min(closure.highCount, closure.volumeCount))));
								
								closure.i = 0;
								state = 5;
								break;

							case 5:
								state = (closure.i < closure.count) ? 2 : 6;
								break;

							case 2:
								closure.C = closure.dataSource.getCloseColumn().getItem(closure.i);
								closure.L = closure.dataSource.getLowColumn().getItem(closure.i);
								closure.H = closure.dataSource.getHighColumn().getItem(closure.i);
								closure.V = closure.dataSource.getVolumeColumn().getItem(closure.i);
								// Close location value: with C=13, L=10 and H=14 it gives
								// ((13-10)-(14-13))/(14-10) = 0.5. It lies between -1 and 1
								// whenever low ≤ close ≤ high.
								closure.CLV = ((closure.C - closure.L) - (closure.H - closure.C)) / (closure.H - closure.L);
								// The CLV-weighted volume, for example 0.5 × 100 = 50, passes
								// through the supporting calculations' makeSafe function before it
								// is added. Each yielded value is therefore the cumulative sum up
								// to and including row i.
								closure.ad += closure.supportingCalculations.getMakeSafe().invoke(closure.CLV * closure.V).doubleValue();
								closure.min = java.lang.Math.min(closure.min, closure.ad);
								closure.max = java.lang.Math.max(closure.max, closure.ad);
					
								current = closure.ad;
								// The next moveNext call resumes at state 3, which leads to the
								// row increment in state 4.
								state = 3;
								return true;
					
							case 3:
								state = 4;
								break;

							case 4:
								closure.i++;
								state = 5;
								break;

							case 6:
								state = -2;
								break;
							}
						} while (state > 0);
						return false;
					}
				};
			}

			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
		};
	}
	
	/**
	 * Holds the enumerator's locals between moveNext calls, so the loop index and running total
	 * survive each yield.
	 */
	class ProvideStreamState
	{
		public FinancialCalculationDataSource dataSource;
		public FinancialCalculationSupportingCalculations supportingCalculations;
		public double ad;
		public double min;
		public double max;
		public int indicatorCount;
		public int closeCount;
		public int lowCount;
		public int highCount;
		public int volumeCount;
		public int count;
		public int i;
		public double C;
		public double L;
		public double H;
		public double V;
		public double CLV;
	}
}
