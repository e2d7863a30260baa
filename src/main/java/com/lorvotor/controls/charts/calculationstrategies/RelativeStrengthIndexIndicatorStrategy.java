/*
 * Computes the relative strength index of a close column as a lazy stream with one value per row,
 * and writes that stream into the indicator column. Each getEnumerator call on the returned
 * enumerable builds a fresh state object, so each enumeration starts again at row 0 and reads the
 * period and both columns on its first moveNext. A state machine yields 0 for row 0 and for each
 * warm-up row before the period while it averages up and down moves, then yields a smoothed index
 * for each later row. calculateIndicator drains one enumerator, and other strategies can pull the
 * same stream to build on it.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

// A streaming implementation of the Relative Strength Index
public class RelativeStrengthIndexIndicatorStrategy extends StreamingIndicatorCalculationStrategy
{
    /**
     * The close column is the only input this indicator reads.
     */
    @Override
    public IList__1<String> basedOn(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> ret = new List__1<String>(new TypeInfo(String.class));
        ret.add("CloseColumn");
        return ret;
    }

    /**
     * Drains a fresh stream and stores the i-th yielded value at row i. Because the stream yields
     * one value per row when the period is at least 1, every row below the column's count is
     * overwritten. Always returns true.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IEnumerator__1<Double> enumerator = this.provideStream(dataSource, supportingCalculations).getEnumerator();
        int i;
        i = 0;
        while (enumerator.moveNext())
        {
            double val = enumerator.getCurrent();
            dataSource.getIndicatorColumn().setItem(i, val);
            i++;
        }

        return true;
    }

    @Override
    public IEnumerable__1<Double> provideStream(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        final FinancialCalculationDataSource outerDataSource = dataSource;
        final FinancialCalculationSupportingCalculations outerSupportingCalculations = supportingCalculations;
        return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)){
            public IEnumerator getEnumeratorObject() {
                return getEnumerator();
            }

            public IEnumerator__1<Double> getEnumerator(){
                final FinancialCalculationDataSource dataSource = outerDataSource;
                final FinancialCalculationSupportingCalculations supportingCalculations = outerSupportingCalculations;
                // Holds the running state of one enumeration: the up and down averages, the row
                // positions of the warm-up and main loops, and the columns fetched on the first
                // step.
                class ProvideStreamState {
                    public FinancialCalculationDataSource dataSource;
                    public FinancialCalculationSupportingCalculations supportingCalculations;
                    double change;
                    double up;
                    double down;
                    double upEma;
                    double downEma;
                    double alpha;
                    IList__1<Double> closeColumn;
                    IList__1<Double> indicatorColumn;
                    double period;
                    int index;
                    double change1;
                    double up1;
                    double down1;
                    int secondIndex;
                }
                final ProvideStreamState closure = new ProvideStreamState();
                closure.dataSource = dataSource;
                closure.supportingCalculations = supportingCalculations;
                return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)){
                    public Object getCurrentObject() {
                        return current;
                    }

                    //generated state machine for methods of provideStream IEnumerable
                    public Double current;
                    // Each case either sets the next state and loops, or sets current and returns
                    // true to yield. A state of zero or below ends the stream, and the default
                    // case returns false, so calls after the end keep returning false.
                    public int stateIndex = 0;
                    public Double getCurrent(){
                        return current;
                    }
                    public boolean moveNext(){
                        while (true)
                        {
                            switch (stateIndex)
                            {
                                case 0:
                                    // Runs on the first moveNext of each enumeration, so the
                                    // columns are fetched then, not when the enumerator is built.
                                    closure.period = closure.dataSource.getPeriod();
                                    closure.alpha = 2.0 / (closure.period + 1);
                                    closure.upEma = 0;
                                    closure.downEma = 0;
                                    closure.indicatorColumn = closure.dataSource.getIndicatorColumn();
                                    closure.closeColumn = closure.dataSource.getCloseColumn();
                                     stateIndex = 1;
                                    break;
                                    
                                case 1:
                                     // With an empty indicator column, row 0 is skipped and both
                                     // loop checks fail, so nothing is yielded.
                                     stateIndex = (closure.indicatorColumn.getCount()>0) ? 2 : 4;
                                    break;
                                    
                                case 2:
                                    // Row 0 has no previous close, so it gets 0.
                                    current = 0d;
                                    stateIndex = 3;
                                    return true;
                                    
                                case 3:
                                     stateIndex = 4;
                                    break;
                                    
                                case 4:
                                     stateIndex = 5;
                                    break;
                                    
                                case 5:
                                    // The warm-up covers rows 1 to min(period, count) - 1 and
                                    // stops early when the column is shorter than the period.
                                    closure.index = 1;
                                     stateIndex = 9;
                                    break;
                                    
                                case 6:
                                    // The change splits into a gain and a loss, both non-negative,
                                    // and a zero change counts as neither. Adding each over period
                                    // - 1 makes the averages the mean of the warm-up changes: with
                                    // period 3 and closes 10, 12, 11 the up average is 2/2 = 1 and
                                    // the down average 1/2 = 0.5. With period 1 this step never
                                    // runs, so the division by zero is not reached.
                                    closure.change = closure.closeColumn.getItem(closure.index) - closure.closeColumn.getItem(closure.index-1);
                                    closure.up = closure.change > 0 ? closure.change: 0;
                                    closure.down = closure.change > 0 ? 0: -closure.change;
                                    closure.upEma = closure.upEma + closure.up / (closure.period - 1);
                                    closure.downEma = closure.downEma + closure.down / (closure.period - 1);
                                    // Warm-up rows yield 0 so that the stream keeps one value per
                                    // row.
                                    current = 0d;
                                    stateIndex = 7;
                                    return true;
                                    
                                case 7:
                                     stateIndex = 8;
                                    break;
                                    
                                case 8:
                                    closure.index++;
                                     stateIndex = 9;
                                    break;
                                    
                                case 9:
                                     stateIndex = (closure.index < Math.min(closure.dataSource.getPeriod(), closure.indicatorColumn.getCount())) ? 6: 10;
                                    break;
                                    
                                case 10:
                                     stateIndex = 11;
                                    break;
                                    
                                case 11:
                                    // The main loop starts at the first row after the warm-up and
                                    // runs to the end of the indicator column.
                                    closure.secondIndex = closure.dataSource.getPeriod();
                                     stateIndex = 15;
                                    break;
                                    
                                case 12:
                                    closure.change1 = closure.closeColumn.getItem(closure.secondIndex) - closure.closeColumn.getItem(closure.secondIndex-1);
                                    closure.up1 = closure.change1 > 0 ? closure.change1: 0;
                                    closure.down1 = closure.change1 > 0 ? 0: -closure.change1;
                                    // The old average is weighted by period - 1 and the new move
                                    // by 1, out of period. Continuing the example with a close of
                                    // 13 after 11: up becomes (1*2 + 2)/3 = 4/3 and down (0.5*2 +
                                    // 0)/3 = 1/3.
                                    closure.upEma = (closure.upEma * (closure.period - 1)+ closure.up1) / closure.period;
                                    closure.downEma = (closure.downEma * (closure.period-1) + closure.down1) / closure.period;
                                    // The index is 100 * up / (up + down), so the example gives
                                    // 100 * (4/3) / (5/3) = 80. An up average of 0 gives 0
                                    // directly, which also avoids 0/0 when both averages are 0.
                                    // The value passes through getMakeSafe before it is yielded.
                                    current = closure.supportingCalculations.getMakeSafe().invoke(closure.upEma != 0 ?  100.0 * closure.upEma / (closure.upEma + closure.downEma) : 0.0);
                                    stateIndex = 13;
                                    return true;
                                    
                                case 13:
                                     stateIndex = 14;
                                    break;
                                    
                                case 14:
                                    closure.secondIndex++;
                                     stateIndex = 15;
                                    break;
                                    
                                case 15:
                                     stateIndex = (closure.secondIndex < closure.indicatorColumn.getCount()) ? 12: 16;
                                    break;
                                    
                                case 16:
                                     // The negative state makes the check below return false now
                                     // and on every later call.
                                     stateIndex = -2;
                                    break;
                                    
                                default:
                                    return false;
                                
                            }
                            if (stateIndex <= 0)
                            {
                                return false;
                            }
                        }
                    }
                };
            }
        };
    }


}
