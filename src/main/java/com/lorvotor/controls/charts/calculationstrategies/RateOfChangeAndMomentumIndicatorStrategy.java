/*
 * Writes a rate of change per row: the percent difference between each close and the close period
 * rows earlier. The earlier closes are held in a ring buffer indexed by index % period.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class RateOfChangeAndMomentumIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("CloseColumn");
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerable__1<Double> closeColumn = dataSource.getCloseColumn();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		// Rate of Change (ROC)

		int period = dataSource.getPeriod();
		// Ring buffer of the closes seen period values ago
		double[] po = new double[period];
		for (int i = 0; i < period; i++)
		{
			po[i] = 0.0;
		}

		int index = 0;
		IEnumerator__1<Double> closeEnumerator = closeColumn.getEnumerator();
		while (closeEnumerator.moveNext())
		{
			double currentClose = closeEnumerator.getCurrent();
			// Period must be at least 1 for this modulo. Before the overwrite below, the slot
			// holds the close from period rows back. For the first period rows it still holds 0,
			// and the division by 0 goes to makeSafe.
			int slot = index % period;
			// Example with period 3 and closes 10, 11, 12, 15: at index 3, slot 0 holds 10, so roc
			// = (15-10)*100/10 = 50.
			double roc = supportingCalculations.getMakeSafe().invoke(
					(currentClose - po[slot]) * 100 / po[slot]);

			indicatorColumn.setItem(index, roc);

			// The current close is stored only after use, so the slot keeps the older close for
			// this row's calculation.
			po[slot] = currentClose;

			index++;
		}
		return true;
	}
}
