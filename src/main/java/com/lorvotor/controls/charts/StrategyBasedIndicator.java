/*
 * The public side of a strategy-based indicator. It keeps the implementation it was built with and
 * returns it under the narrower type, so callers reach the strategy members without a cast.
 */
package com.lorvotor.controls.charts;

/**
 * The base class for indicators whose values come from a calculation strategy.
 */
public abstract class StrategyBasedIndicator extends FinancialIndicator
{
	private StrategyBasedIndicatorImplementation _strategyBasedIndicatorImplementation;

	protected StrategyBasedIndicator(StrategyBasedIndicatorImplementation implementation)
	{
		super(implementation);
		_strategyBasedIndicatorImplementation = implementation;
	}

	@Override
	public StrategyBasedIndicatorImplementation getImplementation()
	{
		return _strategyBasedIndicatorImplementation;
	}
}
