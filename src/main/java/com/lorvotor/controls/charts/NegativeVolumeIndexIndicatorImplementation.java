/*
 * Builds a negative volume index indicator on the strategy-based indicator base. It supplies a new
 * NegativeVolumeIndexIndicatorStrategy and its own class as the style key.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.NegativeVolumeIndexIndicatorStrategy;

/**
 * A negative volume index indicator: it changes with the close only on items whose volume falls.
 */
public class NegativeVolumeIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new NegativeVolumeIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return NegativeVolumeIndexIndicatorImplementation.class;
	}
}
