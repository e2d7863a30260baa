/*
 * Builds a money flow index indicator on the strategy-based indicator base. It adds a period
 * dependency property that defaults to 14 and hands its value to the base through periodOverride.
 * The calculation itself is done by a fresh MoneyFlowIndexIndicatorStrategy.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.MoneyFlowIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A money flow index (MFI) indicator over the period.
 */
public class MoneyFlowIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 14.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(14, MoneyFlowIndexIndicatorImplementation.class);
	public int getPeriod()
	{
		return (Integer)(this.getValue(MoneyFlowIndexIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(MoneyFlowIndexIndicatorImplementation.periodProperty, value);
		// Returns the argument as given rather than reading the property back.
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new MoneyFlowIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return MoneyFlowIndexIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		// Reads the dependency property each time, so the base always gets the currently set
		// period.
		return this.getPeriod();
	}
}
