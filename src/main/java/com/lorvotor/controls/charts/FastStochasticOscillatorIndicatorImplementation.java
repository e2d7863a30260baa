/*
 * Configures a fast stochastic oscillator indicator. The period is a dependency property created
 * by the base class with default 14. The overrides hand the base class a new strategy object, this
 * class as the style key and the current period.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.FastStochasticOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A fast stochastic oscillator: %K over the period.
 */
public class FastStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 14.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(14, FastStochasticOscillatorIndicatorImplementation.class);
	public int getPeriod()
	{
		// The value is read through the property system on each call and unboxed from Integer to
		// int.
		return (Integer)(this.getValue(FastStochasticOscillatorIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(FastStochasticOscillatorIndicatorImplementation.periodProperty, value);
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// A new strategy is created on every call; no instance is cached.
		return new FastStochasticOscillatorIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return FastStochasticOscillatorIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
