/*
 * Stores the indicator's period as a dependency property that defaults to 10, and hands the
 * calculation to a ChaikinVolatilityIndicatorStrategy. periodOverride reports the same period that
 * the property holds. getCalculationStrategy builds a new strategy object on every call.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.ChaikinVolatilityIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A Chaikin volatility indicator: the change over the period of the EMA of the high-low range.
 */
public class ChaikinVolatilityIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 10.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(10, ChaikinVolatilityIndicatorImplementation.class);
	public int getPeriod()
	{
		// The property stores the value boxed, so it is cast back to Integer and then unboxed.
		return (Integer)(this.getValue(ChaikinVolatilityIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(ChaikinVolatilityIndicatorImplementation.periodProperty, value);
		// Returns the value passed in, not a value read back from the property.
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new ChaikinVolatilityIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return ChaikinVolatilityIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
