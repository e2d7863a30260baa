/*
 * Builds a positive volume index, the mirror of the negative one. Starting at 0, each row whose
 * volume rose from the previous row adds the fractional change in close. That change is multiplied
 * by the running index once the index is nonzero. Rows without a volume rise carry the prior value
 * forward.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class PositiveVolumeIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("CloseColumn");
		list.add("VolumeColumn");
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IList__1<Double> closeColumn = dataSource.getCloseColumn();
		IList__1<Double> volumeColumn = dataSource.getVolumeColumn();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		// Positive Volume Index (PVI)
		if (indicatorColumn.getCount() > 0)
		{
			// The first row has nothing to compare with and is set to 0.
			indicatorColumn.setItem(0, 0.0);
		}

		double pvi = 0, pviPrev = 0;
		// The loop length is taken from the indicator column, and close and volume are read at the
		// same indexes, so they need at least as many rows.
		for (int i = 1; i < indicatorColumn.getCount(); i++)
		{
			if (volumeColumn.getItem(i) > volumeColumn.getItem(i - 1))
			{
				double changeInPrice = supportingCalculations.getMakeSafe().invoke(
						(closeColumn.getItem(i) - closeColumn.getItem(i - 1)) / closeColumn.getItem(i - 1));
				// Multiplying by a zero index would cancel every change, so the first qualifying
				// change is added as is. For example, close 50 to 55 adds 0.1, and a later 20%
				// rise then adds 0.02.
				if (pviPrev != 0)
				{
					changeInPrice *= pviPrev;
				}
				pvi = pvi + changeInPrice;
			}
			pviPrev = pvi;
			indicatorColumn.setItem(i, pviPrev);
		}
		return true;
	}
}
