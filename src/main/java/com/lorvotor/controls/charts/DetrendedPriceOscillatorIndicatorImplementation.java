/*
 * Configures a detrended price oscillator indicator. It supplies the matching calculation strategy
 * and exposes a period dependency property, which the base class reads through periodOverride.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.DetrendedPriceOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class DetrendedPriceOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new DetrendedPriceOscillatorIndicatorStrategy();
	}

	/**
	 * Registered through the base helper with a default of 20. getPeriod unboxes the stored value,
	 * so it must be an Integer.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(20, DetrendedPriceOscillatorIndicatorImplementation.class);
	public int getPeriod()
	{
		return (Integer)getValue(periodProperty);
	}
	public int setPeriod(int value)
	{
		setValue(periodProperty, value);
		return value;
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return DetrendedPriceOscillatorIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		return getPeriod();
	}
}
