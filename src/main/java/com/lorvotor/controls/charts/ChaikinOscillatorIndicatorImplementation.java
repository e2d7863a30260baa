/*
 * Exposes the short and long periods of a Chaikin oscillator as dependency properties, with
 * defaults 3 and 10. It gives them, together with a fresh ChaikinOscillatorIndicatorStrategy, to
 * the strategy-based indicator base.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.ChaikinOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A Chaikin oscillator: the short-period EMA minus the long-period EMA of the accumulation/distribution line.
 */
public class ChaikinOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default shortPeriod is 3.
	 */
	public static DependencyProperty shortPeriodProperty = StrategyBasedIndicatorImplementation.createShortPeriodProperty(3, ChaikinOscillatorIndicatorImplementation.class);
	public int getShortPeriod()
	{
		return (Integer)(this.getValue(ChaikinOscillatorIndicatorImplementation.shortPeriodProperty));
	}
	/**
	 * Returns the value given rather than reading the property back.
	 */
	public int setShortPeriod(int value)
	{
		this.setValue(ChaikinOscillatorIndicatorImplementation.shortPeriodProperty, value);
		return value;
	}

	/**
	 * The default longPeriod is 10.
	 */
	public static DependencyProperty longPeriodProperty = StrategyBasedIndicatorImplementation.createLongPeriodProperty(10, ChaikinOscillatorIndicatorImplementation.class);
	public int getLongPeriod()
	{
		return (Integer)(this.getValue(ChaikinOscillatorIndicatorImplementation.longPeriodProperty));
	}
	/**
	 * Returns its argument, not the stored value.
	 */
	public int setLongPeriod(int value)
	{
		this.setValue(ChaikinOscillatorIndicatorImplementation.longPeriodProperty, value);
		return value;
	}

	/**
	 * Each call builds a new strategy instance.
	 */
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new ChaikinOscillatorIndicatorStrategy();
	}

	/**
	 * Styles are looked up by this class rather than by the base class.
	 */
	@Override
	protected Class<?> getStyleKeyType()
	{
		return ChaikinOscillatorIndicatorImplementation.class;
	}

	/**
	 * Hands the short period property to the base through its period hook.
	 */
	@Override
	protected int shortPeriodOverride()
	{
		return this.getShortPeriod();
	}

	/**
	 * Hands the long period property to the base the same way.
	 */
	@Override
	protected int longPeriodOverride()
	{
		return this.getLongPeriod();
	}
}
