/*
 * Computes the Detrended Price Oscillator: each close minus the simple moving average of closes
 * from period / 2 + 1 points earlier. The first period / 2 + 2 points are set to 0. The shared SMA
 * strategy streams the averages, and a ring buffer of length period / 2 + 1 delays them so each
 * close lines up with the older average.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/*        #**************************#**
     Detrended Price Oscillator (DPO.)   
*/

public class DetrendedPriceOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	
	
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) {

		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("CloseColumn");
		list.addRange(supportingCalculations.getSMA().getBasedOn());
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations) 
	{
		int period = dataSource.getPeriod();

		IList__1<Double> closeColumn =dataSource.getCloseColumn();
		IList__1<Double> indicatorColumn =dataSource.getIndicatorColumn();

		IEnumerator__1<Double> smaPriceEnum =
				supportingCalculations.getSMA().getStrategy().invoke(closeColumn, period).getEnumerator();


		// With period 10 the buffer has 6 slots. The warm-up fills slots 0 to 5 and then slot 0
		// again at index 6, so at index 7 slot 1 still holds the SMA from index 1.
		double[] cache = new double[period / 2 + 1];
		for (int i = 0; i < cache.length; i++)
		{
			cache[i] = (double) 0;
		}

		// Warm-up phase: writes 0 and fills the cache from index 0, so slot i % cache.length holds
		// the SMA at i and each close is compared with the SMA period / 2 + 1 items back.
		for (int i = 0; i < Math.min(period / 2 + 1 + 1, indicatorColumn.getCount()); i++)
		{
			int cachedIndex = i % cache.length;
			indicatorColumn.setItem(i, 0.0);
			// The enumerator advances once per index in both loops, so the value stored is always
			// the SMA at i.
			smaPriceEnum.moveNext();
			cache[cachedIndex] = smaPriceEnum.getCurrent().doubleValue();
		}

		// Starts where the warm-up bound stops. When the column has no more than period / 2 + 2
		// items this loop does not run, and every written value is 0.
		for (int i = (period / 2) + 2; i < indicatorColumn.getCount(); i++)
		{
			int cachedIndex = i % cache.length;
			// The slot is read before this index's SMA replaces it at the end of the iteration.
			indicatorColumn.setItem(i, closeColumn.getItem(i) - cache[cachedIndex]);
			smaPriceEnum.moveNext();
			cache[cachedIndex] = smaPriceEnum.getCurrent().doubleValue();
		}

		return true;
	}
}
