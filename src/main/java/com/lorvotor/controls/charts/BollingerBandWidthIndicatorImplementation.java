/*
 * Holds the period and multiplier of a Bollinger band width indicator as dependency properties,
 * with defaults 20 and 2.0. periodOverride and multiplierOverride pass these values to the
 * calculation strategy.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.BollingerBandWidthIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class BollingerBandWidthIndicatorImplementation extends
        StrategyBasedIndicatorImplementation {
    public static final String MultiplierPropertyName = "Multiplier";

    /**
     * The base factory creates the property with this class as owner, and the getter casts the
     * stored value back to Integer.
     */
    public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(20, BollingerBandWidthIndicatorImplementation.class);
    public int getPeriod() {
        return (Integer)(this.getValue(BollingerBandWidthIndicatorImplementation.periodProperty));
    }
    public int setPeriod(int value) {
        this.setValue(BollingerBandWidthIndicatorImplementation.periodProperty, value);
        return value;
    }

    public static DependencyProperty multiplierProperty = StrategyBasedIndicatorImplementation.createMultiplierProperty(2.0, BollingerBandWidthIndicatorImplementation.class);
    public double getMultiplier() {
        return (Double)(this.getValue(BollingerBandWidthIndicatorImplementation.multiplierProperty));
    }
    /**
     * Both setters store the value in its property and return the value they were given.
     */
    public double setMultiplier(double value) {
        this.setValue(BollingerBandWidthIndicatorImplementation.multiplierProperty, value);
        return value;
    }

    /**
     * Returns a new strategy object on every call.
     */
    @Override protected IndicatorCalculationStrategy getCalculationStrategy() {
        return new BollingerBandWidthIndicatorStrategy();
    }

    @Override protected Class<?> getStyleKeyType() {
        return BollingerBandWidthIndicatorImplementation.class;
    }


	@Override
	protected double multiplierOverride() {
		return this.getMultiplier();
	}


	@Override
	protected int periodOverride() {
		return this.getPeriod();
	}

    
}
