/*
 * Binds the accumulation/distribution strategy to the strategy-based indicator: each
 * getCalculationStrategy call returns a new strategy object, and the style key is this class
 * itself.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.AccumulationDistributionIndicatorStrategy;

/**
 * An accumulation/distribution indicator: the running total of each item's close location value times its volume.
 */
public class AccumulationDistributionIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new AccumulationDistributionIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return AccumulationDistributionIndicatorImplementation.class;
	}
}
