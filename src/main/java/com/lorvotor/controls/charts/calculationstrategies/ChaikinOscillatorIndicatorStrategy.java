/*
 * Computes the Chaikin Oscillator from one accumulation/distribution stream that is run through
 * the shared EMA strategy twice, once with the short period and once with the long period. The
 * per-point difference of the two EMAs goes into the data source's indicator column. basedOn lists
 * the inputs of both the accumulation/distribution strategy and the EMA. The
 * accumulation/distribution source is a replaceable field, and the constructor sets it to an
 * AccumulationDistributionIndicatorStrategy.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/*        #**************************#**
  Chaikin Oscillator technical indicator
*/

public class ChaikinOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	/**
	 * Both basedOn and calculateIndicator read this field when they run, so replacing it through
	 * the setter changes both the reported inputs and the computed values.
	 */
	private StreamingIndicatorCalculationStrategy _accumulationDistributionStrategy;
	
	public ChaikinOscillatorIndicatorStrategy()
	{
		setAccumulationDistributionStrategy(new AccumulationDistributionIndicatorStrategy());
	}
	
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) {

		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		// The input names of both stages are appended in order, accumulation/distribution first
		// and then the EMA's.
		list.addRange(getAccumulationDistributionStrategy().basedOn(dataSource, supportingCalculations));
		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) 
	{
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		IEnumerable__1<Double> accumulationDistributionEnumerable =
				getAccumulationDistributionStrategy().provideStream(dataSource, supportingCalculations);

		IEnumerator__1<Double> fastEnum =
				supportingCalculations.getEMA().getStrategy().invoke(accumulationDistributionEnumerable, dataSource.getShortPeriod()).getEnumerator();

		// Both EMAs are built over the same accumulation/distribution enumerable, and each reads
		// it through its own enumerator.
		IEnumerator__1<Double> slowEnum =
				supportingCalculations.getEMA().getStrategy().invoke(accumulationDistributionEnumerable, dataSource.getLongPeriod()).getEnumerator();

		int i = 0;
		// The two enumerators advance together, and the loop stops as soon as either one runs out.
		// The column therefore gets at most as many values as the shorter stream, and index i
		// keeps each value at its source point.
		while(fastEnum.moveNext() && slowEnum.moveNext())
		{
			// Fast EMA minus slow EMA: a short-period EMA of 12.0 and a long-period EMA of 10.0 at
			// one point write 2.0 there.
			indicatorColumn.setItem(i, fastEnum.getCurrent().doubleValue() - slowEnum.getCurrent().doubleValue());
			i++;
		}

		// Reports success on every path; nothing here returns false.
		return true;
	}

	/**
	 * Gets the <see cref="StreamingIndicatorCalculationStrategy"/> from which the Accumulation Distribution 
	 * values will be calculated for Chaikin Oscillator indicator.
	 */
	public StreamingIndicatorCalculationStrategy getAccumulationDistributionStrategy()
	{
		return this._accumulationDistributionStrategy;
	}

	/**
	 * Sets the <see cref="StreamingIndicatorCalculationStrategy"/> from which the Accumulation Distribution 
	 * values will be calculated for Chaikin Oscillator indicator.
	 */
	public StreamingIndicatorCalculationStrategy setAccumulationDistributionStrategy(StreamingIndicatorCalculationStrategy value)
	{
		// Returns the value it just stored.
		this._accumulationDistributionStrategy = value;
		return this._accumulationDistributionStrategy;
	}

}
