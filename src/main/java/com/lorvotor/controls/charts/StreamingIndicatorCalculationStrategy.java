/*
 * Adds one abstract method, provideStream, to IndicatorCalculationStrategy. It yields the
 * strategy's values as a sequence of doubles, built from the same data source and supporting
 * calculations used for calculating.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * An indicator strategy that can also hand its values on as a stream, so other strategies can
 * build on them (for example a moving average of the stream).
 */
public abstract class StreamingIndicatorCalculationStrategy extends IndicatorCalculationStrategy
{
	public abstract IEnumerable__1<Double> provideStream(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);
}
