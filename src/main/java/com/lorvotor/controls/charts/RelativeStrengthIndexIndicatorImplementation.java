/*
 * Hands the base indicator a RelativeStrengthIndexIndicatorStrategy built afresh on each
 * getCalculationStrategy call, and a period that periodOverride reads from periodProperty rather
 * than from a field.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.RelativeStrengthIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * A relative strength index (RSI) indicator over the period.
 */
public class RelativeStrengthIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * The default period is 14.
	 */
	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(14, RelativeStrengthIndexIndicatorImplementation.class);
	public int getPeriod()
	{
		// Unboxes the stored Integer; setPeriod boxes the int it is given, so values set here
		// always pass the cast.
		return (Integer)(this.getValue(RelativeStrengthIndexIndicatorImplementation.periodProperty));
	}
	public int setPeriod(int value)
	{
		this.setValue(RelativeStrengthIndexIndicatorImplementation.periodProperty, value);
		return value;
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new RelativeStrengthIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return RelativeStrengthIndexIndicatorImplementation.class;
	}

	@Override
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
