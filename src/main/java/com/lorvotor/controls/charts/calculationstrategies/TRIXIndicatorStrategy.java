/*
 * Writes TRIX into the data source's indicator column. The close column goes through the EMA
 * strategy three times with the same period, and each output item is compared with the one before
 * it. basedOn lists the close column by name plus the EMA's own dependencies.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/*        #**************************#**
    TRIX technical indicator
*/

/**
 * TRIX: the one-period percent rate of change of a triple exponential moving average of the close.
 */
public class TRIXIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		// The close column is named by a fixed string here, not asked from the data source.
		list.add("CloseColumn");
		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		int period = dataSource.getPeriod();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
		SupportingCalculationStrategy ema = supportingCalculations.getEMA().getStrategy();

		// EMA of the EMA of the EMA of the close.
		IEnumerable__1<Double> tripleEma = ema.invoke(ema.invoke(ema.invoke(dataSource.getCloseColumn(), period), period), period);
		IEnumerator__1<Double> tripleEmaEnum = tripleEma.getEnumerator();

		int i = 0;
		// This NaN is never used, because index 0 is written before previous holds a real value.
		double previous = Double.NaN;
		while (i < indicatorColumn.getCount() && tripleEmaEnum.moveNext())
		{
			// A previous value of 0 makes the ratio infinite or NaN, and MakeSafe receives it like
			// any other value.
			double current = tripleEmaEnum.getCurrent().doubleValue();
			// The first item has no previous value and is written as 0; e.g. 101 after 100 gives 1.
			indicatorColumn.setItem(i, i == 0 ? 0.0 : supportingCalculations.getMakeSafe().invoke((current - previous) / previous * 100.0));
			// Kept after writing, so the next index measures its change against this one.
			previous = current;
			i++;
		}

		// Always true; indices beyond the triple EMA's length keep their old values.
		return true;
	}
}
