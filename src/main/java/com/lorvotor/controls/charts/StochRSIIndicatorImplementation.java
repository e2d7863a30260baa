/*
 * A StochRSI indicator built on the strategy-based base. It registers its own Period property with
 * a default of 14 and supplies a new StochRSIIndicatorStrategy as its calculation. It passes
 * Period to the data source through periodOverride. Short period, long period and multiplier keep
 * the base's value of 0.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.StochRSIIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A StochRSI indicator: where the RSI lies between its low and high over the period.
 */
public class StochRSIIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 14.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(14, StochRSIIndicatorImplementation.class);
	public int getPeriod()
	{
		return (Integer)(this.getValue(StochRSIIndicatorImplementation.periodProperty));
	}
	/**
	 * Period is one of the names on which the base recomputes the whole indicator.
	 */
	public int setPeriod(int value)
	{
		this.setValue(StochRSIIndicatorImplementation.periodProperty, value);
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new StochRSIIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return StochRSIIndicatorImplementation.class;
	}

	/**
	 * The data source reads this on every calculation, so the current Period is always used.
	 */
	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
