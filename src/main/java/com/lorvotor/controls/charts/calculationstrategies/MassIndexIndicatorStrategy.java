/*
 * Computes the Mass Index. The high minus low range is smoothed with a 9-point EMA and then with
 * an EMA of that EMA, and the ratio of the single to the double EMA is summed over the latest 9
 * points. A 9-slot ring buffer keeps the last ratios, so the running sum drops the oldest ratio as
 * each new one is added. The length 9 is fixed in the code and does not come from the data
 * source's periods.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/*        #**************************#**
  Mass Index technical indicator
*/

public class MassIndexIndicatorStrategy extends IndicatorCalculationStrategy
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
		IList__1<Double> highColumn =dataSource.getHighColumn();
		IList__1<Double> lowColumn =dataSource.getLowColumn();
		IList__1<Double> indicatorColumn =dataSource.getIndicatorColumn();	

		IEnumerator__1<Double> singleEMA =
				supportingCalculations.getEMA().getStrategy().invoke(ListCaster.toIEnumerableDouble(highLowRange(highColumn, lowColumn)), 9).getEnumerator();

		// The range list is built again here, so each EMA chain reads its own enumerable.
		IEnumerator__1<Double> doubleEMA =
				supportingCalculations.getEMA().getStrategy().invoke(supportingCalculations.getEMA().getStrategy().invoke(ListCaster.toIEnumerableDouble(highLowRange(highColumn, lowColumn)), 9), 9).getEnumerator();

		// Slot i % 9 holds the ratio from 9 indices back until this iteration replaces it. Its
		// zeros make the first 9 sums partial.
		double[] cache = new double[9];

		for (int i = 0; i < cache.length; i++)
		{
			cache[i] = (double) 0;
		}

		double sum = (double) 0;
		// Bounded by the indicator column's length; both enumerators advance once per index.
		for (int i = 0; i < indicatorColumn.getCount(); i++)
		{
			int cachedIdx = i % cache.length;
			// Removes the ratio that leaves the window before the new one is added. If every ratio
			// is 1.0, the column reads 1, 2, ..., 9 and then stays at 9.
			sum = sum - cache[i % cache.length];
			singleEMA.moveNext();
			doubleEMA.moveNext();
			// The quotient passes through getMakeSafe before it enters the sum.
			double massIndex = supportingCalculations.getMakeSafe().invoke(singleEMA.getCurrent() / doubleEMA.getCurrent());
			sum += massIndex;
			indicatorColumn.setItem(i, sum);
			cache[cachedIdx] = massIndex;
		}

		return true;
	}

	protected DoubleList highLowRange(IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		DoubleList list = new DoubleList();

		// Stops at the shorter column so that both indices are valid. For example, a high of 15
		// and a low of 12 add 3.
		for (int i = 0; i < Math.min(highColumn.getCount(), lowColumn.getCount()); i++)
		{
			list.add(highColumn.getItem(i) - lowColumn.getItem(i));
		}

		return list;
	}
}
