/*
 * Configures a full stochastic oscillator indicator through two dependency properties: period,
 * default 14, and short period, default 3, both created by base class helpers. The overrides hand
 * the base class the current values, this class as the style key and a new strategy object.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.FullStochasticOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A full stochastic oscillator: %K over the period, smoothed by an EMA over the short period.
 */
public class FullStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 14.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(14, FullStochasticOscillatorIndicatorImplementation.class);
	public int getPeriod()
	{
		return (Integer)(this.getValue(FullStochasticOscillatorIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(FullStochasticOscillatorIndicatorImplementation.periodProperty, value);
		return value;
	}

	/**
	 * The default shortPeriod is 3.
	 */
	public static DependencyProperty shortPeriodProperty = StrategyBasedIndicatorImplementation.createShortPeriodProperty(3, FullStochasticOscillatorIndicatorImplementation.class);
	public int getShortPeriod()
	{
		return (Integer)(this.getValue(FullStochasticOscillatorIndicatorImplementation.shortPeriodProperty));
	}
	/**
	 * No check here keeps the short period below the period; the value is stored as given.
	 */
	public int setShortPeriod(int value)
	{
		this.setValue(FullStochasticOscillatorIndicatorImplementation.shortPeriodProperty, value);
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// A new strategy object is created on every call; none is cached.
		return new FullStochasticOscillatorIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return FullStochasticOscillatorIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}

	/**
	 * Unlike the fast oscillator, this class also gives the base class a short period.
	 */
	@Override
	protected int shortPeriodOverride()
	{
		return this.getShortPeriod();
	}
}
