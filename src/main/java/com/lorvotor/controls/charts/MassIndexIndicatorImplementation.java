/*
 * Builds a mass index indicator on the strategy-based indicator base. It supplies a new
 * MassIndexIndicatorStrategy for the calculation, and its own class as the style key, to that
 * base.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.MassIndexIndicatorStrategy;

/**
 * A mass index indicator: the ratio of the single and double 9-item EMAs of the high-low range, summed over the last 9 items.
 */
public class MassIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new MassIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return MassIndexIndicatorImplementation.class;
	}
}
