/*
 * Computes the Full Stochastic Oscillator by smoothing the %K stream of a replaceable streaming
 * strategy with the shared EMA over the data source's short period. The smoothed values go into
 * the indicator column. basedOn combines the inputs the %K strategy reports with those of the EMA.
 * The constructor installs a PercentKCalculationStrategy, which the setter can replace before a
 * calculation.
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
 Full Stochastic Oscillator technical indicator
*/

public class FullStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	/**
	 * Both basedOn and calculateIndicator read this field when they run.
	 */
	private StreamingIndicatorCalculationStrategy _percentKStrategy;
	
	public FullStochasticOscillatorIndicatorStrategy()
	{
		setPercentKStrategy(new PercentKCalculationStrategy());
	}

	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) {

		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.addRange(getPercentKStrategy().basedOn(dataSource, supportingCalculations));
		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) 
	{
		IEnumerable__1<Double> percentKStream = getPercentKStrategy().provideStream(dataSource, supportingCalculations);

		// The smoothing uses the EMA from the supporting calculations, and the short period sets
		// its length; the long period is not read.
		IEnumerator__1<Double> percentDStreamEnum =
				supportingCalculations.getEMA().getStrategy().invoke(percentKStream, dataSource.getShortPeriod()).getEnumerator();

		int i = 0;
		// Slot i receives the i-th smoothed value, so the EMA stream's length decides how many
		// slots are written.
		while(percentDStreamEnum.moveNext())
		{
			double current = percentDStreamEnum.getCurrent().doubleValue();
			dataSource.getIndicatorColumn().setItem(i, current);
			i++;
		}

		return true;
	}

	/**
	 * Gets the <see cref="StreamingIndicatorCalculationStrategy"/> from which the Percent K values 
	 * will be calculated for Full Stochastic Oscillator indicator.
	 */
	public StreamingIndicatorCalculationStrategy getPercentKStrategy()
	{
		return this._percentKStrategy;
	}

	/**
	 * Sets the <see cref="StreamingIndicatorCalculationStrategy"/> from which the Percent K values 
	 * will be calculated for Full Stochastic Oscillator indicator.
	 */
	public StreamingIndicatorCalculationStrategy setPercentKStrategy(StreamingIndicatorCalculationStrategy value)
	{
		this._percentKStrategy = value;
		return this._percentKStrategy;
	}
}
