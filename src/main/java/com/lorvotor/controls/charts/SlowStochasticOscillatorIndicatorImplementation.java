/*
 * Supplies a period and a SlowStochasticOscillatorIndicatorStrategy to the strategy-based
 * indicator base. periodOverride reports the period dependency property, getCalculationStrategy
 * returns a new strategy on each call, and the class itself serves as the style key.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.SlowStochasticOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A slow stochastic oscillator: %K over the period, smoothed by a 3-item EMA.
 */
public class SlowStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 14.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(14, SlowStochasticOscillatorIndicatorImplementation.class);
	public int getPeriod()
	{
		// The unboxing relies on the property holding an Integer.
		return (Integer)(this.getValue(SlowStochasticOscillatorIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(SlowStochasticOscillatorIndicatorImplementation.periodProperty, value);
		// Returns the argument as passed, not a value read back from the property.
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// No strategy instance is cached; each call builds a new one.
		return new SlowStochasticOscillatorIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return SlowStochasticOscillatorIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
