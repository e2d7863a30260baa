/*
 * Fills a data source's indicator column with Bollinger band width. basedOn gathers the dependency
 * names of the typical column and of both supporting calculations. calculateIndicator runs the SMA
 * and STDEV strategies over the typical column with the source's period. It then walks the two
 * streams in lockstep and writes one value per index.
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
    Bollinger Band Width technical indicator
*/

/**
 * Band width of the Bollinger bands over the typical price: (upper - lower) / middle, where the
 * middle band is the SMA over the period and the bands lie multiplier standard deviations away,
 * so the width is 2 * multiplier * STDEV / SMA.
 */
public class BollingerBandWidthIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.addRange(dataSource.getTypicalColumn().getBasedOn());
		list.addRange(supportingCalculations.getSMA().getBasedOn());
		list.addRange(supportingCalculations.getSTDEV().getBasedOn());
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		int period = dataSource.getPeriod();
		double multiplier = dataSource.getMultiplier();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		// Both streams use the same column and period, so item i of each belongs to the same
		// position.
		IEnumerator__1<Double> smaEnum =
				supportingCalculations.getSMA().getStrategy().invoke(dataSource.getTypicalColumn(), period).getEnumerator();
		IEnumerator__1<Double> stdevEnum =
				supportingCalculations.getSTDEV().getStrategy().invoke(dataSource.getTypicalColumn(), period).getEnumerator();

		int i = 0;
		// One value per item, from index 0, for as long as both streams and the column last.
		while (i < indicatorColumn.getCount() && smaEnum.moveNext() && stdevEnum.moveNext())
		{
			// The raw ratio is infinite or NaN when the SMA is 0; every value goes through
			// MakeSafe before it is stored.
			double sma = smaEnum.getCurrent().doubleValue();
			double stdev = stdevEnum.getCurrent().doubleValue();
			// e.g. SMA 50, STDEV 2.5 and multiplier 2 give (55 - 45) / 50 = 0.2.
			indicatorColumn.setItem(i, supportingCalculations.getMakeSafe().invoke((2.0 * multiplier * stdev) / sma));
			i++;
		}

		// Always reports success; indices past the shorter stream are left as they were.
		return true;
	}
}
