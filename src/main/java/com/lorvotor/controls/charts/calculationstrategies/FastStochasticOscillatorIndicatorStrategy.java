/*
 * Computes the Fast Stochastic Oscillator by copying the %K stream of a replaceable streaming
 * strategy straight into the data source's indicator column, with no further smoothing. The
 * constructor installs a PercentKCalculationStrategy. basedOn forwards whatever inputs the current
 * %K strategy reports, so the listed inputs follow the strategy when it is swapped through the
 * setter.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/*        #**************************#**
 Fast Stochastic Oscillator technical indicator
*/

public class FastStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	/**
	 * Both basedOn and calculateIndicator read this field when they run.
	 */
	private StreamingIndicatorCalculationStrategy _percentKStrategy;
	
	public FastStochasticOscillatorIndicatorStrategy()
	{
		setPercentKStrategy(new PercentKCalculationStrategy());
	}
	
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) {

		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.addRange(getPercentKStrategy().basedOn(dataSource, supportingCalculations));
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) 
	{
		// Only the %K strategy's stream is read; nothing is smoothed.
		IEnumerable__1<Double> percentKStream = getPercentKStrategy().provideStream(dataSource, supportingCalculations);

		IEnumerator__1<Double> percentKStreamEnum = percentKStream.getEnumerator();

		int i = 0;
		// Writes one slot per streamed value, starting at 0. The stream's length decides how many
		// slots are written, and slots past it keep their earlier contents.
		while(percentKStreamEnum.moveNext())
		{
			double current = percentKStreamEnum.getCurrent().doubleValue();
			dataSource.getIndicatorColumn().setItem(i, current);
			i++;
		}

		return true;
	}

	/**
	 * Gets the <see cref="StreamingIndicatorCalculationStrategy"/> from which the Percent K values 
	 * will be calculated for Fast Stochastic Oscillator indicator.
	 */
	public StreamingIndicatorCalculationStrategy getPercentKStrategy()
	{
		return this._percentKStrategy;
	}

	/**
	 * Sets the <see cref="StreamingIndicatorCalculationStrategy"/> from which the Percent K values 
	 * will be calculated for Fast Stochastic Oscillator indicator.
	 */
	public StreamingIndicatorCalculationStrategy setPercentKStrategy(StreamingIndicatorCalculationStrategy value)
	{
		this._percentKStrategy = value;
		return this._percentKStrategy;
	}
}
