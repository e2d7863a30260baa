/*
 * Indicator whose values come from a PositiveVolumeIndexIndicatorStrategy, which
 * getCalculationStrategy creates anew on every call; its style is looked up by this class.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.PositiveVolumeIndexIndicatorStrategy;

/**
 * A positive volume index indicator: it changes with the close only on items whose volume rises.
 */
public class PositiveVolumeIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new PositiveVolumeIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return PositiveVolumeIndexIndicatorImplementation.class;
	}
}
