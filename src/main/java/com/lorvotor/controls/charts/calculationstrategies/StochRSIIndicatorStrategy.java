package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

// This indicator strategy calculates the stochastic oscillator of the relative strength index.
public class StochRSIIndicatorStrategy extends IndicatorCalculationStrategy
{
    /**
     * RSI is the default input stream; setRSIStrategy can replace it.
     */
    public StochRSIIndicatorStrategy()
    {
        this.setRSIStrategy(new RelativeStrengthIndexIndicatorStrategy());
    }

    private StreamingIndicatorCalculationStrategy _rSIStrategy;
    public StreamingIndicatorCalculationStrategy getRSIStrategy()
    {
        return _rSIStrategy;
    }
    public StreamingIndicatorCalculationStrategy setRSIStrategy(StreamingIndicatorCalculationStrategy value)
    {
        _rSIStrategy = value;
        return value;
    }


    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> ret = new List__1<String>(new TypeInfo(String.class));
        ret.addRange(this.getRSIStrategy().basedOn(dataSource, supportingCalculations));
        return ret;
    }

    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IEnumerator__1<Double> rSIenum = this.getRSIStrategy().provideStream(dataSource, supportingCalculations).getEnumerator();
        int period = dataSource.getPeriod();
        // Ring buffer of the last period RSI values; row i is stored in slot i % period.
        double[] queue = new double[period];
        double highest;
        double lowest;
        int i;
        int j;
        int index;
        int count;
        double highestVal;
        double lowestVal;
        {
            for (j = 0; j < period; j++)
            {
                queue[ j] = 0;
            }
        }

        i = 0;
        while (rSIenum.moveNext())
        {
            // The window is the last min(period, i + 1) values, the current one included. The
            // current RSI is stored before the scan, so it is part of its own range. Until the
            // buffer fills, slots 0 to i hold exactly rows 0 to i.
            count = Math.min(period, i + 1);
            index = i % period;
            queue[ index] = rSIenum.getCurrent();
            // These start values are replaced by the first non-NaN window value.
            highest = -Double.MAX_VALUE;
            lowest = Double.MAX_VALUE;
            for (j = 0; j < count; j++)
            {
                // NaN values in the window are ignored for both extremes.
                if (!Double.isNaN(queue[ count - j - 1]))
                {
                    highestVal = queue[ count - j - 1];
                    highest = Math.max(highest, highestVal);
                }
                if (!Double.isNaN(queue[ count - j - 1]))
                {
                    lowestVal = queue[ count - j - 1];
                    lowest = Math.min(lowest, lowestVal);
                }
            }
            // The result is a ratio, not a percentage: with low 20, high 80 and RSI 50 it is
            // (50-20)/(80-20) = 0.5. Because the current value lies inside the window, the ratio
            // stays within 0 and 1. When every window value is equal the denominator is
            // zero, and that quotient goes to getMakeSafe as is.
            double val = supportingCalculations.getMakeSafe().invoke((rSIenum.getCurrent() - lowest) / (highest - lowest));
            dataSource.getIndicatorColumn().setItem(i, val);
            i++;
        }
        return true;
    }
}
