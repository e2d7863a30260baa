/*
 * Supplies the base indicator with a period and a strategy: periodOverride reads the period from
 * its dependency property, and getCalculationStrategy returns a new
 * RateOfChangeAndMomentumIndicatorStrategy on every call, so nothing is cached between
 * calculations.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.RateOfChangeAndMomentumIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A rate of change indicator: the percent change of the close against the close a period earlier.
 */
public class RateOfChangeAndMomentumIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 10.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(10, RateOfChangeAndMomentumIndicatorImplementation.class);
	public int getPeriod()
	{
		// The cast unboxes the Integer held by the property; setPeriod boxes the int it is given,
		// so values set here always pass the cast.
		return (Integer)(this.getValue(RateOfChangeAndMomentumIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(RateOfChangeAndMomentumIndicatorImplementation.periodProperty, value);
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new RateOfChangeAndMomentumIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return RateOfChangeAndMomentumIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
