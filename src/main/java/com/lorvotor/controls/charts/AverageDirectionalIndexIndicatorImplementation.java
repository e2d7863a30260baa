/*
 * Configures an average directional index indicator: the period is a dependency property
 * defaulting to 14 and is handed to the base through periodOverride. The calculation is done by a
 * new AverageDirectionalIndexIndicatorStrategy each time one is asked for.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.AverageDirectionalIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * An average directional index (ADX) indicator, measuring the strength of a trend over the period.
 */
public class AverageDirectionalIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 14.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(14, AverageDirectionalIndexIndicatorImplementation.class);
	public int getPeriod()
	{
		// The property stores a boxed Integer, so a value of any other type here would fail the
		// cast.
		return (Integer)(this.getValue(AverageDirectionalIndexIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(AverageDirectionalIndexIndicatorImplementation.periodProperty, value);
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new AverageDirectionalIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return AverageDirectionalIndexIndicatorImplementation.class;
	}

	/**
	 * The base indicator reads the period through this override, so setting the property changes
	 * the period used.
	 */
	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
