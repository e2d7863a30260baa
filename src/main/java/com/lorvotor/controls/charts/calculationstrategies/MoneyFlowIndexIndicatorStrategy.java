/*
 * Computes a money flow index per row from the typical price and volume columns. Each row's flow
 * (typical times volume) counts as positive or negative by whether typical rose or fell from the
 * previous row. Two ring buffers with running sums keep the last period rows of each.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class MoneyFlowIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.addRange(dataSource.getTypicalColumn().getBasedOn());
		list.add("VolumeColumn");
		return list;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> typicalEnumerator = dataSource.getTypicalColumn().getEnumerator();
		IEnumerator__1<Double> volumeEnumerator = dataSource.getVolumeColumn().getEnumerator();

		// Period must be at least 1, since the slot lookup index % period throws
		// ArithmeticException on 0.
		int period = dataSource.getPeriod();

		// Ring buffers of positive and negative money flow over the period
		double[] po = new double[period];
		for (int i = 0; i < period; i++)
		{
			po[i] = 0.0;
		}
		double[] no = new double[period];
		for (int i = 0; i < period; i++)
		{
			no[i] = 0.0;
		}


		double prevTypical = 0;
		double POM = 0;
		double NOM = 0;

		int index = 0;
		while (typicalEnumerator.moveNext() && volumeEnumerator.moveNext())
		{
			int slot = index % period;
			double typical = typicalEnumerator.getCurrent().doubleValue();
			double volume = volumeEnumerator.getCurrent().doubleValue();

			double mf = typical * volume;

			// The flow leaving the window is removed before its slot is overwritten, so POM and
			// NOM stay equal to the sums of the buffered slots.
			double poNew = POM - po[slot];
			double noNew = NOM - no[slot];
			// The first row compares against prevTypical 0, so any positive typical price counts
			// as positive flow.
			switch ((int)Math.signum(typical - prevTypical))
			{
				case 1:
					po[slot] = mf;
					no[slot] = 0;
					break;
				case -1:
					po[slot] = 0;
					no[slot] = mf;
					break;
				case 0:
					po[slot] = 0;
					no[slot] = 0;
					break;
			}
			POM = poNew + po[slot];
			NOM = noNew + no[slot];

			// Example with period 3, volume 1 and typical 10, 12, 11: positive flow is 10+12 and
			// negative flow is 11, so the result is 100*22/33 = 66.67.
			double moneyFlowIndex = supportingCalculations.getMakeSafe().invoke(
					(100d * POM) / (POM + NOM));
			dataSource.getIndicatorColumn().setItem(index, moneyFlowIndex);

			index++;
			prevTypical = typical;
		}
		return true;
	}

}
