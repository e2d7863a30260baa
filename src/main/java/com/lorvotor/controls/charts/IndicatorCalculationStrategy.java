package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Computes an indicator into the data source's indicator column.
 */
public abstract class IndicatorCalculationStrategy
{
	/**
	 * Names the columns the indicator reads, so a change to any other column leaves it alone.
	 */
	public abstract IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);

	/**
	 * Writes the indicator values into dataSource.getIndicatorColumn(); answers whether it did.
	 */
	public abstract boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);
}
