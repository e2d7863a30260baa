/*
 * Computes a slow stochastic oscillator. It takes the percent-K stream from a replaceable
 * streaming strategy, smooths it with the supporting EMA strategy, and stores the smoothed values
 * in the indicator column. The constructor installs PercentKCalculationStrategy as the default,
 * and setPercentKStrategy can swap in another streaming strategy before calculation.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class SlowStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
    public SlowStochasticOscillatorIndicatorStrategy()
    {
        this.setPercentKStrategy(new PercentKCalculationStrategy());
    }

    private StreamingIndicatorCalculationStrategy _percentKStrategy;
    public StreamingIndicatorCalculationStrategy getPercentKStrategy()
    {
        return _percentKStrategy;
    }
    public StreamingIndicatorCalculationStrategy setPercentKStrategy(StreamingIndicatorCalculationStrategy value)
    {
        // Returns the stored value so the call can be used as an expression.
        _percentKStrategy = value;
        return value;
    }


    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> ret = new List__1<String>(new TypeInfo(String.class));
        // The input list holds the percent-K strategy's columns followed by those the EMA strategy
        // reports.
        ret.addRange(this.getPercentKStrategy().basedOn(dataSource, supportingCalculations));
        ret.addRange(supportingCalculations.getEMA().getBasedOn());
        return ret;
    }

    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IEnumerable__1<Double> percentKstream = this.getPercentKStrategy().provideStream(dataSource, supportingCalculations);
        // The percent-K stream goes unevaluated to the EMA strategy with 3 as its second argument.
        // Values are written by yield position, so row i receives the i-th smoothed value.
        IEnumerator__1<Double> enumerator = supportingCalculations.getEMA().getStrategy().invoke(percentKstream, 3).getEnumerator();
        int i = 0;
        while (enumerator.moveNext())
        {
            double val = enumerator.getCurrent();
            dataSource.getIndicatorColumn().setItem(i, val);
            i++;
        }

        return true;
    }
}
