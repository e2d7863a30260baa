/*
 * Computes Chaikin Volatility by smoothing each point's high minus low with the shared EMA over
 * the data source's period. Each smoothed value becomes a percentage change against the smoothed
 * value period points earlier. A ring buffer of length period holds those earlier EMA values. The
 * first period points are written as 0 because they have no earlier value yet.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/*        #**************************#**
 Chaikin Volatility technical indicator
*/

public class ChaikinVolatilityIndicatorStrategy extends IndicatorCalculationStrategy
{
	
	

	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) {

		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("HighColumn");
		list.add("LowColumn");
		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) 
	{
		// Holds the data source so the anonymous index function below reads it through a field.
		class CalculateIndicatorClosure
		{
			public FinancialCalculationDataSource dataSource;
		}

		CalculateIndicatorClosure closure = new CalculateIndicatorClosure();
		closure.dataSource = dataSource;

		// The shared to-enumerable helper receives an index function giving high minus low at each
		// index, together with the data source's item count.
		IEnumerable__1<Double> highMinusLowEnumerable =
				supportingCalculations.getToEnumerable().invoke(new Func__2<Integer, Double>()
				{
					@Override
					public Double invoke(Integer index) {
						return closure.dataSource.getHighColumn().getItem(index) - closure.dataSource.getLowColumn().getItem(index);
					}
				}, closure.dataSource.getCount());

		IEnumerator__1<Double> emaEnum =
				supportingCalculations.getEMA().getStrategy().invoke(highMinusLowEnumerable, dataSource.getPeriod()).getEnumerator();

		IList__1<Double> indicatorColumn =dataSource.getIndicatorColumn();
		// Ring buffer of the last period EMA values: slot idx % period keeps the EMA from period
		// steps back until it is overwritten at the end of the iteration. A period of 0 makes the
		// modulo below throw ArithmeticException once a value arrives.
		double[] cache = new double[dataSource.getPeriod()];
		for (int i = 0; i < dataSource.getPeriod(); i++)
		{
			cache[i] = (double) 0;
		}
		int idx = 0;
		while(emaEnum.moveNext())
		{
			int cachedIdx = (idx % dataSource.getPeriod());
			// Percent change against period steps back: an EMA of 12 now and 10 then gives (12 -
			// 10) / 10 * 100 = 20. While the slot is still 0 the quotient is not finite, and the
			// result passes through getMakeSafe.
			double item= supportingCalculations.getMakeSafe().invoke((emaEnum.getCurrent() - cache[cachedIdx]) / cache[cachedIdx] * 100).doubleValue();
			// Indices below period get 0 because their cache slot has not yet received an EMA
			// value.
			indicatorColumn.setItem(idx, idx < dataSource.getPeriod() ? 0d : item);
			// Stored after the read, so the next visit to this slot, period steps later, compares
			// against this value.
			cache[cachedIdx] = emaEnum.getCurrent().doubleValue();
			idx++;
		}

		return true;
	}
}
