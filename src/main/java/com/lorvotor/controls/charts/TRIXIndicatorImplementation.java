/*
 * Configures a TRIX indicator with a line display and a blue simple-average trend line over 9
 * points. It hands calculation to a TRIXIndicatorStrategy and reports its own period property to
 * the base class through periodOverride.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.TRIXIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.media.Brush;

public class TRIXIndicatorImplementation
    extends StrategyBasedIndicatorImplementation
{
    /**
     * Built by the base class helper, passing 15 and this class as the owner.
     */
    public static DependencyProperty periodProperty = createPeriodProperty(15, TRIXIndicatorImplementation.class);
    public TRIXIndicatorImplementation()
    {
        setDisplayType(IndicatorDisplayType.LINE);
        // The anonymous object is created and invoked at once, only so the brush can be built and
        // filled inside an expression.
        setTrendLineBrush(new Object() {
            Brush invoke() {
                Brush b = new Brush();
                b.setFill("Blue");
return b;
            }
        }.invoke());
        setTrendLineType(TrendLineType.SIMPLEAVERAGE);
        setTrendLinePeriod(9);
    }

    /**
     * Returns a new strategy instance on each call.
     */
    protected IndicatorCalculationStrategy getCalculationStrategy()
    {
        return new TRIXIndicatorStrategy();
    }

    public int getPeriod()
    {        return (Integer) this.getValue(periodProperty);
    }

    public int setPeriod(int value)
    {
        this.setValue(periodProperty, value);
        return value;
    }

    protected Class<?> getStyleKeyType()
    {
        return TRIXIndicatorImplementation.class;
    }

    protected int periodOverride()
    {
        return getPeriod();
    }

}
