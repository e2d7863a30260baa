/*
 * Configures a Force Index indicator that is drawn as an area. Calculation goes to a new
 * ForceIndexIndicatorStrategy, and the base class reads the period through periodOverride.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.ForceIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class ForceIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
    /**
     * Dependency property created with a default period of 0.
     */
    public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(0, ForceIndexIndicatorImplementation.class);

    /**
     * Initializes a new instance of the ForceIndexIndicatorImplementation class.
     */
    public ForceIndexIndicatorImplementation()
    {
        this.setDisplayType(IndicatorDisplayType.AREA);
    }

    @Override
    protected IndicatorCalculationStrategy getCalculationStrategy()
    {
        // Returns a new strategy instance on every call.
        return new ForceIndexIndicatorStrategy();
    }

	public int getPeriod()
	{
		return (Integer)(getValue(periodProperty));
	}

    @Override
    protected int periodOverride()
    {
        // Feeds the dependency-property period to the base class's calculation.
        return this.getPeriod();
    }

	public int setPeriod(int value)
	{
		this.setValue(ForceIndexIndicatorImplementation.periodProperty, value);
		return value;
	}

    @Override
    protected Class<?> getStyleKeyType()
    {
        return ForceIndexIndicatorImplementation.class;
    }

}
